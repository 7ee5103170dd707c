/*
 * Result sink: onSuccess receives a result object and onError a message string.
 */
package app.auth;

public interface AuthCallback {
    void onSuccess(Object result);

    void onError(String error);
}
