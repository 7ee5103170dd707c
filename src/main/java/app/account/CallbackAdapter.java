/*
 * Turns the success/error pair of a LoginCallback into one Function2 call. On success the result
 * goes in the first argument and the second is null; on error the first is null and the message
 * goes in the second.
 */
package app.account;

import app.auth.LoginCallback;
import kotlin.jvm.functions.Function2;

/** Hands a LoginCallback's answer to a two-argument (result, message) callback. */
public final class CallbackAdapter implements LoginCallback {
    public final int kind;
    public final Function2 callback;

    public CallbackAdapter(int kind, Function2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onError(String errorMessage) {
        callback.invoke(null, errorMessage);
    }

    @Override
    public void onSuccess(Object result) {
        callback.invoke(result, null);
    }
}
