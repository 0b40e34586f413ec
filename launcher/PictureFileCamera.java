// Stand-in for the device's back camera under Robolectric, used by the start command and the tests:
// the jpeg callback of takePicture gets the upright photo that system property camera.picture names,
// turned as the camera's sensor sees it (unset: Robolectric's empty picture).
package launcher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class PictureFileCamera extends ShadowCamera {
    @RealObject
    private Camera camera;

    /** A back camera whose sensor is turned by 90 degrees, as on most phones. */
    public static void addBackCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpeg) {
        String path = System.getProperty("camera.picture");
        super.takePicture(shutter, raw, path == null ? jpeg : null);
        if (path != null && jpeg != null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(getLastOpenedCameraId(), info);
            byte[] file;
            try {
                file = Files.readAllBytes(Paths.get(path));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            Bitmap photo = BitmapFactory.decodeByteArray(file, 0, file.length);
            Matrix sensor = new Matrix();
            sensor.postRotate(-info.orientation);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), sensor, true)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }
}
