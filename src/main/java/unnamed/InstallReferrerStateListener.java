/*
 * Callback for referrer connection results: a response code or a disconnect.
 */
package unnamed;

public interface InstallReferrerStateListener {
    void onDisconnected();

    void onResponse(int responseCode);
}
