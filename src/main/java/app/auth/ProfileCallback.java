/*
 * Result sink for profile requests: a result object on success, a message string on error.
 */
package app.auth;

public interface ProfileCallback {
    void onSuccess(Object result);

    void onError(String error);
}
