/*
 * Wraps a Bundle and reads the install referrer string from its "install_referrer" key.
 */
package unnamed;

import android.os.Bundle;

public class ReferrerDetails {
    private final Bundle extras;

    public ReferrerDetails(Bundle extras) {
        this.extras = extras;
    }

    public String getInstallReferrer() {
        return this.extras.getString("install_referrer");
    }
}
