/*
 * A SurfaceView that registers itself as its holder's callback and drives the given Camera's
 * preview from the surface events. It starts the preview when the surface appears and restarts it
 * with a fitting preview size whenever the surface size changes. Surface destruction does nothing
 * here, so this view neither stops the preview nor releases the camera.
 */
package garbevio.rate.math.easy.calcd_hybrid.internal.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import unnamed.CameraHelper;
import unnamed.DebugLog;

/**
 * Shows the camera's live preview; the preview runs while the surface exists.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is stopped before its size changes; any failure, such as an unusable size,
        // is only logged and leaves the preview as the failing step left it.
        try {
            camera.stopPreview();
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = CameraHelper.getBestPreviewSize(getContext(), camera, width, height);
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
