/*
 * Shows a bitmap in a dialog where the user can rotate it in 90-degree steps, mirror it, toggle a
 * stored preference and confirm. While editing, rotation is only a view transform tracked in the
 * rotation field, but mirroring replaces the bitmap itself. On confirm, the accumulated rotation
 * is applied to the current bitmap through ThreadUtils.execute and the result is passed to the
 * Callback. showImage is what shows the dialog, finds its views and attaches the click listeners.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;

public class ImageEditDialog extends Dialog implements View.OnClickListener {

    /**
     * Degrees applied to the preview. showImage resets it to 0 and each rotate click lowers it by
     * 90, so it runs 0, -90, -180 and onward without wrapping.
     */
    private int rotation;

    public interface Callback {
        void onImageReady(Bitmap bitmap);
    }

    private ImageView imageView;
    private Callback callback;
    private Bitmap bitmap;
    /**
     * Mirrors the stored preference on screen; it starts false for each dialog instance and is not
     * read back from PrefStore here.
     */
    private boolean dontShowAgain = false;

    public ImageEditDialog(Context context, Callback callback) {
        super(context, R.style.js);
        // Clears the window background to transparent, so only the layout's own drawables are
        // visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cu);
    }

    /**
     * show is called first so that onCreate has set the content view before any findViewById call.
     * Each call resets rotation to 0 and replaces the bitmap.
     */
    public void showImage(final Bitmap bm) {
        super.show();
        bitmap = bm;
        rotation = 0;
        imageView = findViewById(R.id.mx);
        applyRotation(imageView, rotation);
        setClickListeners(new int[]{R.id.b3, R.id.b4, R.id.n1, R.id.m3});

        final TextView titleView = findViewById(R.id.my);
        titleView.setText(ResourceUtils.getString(R.string.g7));

        final TextView contentView = findViewById(R.id.sm);
        contentView.setText(ResourceUtils.getString(R.string.es));

        final TextView buttonView = findViewById(R.id.n1);
        buttonView.setText(ResourceUtils.getString(R.string.g6));

        imageView.setImageBitmap(bitmap);
        findViewById(R.id.n0).setBackground(ResourceUtils.getDrawable(R.drawable.ht));
        findViewById(R.id.n2).setBackground(ResourceUtils.getDrawable(R.drawable.hs));


        // ho is the drawable the toggle uses for dontShowAgain false, which matches that field's
        // initial value.
        findViewById(R.id.fq).setBackground(ResourceUtils.getDrawable(R.drawable.ho));

    }

    /**
     * Registers this dialog as the listener for each id; onClick then tells the views apart by id.
     */
    private void setClickListeners(int[] ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b3:
                // Only the preview turns here; the bitmap stays unrotated until confirm.
                rotation -= 90;
                applyRotation(imageView, rotation);
                break;
            case R.id.b4:
                // Mirroring changes the bitmap itself, so the rotation applied on confirm acts on
                // the mirrored image.
                bitmap = flipBitmap(bitmap);
                imageView.setImageBitmap(bitmap);
                break;
            case R.id.m3:
                if (dontShowAgain) {
                    dontShowAgain = false;
                    findViewById(R.id.fq).setBackground(ResourceUtils.getDrawable(R.drawable.ho));
                } else {
                    dontShowAgain = true;
                    findViewById(R.id.fq).setBackground(ResourceUtils.getDrawable(R.drawable.hp));

                }
                // The new value is saved on every toggle, not only on confirm.
                PrefStore.putBoolean(StringConstants.textConstant01, dontShowAgain);
                break;
            // rotateBitmap receives the final angle; three rotate clicks give -270, which is the
            // same quarter turn as +90. dismiss runs right after the work is scheduled, without
            // waiting for the callback.
            case R.id.n1:
                // Hand the rotated bitmap to the callback
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageReady(rotateBitmap(bitmap, rotation));
                    }
                });
                dismiss();
                break;
        }
    }

    /**
     * A scale of -1 on x mirrors the image left to right; createBitmap returns a new bitmap and
     * leaves the source unchanged.
     */
    private Bitmap flipBitmap(Bitmap src) {
        Matrix m = new Matrix();
        m.setScale(-1, 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }


    /**
     * Returns a new bitmap rotated by the given number of degrees. createBitmap sizes the result
     * to the rotated bounds, so a 90-degree turn swaps width and height.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        synchronized (source) {
            Bitmap result = null;
            if (source != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(angle);
                result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            }
            return result;
        }
    }

    /**
     * Pivots at the view's center so the preview turns in place.
     */
    private void applyRotation(ImageView imageView, float angle) {
        // Set pivot point at center of ImageView
        imageView.setPivotX(imageView.getWidth() / 2);
        imageView.setPivotY(imageView.getHeight() / 2);

        // Apply rotation
        imageView.setRotation(rotation);
    }


}
