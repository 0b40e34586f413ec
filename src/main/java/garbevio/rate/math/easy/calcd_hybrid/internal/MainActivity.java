/*
 * Hosts a four-page swipeable screen with a side drawer, a toolbar and a page indicator.
 * selectPage records the current and previous index, and refreshPage then moves the pager, swaps
 * the pages' visibility callbacks, rebinds the indicator and sets the toolbar title. Drawer clicks
 * either switch pages or start other activities. Back presses, EventBus events and
 * camera-permission results all feed into selectPage. Lifecycle calls are forwarded to the pages,
 * and the static isAlive flag is true from onCreate until onDestroy.
 */
package garbevio.rate.math.easy.calcd_hybrid.internal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.calculator.GoingDActivity;
import garbevio.rate.math.easy.calcd_hybrid.calculator.CurrencyConverterActivity;
import garbevio.rate.math.easy.calcd_hybrid.calculator.SystemCalculatorActivity;
import garbevio.rate.math.easy.calcd_hybrid.calculator.WorldClockActivity;
import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;
import garbevio.rate.math.easy.calcd_hybrid.page.main.PairedRateCalculatorActivity;

import com.google.androidx.api.AdData;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.hipparchus.analysis.integration.gauss.OnHomeKeyPressed;

import unnamed.BaseActivity;
import unnamed.ThreadUtils;
import unnamed.ActivityUtils;
import unnamed.DisplayUtils;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.RateDialog;
import unnamed.PrefStore;
import unnamed.InstallTimeTracker;
import unnamed.PermissionUtil;
import unnamed.NameHolder;
import unnamed.PlaceholderRecord;
import unnamed.BasePage;
import unnamed.PageAdapter;
import unnamed.ActivityPage;
import unnamed.FirstPage;
import unnamed.CameraSolvePage;
import unnamed.ThirdPage;
import unnamed.SecondPage;
import unnamed.BackgroundTasks;
import unnamed.StringConstants;
import unnamed.FlurryLogger;
import unnamed.PageHolder;

public class MainActivity extends BaseActivity implements View.OnClickListener, PermissionUtil.PermissionCallback {

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ViewPager viewPager;
    private CircleIndicator pageIndicator;

    private List<ActivityPage> pages = new ArrayList<>();
    private PageHolder pageHolder;

    private FirstPage firstPage;
    private SecondPage secondPage;
    private ThirdPage thirdPage;
    private CameraSolvePage fourthPage;

    /**
     * -1 means no page has been selected yet, and selectPage treats that case specially.
     */
    private int currentIndex = -1;
    private int previousIndex = -1;

    /**
     * Last slide offset reported by the drawer, from 0 when closed to 1 when fully open;
     * onBackPressed reads it.
     */
    private float drawerOffset = 0.0f;

    /**
     * Time of the last unconsumed back press on the first page, used for the press-twice-to-exit
     * check; 0 makes the first press always show the hint.
     */
    private long lastBackPressTime = 0;
    private int jumpIndex = -1;

    public static boolean initialized = true, paused = false;

    /**
     * Set in onCreate and cleared in onDestroy; being static, it can be read without a reference
     * to the activity.
     */
    public static boolean isAlive = false;

    /**
     * Every id here must have a matching case in onClick, since bindClicks routes all of them to
     * this activity's onClick.
     */
    private void bindClickListeners() {
        int[] ids = new int[]{
                R.id.u3,

                R.id.fr,
                R.id.k6,
                R.id.km,
                R.id.ky,

                R.id.ib,
                R.id.kg,
                R.id.jk,
                R.id.kw,
                R.id.jj,

                R.id.ji,
                R.id.k5,
                R.id.kc
        };
        bindClicks(ids, this);
    }

    private void initViews() {

        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        toolbar = findViewById(R.id.ir);
        drawerLayout = findViewById(R.id.e7);

        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setTitleTextColor(ResourceUtils.getColor(R.color.cm));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.f_, R.string.f8);
        // With the toggle's own indicator off, the custom drawable below is shown instead, and the
        // toolbar navigation click listener must open the drawer itself.
        drawerToggle.setDrawerIndicatorEnabled(false);

        drawerToggle.setHomeAsUpIndicator(ResourceUtils.getDrawable(R.drawable.g7));
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        drawerToggle.syncState();
        // The toggle is installed with setDrawerListener, and the offset listener further down
        // uses addDrawerListener so that both stay attached.
        drawerLayout.setDrawerListener(drawerToggle);

        pageIndicator = findViewById(R.id.dk);

        // Insertion order fixes the page indexes 0 to 3, which the toolbar titles, the drawer
        // clicks and pages.size() - 2 (index 2, just before the camera page) all rely on.
        firstPage = new FirstPage(this, R.layout.bb, true);
        pages.add(firstPage);
        secondPage = new SecondPage(this, true);
        pages.add(secondPage);
        thirdPage = new ThirdPage(this, R.layout.bo, true);
        pages.add(thirdPage);
        fourthPage = new CameraSolvePage(this, R.layout.bf, false);
        pages.add(fourthPage);

        viewPager = findViewById(R.id.i7);

        // Pages are initialised lazily the first time the pager asks for their view
        viewPager.setAdapter(new PageAdapter(pages.size(), new PageAdapter.PageViewProvider() {
            @Override
            public View getViewPage(int pos) {
                // Positions map one-to-one onto the pages list, since the adapter is sized with
                // pages.size().
                BasePage page = pages.get(pos);
                if (!page.didInit()) {
                    page.initLazy();
                }
                return page.getView();
            }
        }));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When selectPage itself calls setCurrentItem, currentIndex is already updated, so
                // this re-entrant call sees the same index and does nothing.
                selectPage(position, true);
                if (position == pages.size() - 1) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // 6 is above the four pages, so once a page view is created the pager keeps it rather than
        // recreating it on swipes.
        viewPager.setOffscreenPageLimit(6);

        onPagesReady();
        // On this first call currentIndex is -1, so previousIndex becomes 0 and refreshPage hides
        // and then shows page 0.
        selectPage(0, false);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                drawerOffset = slideOffset;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    private void initState() {

    }

    private void onPagesReady() {

    }

    /**
     * Nothing happens when pos already equals currentIndex, so repeated selections of one page do
     * not retrigger the visibility callbacks.
     */
    private void selectPage(int pos, boolean needAnim) {
        if (currentIndex != pos) {
            if (currentIndex == -1) {
                previousIndex = 0;
            } else {
                previousIndex = currentIndex;
            }
            currentIndex = pos;

            refreshPage();
        }
    }

    /**
     * currentIndex and previousIndex must be valid indexes into pages (0 to 3); any other value
     * makes pages.get throw.
     */
    private void refreshPage() {
        viewPager.setCurrentItem(currentIndex);

        // The old page is hidden before the new one is shown, so a page is never told it is
        // visible while another is still active; when both indexes are equal, that page is hidden
        // and then shown again.
        ActivityPage pageToHide = pages.get(previousIndex);
        pageToHide.becomeInVisiblePub();
        ActivityPage pageToShow = pages.get(currentIndex);
        pageToShow.becomeVisiblePub();

        // The indicator is rebound to the pager on each refresh.
        pageIndicator.setViewPager(viewPager);
        // Only indexes 0 to 3 set a title; any other index leaves the previous title in place.
        switch (currentIndex) {
            case 0:
                toolbar.setTitle(getString(R.string.aj));
                break;
            case 1:
                toolbar.setTitle(getString(R.string.gh));
                break;
            case 2:
                toolbar.setTitle(getString(R.string.cx));
                break;
            case 3:
                toolbar.setTitle(getString(R.string.fr));
                break;
        }
    }

    private void onStartup() {
    }

    @Override
    public void onGranted(int reqCode) {

    }

    @Override
    public void onDenied(int reqCode) {
        // 202 is the request code passed to PermissionUtil in onRequestPermissionsResult; if the
        // camera is still not permitted, the screen falls back to page 2, next to the camera page.
        if (202 == reqCode) {
            if (!PermissionUtil.hasCameraPermission(this)) {
                selectPage(pages.size() - 2, false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from request 201 applies the same fallback as a denied permission.
        if ( 201 == requestCode) {
            if (!PermissionUtil.hasCameraPermission(this)) {
                selectPage(pages.size() - 2, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A fully opened drawer is closed first
        if (drawerOffset == 1.0f) {
            drawerLayout.closeDrawers();
        } else {
            // Any page other than the first goes back to page 0 instead of exiting.
            if (currentIndex > 0) {
                selectPage(0, true);
            } else {
                // Here currentIndex is 0, and the first page can consume the press by returning
                // true.
                if (!pages.get(currentIndex).onBackPressedPub()) {
                    // A second back press within 3 seconds exits
                    long now = System.currentTimeMillis();
                    // Example: a press at t=10000 ms with the last at 0 shows the hint; a second
                    // at t=12500 is 2500 ms later, not above 3000, and exits.
                    if (now - lastBackPressTime > 3000) {
                        ToastUtils.showToastRes(R.string.fy, Toast.LENGTH_SHORT);
                    } else {
                        // Logs the back key as the exit route through FlurryLogger before
                        // finishing.
                        FlurryLogger.logEvent("主页退出方式", "BACK键");
                        onFinish(true);
                    }
                    // The timestamp is updated on every unconsumed press, so a third press more
                    // than 3 s after the second shows the hint again.
                    lastBackPressTime = now;
                }
            }
        }
    }

    /**
     * Drawer items that switch pages close the drawer at once; items that start another activity
     * close it 500 ms later, after startActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This item only closes the drawer.
            case R.id.u3: {
                drawerLayout.closeDrawers();
                break;
            }
            case R.id.fr: {
                Intent intent = new Intent(this, MainMenuActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.k5: {
                selectPage(0, true);
                drawerLayout.closeDrawers();
                break;
            }
            case R.id.km: {
                selectPage(1, true);
                drawerLayout.closeDrawers();
                break;
            }
            case R.id.ky: {
                selectPage(3, true);
                drawerLayout.closeDrawers();
                break;
            }

            case R.id.ji: {
                Intent intent = new Intent(this, SystemCalculatorActivity.class);
                startActivity(intent);
                ThreadUtils.postDelayed(500, new Runnable() {
                    @Override
                    public void run() {
                        drawerLayout.closeDrawers();
                    }
                });
                break;
            }

            case R.id.k6: {
                Intent intent = new Intent(this, PairedRateCalculatorActivity.class);
                startActivity(intent);
                ThreadUtils.postDelayed(500, new Runnable() {
                    @Override
                    public void run() {
                        drawerLayout.closeDrawers();
                    }
                });
                break;
            }
            case R.id.jk: {
                Intent intent = new Intent(this, GoingDActivity.class);
                startActivity(intent);
                ThreadUtils.postDelayed(500, new Runnable() {
                    @Override
                    public void run() {
                        drawerLayout.closeDrawers();
                    }
                });
                break;
            }
            case R.id.jj: {
                Intent intent = new Intent(this, WorldClockActivity.class);
                startActivity(intent);
                ThreadUtils.postDelayed(500, new Runnable() {
                    @Override
                    public void run() {
                        drawerLayout.closeDrawers();
                    }
                });
                break;
            }
            case R.id.kc: {
                selectPage(2, true);
                drawerLayout.closeDrawers();
                break;
            }
            case R.id.ib: {
                Intent intent = new Intent(this, CurrencyConverterActivity.class);
                startActivity(intent);
                ThreadUtils.postDelayed(500, new Runnable() {
                    @Override
                    public void run() {
                        drawerLayout.closeDrawers();
                    }
                });
                break;
            }
            case R.id.kw: {
                startActivity(new Intent(this, AboutActivity.class));
                break;
            }
            case R.id.kg: {
                RateDialog.getInstance().showDialog(this, false);
                // Stores 1.0 under the rate-dialog key whenever the dialog is opened from the
                // drawer.
                PrefStore.putFloat(StringConstants.KEY_RATE_DIALOG_SHOWN, 1.0f);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(R.layout.l);
        DisplayUtils.setSystemBarColors(this, ResourceUtils.getColor(R.color.dm), ResourceUtils.getColor(R.color.e2));
        BackgroundTasks.startTasks();

        initViews();
        bindClickListeners();
        onStartup();
        initState();

        isAlive = true;

        // A caller can open a given page through the "jump_index" extra; -1 (absent) keeps page 0,
        // and the value must be a valid page index.
        jumpIndex = getIntent().getIntExtra("jump_index", -1);
        if (jumpIndex != -1) {
            selectPage(jumpIndex, false);
        }

        // The pending ad is taken from the application now, but showing it is posted to run after
        // onCreate returns, and it is skipped if the activity is finishing or has paused by then.
        final AdData adData = ApplicationEx.getInstance().takePendingAd();
        ThreadUtils.postDelayed(0, new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !mDidPaused.get() && adData != null) {
                    adData.show();
                }
            }
        });

        // These views in the layout are hidden every time the activity is created.
        findViewById(R.id.la).setVisibility(View.GONE);
        findViewById(R.id.ld).setVisibility(View.GONE);
        findViewById(R.id.lf).setVisibility(View.GONE);

        findViewById(R.id.lh).setVisibility(View.GONE);
        findViewById(R.id.lb).setVisibility(View.GONE);

        findViewById(R.id.lh).setVisibility(View.GONE);
        findViewById(R.id.le).setVisibility(View.GONE);

        findViewById(R.id.lc).setVisibility(View.GONE);
        findViewById(R.id.lg).setVisibility(View.GONE);
        findViewById(R.id.li).setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Every page gets its destroy callback, not only the visible one.
        for (BasePage page : pages) {
            page.pageOnDestroyPub();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // isAlive is cleared, the destroy counter in PrefStore is incremented and
        // InstallTimeTracker's first-run state is cleared on each destruction.
        pageHolder = null;

        isAlive = false;
        PrefStore.incrementCounter(StringConstants.KEY_MAIN_DESTROY_COUNT);
        InstallTimeTracker.getInstance().clearFirstRun();
    }


    /**
     * Runs on the main thread because it calls selectPage, which touches views; without camera
     * permission it falls back to page 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameHolder holder) {
        if (!PermissionUtil.hasCameraPermission(this)) {

            selectPage(pages.size() - 2, false);

        }
    }

    /**
     * Switches straight to page 3, the camera page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaceholderRecord event) {

        selectPage(3, true);
    }

    /**
     * The event is logged on every home-key event, but the activity finishes only for a short
     * press while it is the top activity of its task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnHomeKeyPressed event) {
        FlurryLogger.logEvent("主页退出方式", "HOME键");
        if (!event.longPress && ActivityUtils.isTopActivity(this.getClass(), getTaskId(), this)) {
            onFinish(true);
        }
    }

    /**
     * Finishes immediately whatever the animated argument is.
     */
    @Override
    protected void onFinish(boolean animated) {
        finish();
    }

    /**
     * Handles "jump_index" the same way as onCreate, for intents delivered to an existing
     * instance.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        jumpIndex = intent.getIntExtra("jump_index", -1);
        if (jumpIndex != -1) {
            selectPage(jumpIndex, false);
        }
    }

    /**
     * Only the current page is paused and hidden here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pages.get(currentIndex).pageOnPausePub();
        pages.get(currentIndex).becomeInVisiblePub();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 202 is passed as the request code, which is the value onDenied checks for.
        PermissionUtil.handleRequestResult(this, permissions, grantResults, this, 202);
    }

    @Override
    protected void onResume() {
        // Every page is resumed, but only the current one is made visible again.
        super.onResume();
        for (BasePage page : pages) {
            page.pageOnResumePub();
        }
        pages.get(currentIndex).becomeVisiblePub();

    }
}
