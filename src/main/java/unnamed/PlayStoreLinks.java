/*
 * Builds a Play Store details-page Uri for a package name, or null when the name is null.
 */
package unnamed;

import android.net.Uri;

public class PlayStoreLinks {

    public static Uri buildStoreUri(String packageName) {
        return packageName == null
                ? null
                : Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
    }
}
