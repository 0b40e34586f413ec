/*
 * An abstract referrer client reached through newBuilder and Builder.build, with connection and
 * details methods that implementations must supply. As shown, build throws rather than returning
 * an instance.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public abstract class InstallReferrerClient {

    public static final class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * A non-null context gives UnsupportedOperationException, and a null one gives
         * IllegalArgumentException.
         */
        public InstallReferrerClient build() {
            if (this.context != null) {
                throw new UnsupportedOperationException("No InstallReferrerClient implementation");
            }
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract void endConnection();

    public abstract ReferrerDetails getReferrerDetails() throws RemoteException;

    public abstract void startConnection(InstallReferrerStateListener installReferrerStateListener);
}
