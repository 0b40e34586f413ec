package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    /** The bitmap turned clockwise by the given degrees. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
