/*
 * Result listener: onError takes a message, onSuccess any result object.
 */
package app.auth;

public interface Callback {
    void onError(String str);

    void onSuccess(Object obj);
}
