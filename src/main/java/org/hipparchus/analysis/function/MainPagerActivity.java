/*
 * Hosts a two-page swipe screen where page 0 is an EmptyPage and page 1, where it opens, is a
 * QuickMMPage. Swiping to page 0 records the current time in PrefStore and closes the activity. A
 * short home-key press arriving through EventBus or the "action_sdf_math_all" broadcast also
 * closes it. Page visibility follows the pager through updateFocusTab and updateUI. The lifecycle
 * is forwarded to the pages: all are paused and hidden on pause, the current page is resumed and
 * shown on resume when the screen is on, and all are destroyed on destroy.
 */
package org.hipparchus.analysis.function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import garbevio.rate.math.easy.calcd_hybrid.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.hipparchus.analysis.integration.gauss.OnHomeKeyPressed;

import unnamed.BaseActivity;
import unnamed.BasePage;
import com.mopub.common.device.PowerState;
import unnamed.PageAdapter;
import unnamed.PrefStore;
import unnamed.StringConstants;

public class MainPagerActivity extends BaseActivity {
    private ViewPager mViewPager;
    private List<BasePage> mPageList;
    private PageAdapter mViewPagerAdapter;
    private EmptyPage mEmptyPage;
    private HomeFinishReceiver mReceiver = new HomeFinishReceiver();
    /**
     * Index of the page shown; it starts at 1 so the QuickMMPage is the first page resumed and
     * shown.
     */
    private int mCurrentIndex = 1;
    /**
     * Index of the page shown before the last switch; it is -1 until the first switch, and
     * updateFocusTab sets it before updateUI reads it.
     */
    private int mPreTabIndex = -1;
    private QuickMMPage mBatteryPage;
    private int mLoadInSequence;
    private boolean mWaitingShowInterstitial;

    /**
     * Records a page switch and refreshes visibility; asking for the current index again does
     * nothing. Example: current 1 and index 0 give previous 1 and current 0, then page 1 is hidden
     * and page 0 shown.
     */
    private void updateFocusTab(int index) {
        if (mCurrentIndex != index) {
            // A current index of -1 is no real page, so page 0 is taken as the previous one to
            // keep updateUI's list lookup in range.
            if (mCurrentIndex == -1) {
                mPreTabIndex = 0;
            } else {
                mPreTabIndex = mCurrentIndex;
            }

            mCurrentIndex = index;
            updateUI();
        }

    }


    /**
     * Moves the pager, then hides the previous page and shows the current one; both indexes must
     * be valid positions in mPageList.
     */
    private void updateUI() {
        mViewPager.setCurrentItem(mCurrentIndex);
        mPageList.get(mPreTabIndex).becomeInVisiblePub();
        mPageList.get(mCurrentIndex).becomeVisiblePub();
    }


    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * Adds low-profile, hide-navigation, fullscreen and immersive-sticky flags to the view's
     * system UI visibility, each gated by the API level that has it; any exception is swallowed.
     */
    public void hideSystemUiBarFromView(View view) {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        try {
            int layout;
            layout = view.getSystemUiVisibility();
            // True only when the immersive-sticky bit is not yet set, so repeated calls from
            // onResume write nothing once it is on.
            boolean hasChange = (layout | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != layout;
            if (hasChange) {
                layout |= View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | 0x00000F00;


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    layout |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layout |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    layout |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                }
                view.setSystemUiVisibility(layout);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds the page list in a fixed order, index 0 EmptyPage and index 1 QuickMMPage, which
     * onPageSelected and onResume depend on; mViewPager must already be set. The adapter is given
     * the list size, 2, and fetches each page view by index.
     */
    protected void initViewPager() {
        mPageList = new ArrayList<>();
        mEmptyPage = new EmptyPage(this, R.layout.bj, false);
        mPageList.add(mEmptyPage);
        mBatteryPage = new QuickMMPage(this, R.layout.c3, false);
        mPageList.add(mBatteryPage);

        mViewPagerAdapter = new PageAdapter(mPageList.size(), new PageAdapter.PageViewProvider() {
            @Override
            public View getViewPage(int i) {
                return mPageList.get(i).getView();
            }
        });
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs first so both indexes describe the switch before the activity may close.
                updateFocusTab(position);
                if (position == 0) {
                    // Stores the time the user swiped to the empty page, then closes through
                    // onFinish rather than the back handling.
                    PrefStore.putLong(StringConstants.textConstant43, System.currentTimeMillis());
                    onFinish(false);
                } else if (position == 1) {

                    mCurrentIndex = 1;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on page 1; mCurrentIndex already starts at 1, so if a selection callback fires for
        // it, updateFocusTab sees no change.
        mViewPager.setCurrentItem(1, true);
        // A limit of 2 covers both pages, so neither page view is torn down while swiping.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onBackPressed() {
        // Back is passed only to the QuickMMPage; super is not called, so back does not close the
        // activity from here.
        if (mBatteryPage != null) {
            mBatteryPage.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag);
        // The pager must be found before initViewPager, which sets its adapter and listener.
        mViewPager = findViewById(R.id.u6);
        initViewPager();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_sdf_math_all");
        // Paired with unregisterReceiver in onDestroy, as the EventBus registration below is
        // paired with unregister.
        registerReceiver(mReceiver, filter);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Pages are destroyed after super.onDestroy, walking the same list built in initViewPager.
        for (BasePage basePage : mPageList) {
            basePage.pageOnDestroyPub();
        }
    }

    //EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnHomeKeyPressed event) {
        // Only a short press closes the screen; long presses posted by HomeKeyReceiver are
        // ignored.
        if (!event.longPress) {
            onFinish(true);
        }
    }

    @Override
    protected void onFinish(boolean animated) {
        // Every page is hidden before finish(). animated is not read here.
        for (BasePage basePage : mPageList) {
            basePage.becomeInVisiblePub();
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every page is paused and hidden, not only the current one.
        for (BasePage basePage : mPageList) {
            basePage.pageOnPausePub();
            basePage.becomeInVisiblePub();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reapplied on every resume; hideSystemUiBarFromView skips the write when
            // immersive-sticky is already set.
            hideSystemUiBarFromView(getWindow().getDecorView());
        } catch (Exception e) {
        }
        // With the screen off the current page is neither resumed nor shown, and it stays hidden
        // from the last pause.
        if (PowerState.isScreenOn(this)) {
            mPageList.get(mCurrentIndex).pageOnResume();
            mPageList.get(mCurrentIndex).becomeVisiblePub();
        }

    }

    /**
     * Closes the activity on any broadcast it gets; onCreate registers it only for
     * "action_sdf_math_all".
     */
    class HomeFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onFinish(true);
        }
    }
}
