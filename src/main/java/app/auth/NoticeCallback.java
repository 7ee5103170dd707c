/*
 * Receives a notice request's outcome: a result object or an error message.
 */
package app.auth;

public interface NoticeCallback {
    void onSuccess(Object result);

    void onError(String message);
}
