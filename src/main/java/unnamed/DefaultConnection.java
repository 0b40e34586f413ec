/*
 * A plain network error type, built either empty or around a failed response.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class DefaultConnection extends VolleyError {
    public DefaultConnection() {
    }

    public DefaultConnection(NetworkResponse response) {
        super(response);
    }
}
