/*
 * Result receiver whose success value must be Serializable, used by ApiResponseHandler and
 * ListResponseHandler.
 */
package app.auth;

import java.io.Serializable;

public interface SimpleCallback {
    void onError(String message);

    void onSuccess(Serializable result);
}
