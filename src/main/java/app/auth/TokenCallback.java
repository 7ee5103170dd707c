/*
 * Callback contract with an error message path and untyped success value.
 */
package app.auth;

public interface TokenCallback {
    void onError(String errorMessage);
    void onSuccess(Object callback);
}
