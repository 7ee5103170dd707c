/*
 * Result receiver used by ArticleResponseHandler: an error text or an untyped success object.
 */
package app.auth;

public interface ObjectCallback {
    void onError(String message);

    void onSuccess(Object result);
}
