/*
 * Two-way result receiver: either an error message or an untyped success value.
 */
package app.auth;

public interface DataCallback {
    void onError(String message);

    void onSuccess(Object result);
}
