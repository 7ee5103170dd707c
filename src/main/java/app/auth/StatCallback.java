/*
 * Receives a stat request's outcome: an error message or a result object.
 */
package app.auth;

public interface StatCallback {
    void onError(String message);

    void onSuccess(Object result);
}
