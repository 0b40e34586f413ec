/*
 * Wraps an inflated layout as a page whose setup runs once, possibly late. The constructor
 * inflates the view and either starts init at once or waits for initLazy. init hooks attach and
 * detach callbacks that register and unregister the page with EventBus, then posts doInit through
 * ThreadUtils. mIsInit marks setup as in progress and mFinishInit marks it done; each Pub wrapper
 * forwards to its hook only once mFinishInit is true.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePage {
    protected Context mContext;
    private ViewGroup mView;
    private int mResId;
    protected boolean mVisible = false;
    protected boolean mIsInit;
    private boolean mFinishInit;
    /**
     * Skips both while the posted doInit is pending and after it has finished, so repeated calls
     * start setup at most once.
     */
    public void initLazy() {
        if (!mFinishInit && !mIsInit) {
            init();
        }
    }
    private void init() {
        if (!mIsInit) {
            mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onShown();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onHide();
                }
            });
            // Set before posting so that calls arriving before doInit runs see setup already in
            // progress.
            mIsInit = true;
            // doInit runs in a later posted callback rather than inside init, so the constructor
            // returns before subclass setup; mFinishInit flips only after doInit completes.
            ThreadUtils.postDelayed(0L, new Runnable() {
                @Override
                public void run() {
                    doInit();
                    mFinishInit = true;
                    mIsInit = false;
                }
            });
        }
    }

    protected abstract void doInit();

    public BasePage(Context context, int resId, boolean lazy) {
        mContext = context;
        mResId = resId;
        // With a null root the layout is inflated detached, and its top view becomes the page
        // view.
        mView = (ViewGroup) LayoutInflater.from(mContext).inflate(mResId, null);
        if (!lazy) {
            init();
        }
    }
    public BasePage(Context context, int resId, boolean lazy, ViewGroup root) {
        mContext = context;
        mResId = resId;
        // With a non-null root, inflate attaches the layout to root and returns root, so mView is
        // root itself.
        mView = (ViewGroup) LayoutInflater.from(mContext).inflate(mResId, root);
        if (!lazy) {
            init();
        }
    }
    public final void becomeVisiblePub() {
        // The flag is stored even before setup finishes, but onVisibleChanged runs only
        // afterwards.
        mVisible = true;
        if (didInit()) {
            onVisibleChanged(mVisible);
        }
    }
    public final void becomeInVisiblePub() {
        mVisible = false;
        if (didInit()) {
            onVisibleChanged(mVisible);
        }
    }
    public boolean didInit() {
        return mFinishInit;
    }
    public View findViewById(int id) {
        return mView.findViewById(id);
    }

    /**
     * The cast is unchecked, so a wrong type surfaces as ClassCastException where the caller
     * stores the result.
     */
    protected <T extends View> T findViewById(Class<T> clazz, int id) {
        final View view = findViewById(id);
        if (view == null)
            return null;
        return (T)view;
    }

    protected void onVisibleChanged(boolean visible) {

    }

    public View getView() {
        return mView;
    }
    public final void pageOnResumePub() {
        if (didInit()) {
            pageOnResume();
        }
    }
    public void pageOnResume() {

    }
    public final void pageOnPausePub() {
        if (didInit()) {
            pageOnPause();
        }
    }
    protected void pageOnPause() {

    }
    protected void refreshAD() {

    }
    public final void refreshADPub() {
        if (didInit()) {
            refreshAD();
        }
    }
    public void pageOnDestroy() {
    }
    /**
     * EventBus is unregistered first whatever the setup state, and clearing mFinishInit afterwards
     * turns every later Pub call into a no-op.
     */
    public final void pageOnDestroyPub() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (didInit()) {
            pageOnDestroy();
        }
        mFinishInit = false;
    }
    protected boolean onBackPressed() {
        return false;
    }
    public final boolean onBackPressedPub() {
        if (didInit()) {
            return onBackPressed();
        }
        return false;
    }

    /**
     * Registration succeeds because the class declares an EmptyEvent subscriber; EventBus refuses
     * to register an object with no Subscribe method.
     */
    protected void onShown() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void onHide() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onMenu() {

    }

    public boolean shouldShowMenu() {
        return false;
    }

    /**
     * Returns false and drops the runnable when there is no view to post on.
     */
    public boolean postDelay(Runnable runnable, long delay) {
        if (mView != null) {
            mView.postDelayed(runnable, delay);
            return true;
        }
        return false;
    }

    /**
     * True only while setup is pending and false once it finishes; didInit reports completion.
     */
    public boolean isInit() {
        return mIsInit;
    }

    // Click
    public void bindClick(int id, View.OnClickListener clickListener) {
        // Throws NullPointerException when the id is not found in the page view.
        findViewById(id).setOnClickListener(clickListener);
    }
    public void bindClicks(int[] ids, View.OnClickListener clickListener) {
        for (int id: ids) {
            bindClick(id, clickListener);
        }
    }

    // Event Bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyEvent event) {

    }
}
