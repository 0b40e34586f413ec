package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Lets the user resize the scan frame by dragging inside it; the frame stays centred, so a drag
 * away from its centre grows it on both sides. Its minimum size is the frame's minWidth/minHeight.
 */
public class FocusOverlay implements View.OnTouchListener {

    public interface OverlayListener {
        void onShow();

        void onHide();
    }

    private final RelativeLayout frame;
    private final OverlayListener listener;
    private float downX;
    private float downY;
    private int downWidth;
    private int downHeight;

    public FocusOverlay(RelativeLayout frame, OverlayListener listener) {
        this.frame = frame;
        this.listener = listener;
        frame.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downWidth = frame.getWidth();
                downHeight = frame.getHeight();
                listener.onShow();
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) frame.getParent();
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                ViewGroup.LayoutParams params = frame.getLayoutParams();
                params.width = resize(downWidth, downX < downWidth / 2f ? -dx : dx,
                        frame.getMinimumWidth(), parent.getWidth());
                params.height = resize(downHeight, downY < downHeight / 2f ? -dy : dy,
                        frame.getMinimumHeight(), parent.getHeight());
                frame.setLayoutParams(params);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onHide();
                return true;
        }
        return false;
    }

    private static int resize(int size, float delta, int min, int max) {
        return Math.max(min, Math.min(max, (int) (size + 2 * delta)));
    }
}
