/*
 * Opens the first back-facing camera with its display orientation matched to the screen rotation,
 * and picks a preview size from the sizes the camera reports. getCameraDisplayRotation supplies
 * the orientation to openBackCamera. getBestPreviewSize needs an opened Camera to read its
 * supported sizes.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraHelper {



    /**
     * Sorts the camera's supported sizes in place, ascending by height and then by width. It
     * returns the exact width × height match if one exists, and expects at least one supported
     * size.
     */
    public static Size getBestPreviewSize(final Context context, final Camera camera, final int width,
                                          final int height) {
        final List<Size> sizes = camera.getParameters().getSupportedPreviewSizes();

        Collections.sort(sizes, new Comparator<Size>() {
            @Override
            public int compare (final Size size, final Size other)
            {
                if (size.height > other.height) {
                    return 1;
                } else {
                    if (size.height < other.height) {
                        return -1;
                    }
                    if (size.width > other.width) {
                        return 1;
                    } else {
                        if (size.width < other.width) {
                            return -1;
                        }
                        return 0;
                    }
                }
            }
        });


        // After the loop, i is the index of the first exact match, or equals the list size when
        // none matched.
        int i = 0;
        for (final Size size : sizes) {
            if (size.height == height && size.width == width) {
                break;
            }
            i = i + 1;
        }

        // Falls back to the largest size when no exact match exists
        return sizes.get(
                sizes .size() == i ? (sizes .size() - 1) : i
        );
    }


    /**
     * Returns null when the device has no back-facing camera.
     */
    public static Camera openBackCamera(final Context context) {
        Camera camera = null;
        final int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras > 0) {
            final CameraInfo cameraInfo = new CameraInfo();
            try {
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
                        // If Camera.open throws, camera stays null. If a later step throws, the
                        // camera already opened is still returned.
                        camera = Camera.open(i);

                        final int rotation = CameraHelper.getCameraDisplayRotation(context, i);

                        camera.setDisplayOrientation(rotation);
                        final Parameters param = camera.getParameters();
                        // Reads the parameters and writes them back unchanged.
                        camera.setParameters(param);
                        return camera;
                    }
                }
            } catch (final RuntimeException re) {
                re.printStackTrace();
            }
        }


        return camera;
    }


    /**
     * Combines the sensor mount angle with the current screen rotation to get the degrees passed
     * to setDisplayOrientation.
     */
    public static int getCameraDisplayRotation(final Context context, final int cameraId) {
        int degrees = 0;
        final CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        final WindowManager wm = (WindowManager)context .getSystemService(Context.WINDOW_SERVICE);
        switch (wm .getDefaultDisplay() .getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;
        // Front camera with orientation 270 at rotation 0 gives (270 + 0) % 360 = 270, then (360 −
        // 270) % 360 = 90.
        if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            // Back camera with orientation 90 at screen rotation 90 gives (90 − 90 + 360) % 360 =
            // 0. Adding 360 keeps the result non-negative.
            result = (info.orientation - degrees + 360) % 360;
        }

        return result;
    }

}
