package all.opm.function.in.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.ActionResult;
import unnamed.DismissReason;
import unnamed.SessionManager;

/**
 * Base of the pop-up views shown over other apps: show() inflates the content, adds the view to
 * the window manager and fills it; closeView removes it and tells the
 * ad SDK's listener why.
 */
public abstract class BaseVew extends FrameLayout {
    protected Context context;
    protected int viewMode;
    protected FrameLayout adFrame;
    protected LinearLayout adContainer;

    public BaseVew(Context context) {
        super(context);
        this.context = context;
    }

    /** Sets the layout and the ad views. */
    protected abstract void initContent();

    /** Fills the views once the pop-up is on screen. */
    protected abstract void afterShow();

    protected void onError(Throwable throwable) {
    }

    protected void setContentLayout(int layoutId) {
        LayoutInflater.from(context).inflate(layoutId, this);
    }

    protected <T extends View> T findViewByIdAs(Class<T> cls, int id) {
        return cls.cast(findViewById(id));
    }

    protected void setClickListeners(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    /** Shows the pop-up; unless focusable, key input stays with the app below. */
    public ActionResult show(boolean focusable) {
        try {
            initContent();
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                    focusable ? 0 : WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            getWindowManager().addView(this, params);
            afterShow();
            return ActionResult.SHOWN;
        } catch (Throwable throwable) {
            onError(throwable);
            return ActionResult.FAILED;
        }
    }

    protected void closeView(DismissReason reason) {
        if (getParent() != null) {
            getWindowManager().removeView(this);
        }
        if (SessionManager.getInstance().getListener() != null) {
            SessionManager.getInstance().getListener().onDismiss(viewMode, reason);
        }
    }

    private WindowManager getWindowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
