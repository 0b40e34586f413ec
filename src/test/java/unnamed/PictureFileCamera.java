// Stand-in for the camera device's picture under Robolectric: the jpeg callback of takePicture gets
// the bytes of the file that system property camera.picture names (unset: Robolectric's empty picture).
package unnamed;

import android.hardware.Camera;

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

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpeg) {
        String path = System.getProperty("camera.picture");
        super.takePicture(shutter, raw, path == null ? jpeg : null);
        if (path != null && jpeg != null) {
            try {
                jpeg.onPictureTaken(Files.readAllBytes(Paths.get(path)), camera);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
