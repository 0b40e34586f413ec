package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad SDK's session manager, which shows its own pop-up screens: it keeps the
 * provider, listener and context it is given and shows nothing by itself.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private ConfigProvider provider;
    private Listener listener;
    private Context context;

    public static SessionManager getInstance() {
        return instance;
    }

    public void setProvider(ConfigProvider provider) {
        this.provider = provider;
    }

    public ConfigProvider getProvider() {
        return provider;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    public void init(Context ctx) {
        context = ctx;
    }

    public interface ConfigProvider {
        boolean isEnabled();

        int getPriority();

        int getMode();

        long getDelayMillis();

        FunctionConfig getConfig();
    }

    public interface Listener {
        void onAction(int pageId);

        void onShow(int pageId, FrameLayout anchor, LinearLayout adLayout, Activity activity);

        void onDismiss(int pageId, DismissReason reason);

        void onClosed(long delay, int pageId, DismissReason reason);
    }
}
