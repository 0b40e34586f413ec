package unnamed;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.androidx.api.loader.AdIntegrationView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the app's screens: title bar (title m2, back button k4 calling onFinish), click
 * binding, typed view lookup, the banner view and a paused flag.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected final AtomicBoolean mDidPaused = new AtomicBoolean(false);
    protected AdIntegrationView mAdvertisement;

    /** Leaves the screen; the back button k4 calls it with true. */
    protected abstract void onFinish(boolean animated);

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View back = findViewById(R.id.k4);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFinish(true);
                }
            });
        }
    }

    protected void setPageTitle(int resId) {
        findViewById(TextView.class, R.id.m2).setText(resId);
    }

    protected void bindClicks(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    protected <T extends View> T findViewById(Class<T> cls, int id) {
        return cls.cast(findViewById(id));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDidPaused.set(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDidPaused.set(false);
    }
}
