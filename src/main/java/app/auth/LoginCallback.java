/*
 * Callback contract that receives either an error message or an untyped success result.
 */
package app.auth;

public interface LoginCallback {
    void onError(String errorMessage);
    void onSuccess(Object result);
}
