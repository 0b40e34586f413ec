package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageEncoder {

    /** The bitmap as JPEG bytes in Base64. */
    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64Util.encode(out.toByteArray());
    }
}
