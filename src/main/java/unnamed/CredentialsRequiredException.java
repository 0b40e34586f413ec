/*
 * An authentication failure error that can wrap a network response and reports a fixed prompt
 * message when an intent is set.
 */
package unnamed;

import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;

public class CredentialsRequiredException extends AuthFailureError {

    public CredentialsRequiredException() {
    }

    public CredentialsRequiredException(NetworkResponse response) {
        super(response);
    }

    private Intent intent;

    /**
     * Without an intent, falls back to the inherited message.
     */
    @Override
    public String getMessage() {
        if (intent != null) return "User needs to (re)enter credentials.";
        else return super.getMessage();
    }

}
