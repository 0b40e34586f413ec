package unnamed;

import android.content.Intent;

public class CredentialsRequiredException extends RequestError {

    public CredentialsRequiredException() {
    }

    public CredentialsRequiredException(NetworkResponse response) {
        super(response);
    }

    private Intent intent;

    @Override
    public String getMessage() {
        if (intent != null) return "User needs to (re)enter credentials.";
        else return super.getMessage();
    }

}
