/*
 * Result sink used by ReboxResponseHandler: onSuccess gets a result object, onError a message
 * string.
 */
package app.auth;

public interface ResponseCallback {
    void onSuccess(Object result);

    void onError(String error);
}
