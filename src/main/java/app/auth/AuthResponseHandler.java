/*
 * Parses a server reply string and reports the outcome to an AuthCallback, acting as a
 * one-argument Kotlin function. The mode fixed at construction picks the branch. Mode 0 expects a
 * data object with session and salt and yields a RegisterSession. Mode 1 and every other mode only
 * check the code and yield Boolean.TRUE. Each branch catches Exception, reports through the
 * callback and returns Unit.INSTANCE.
 */
package app.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class AuthResponseHandler extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object response) {
        // Case 0 is written after default, but Java still routes mode 0 to it. Default takes any
        // mode other than 0 and 1 and handles it the same way as case 1.
        switch (this.mode) {
            case 1:
                String str = (String) response;
                AuthCallback callback = this.callback;
                try {
                    // A null response is reported as a failed connection with the fixed error
                    // message, before any parsing is tried.
                    if (str == null) {
                        callback.onError("连接服务器出现问题，请稍后再试！");
                        return Unit.INSTANCE;
                    }
                        JSONObject json = new JSONObject(str);
                        // Only code 200 counts as success. A missing code reads as 0 through
                        // optInt and goes to onError with the msg field, which optString gives as
                        // an empty string when absent.
                        if (json.optInt("code") != 200) {
                            String msg = json.optString("msg");
                            Intrinsics.checkNotNullExpressionValue(msg, "optString(...)");
                            callback.onError(msg);
                        } else {
                            callback.onSuccess(Boolean.TRUE);
                        }
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    callback.onError("连接服务器出现问题，请稍后再试！");
                }
                return Unit.INSTANCE;
            default:
                String s = (String) response;
                AuthCallback callback2 = this.callback;
                try {
                    if (s == null) {
                        callback2.onError("连接服务器出现问题，请稍后再试！");
                        return Unit.INSTANCE;
                    }
                    JSONObject root = new JSONObject(s);
                    if (root.optInt("code") != 200) {
                        String msg = root.optString("msg");
                        Intrinsics.checkNotNullExpressionValue(msg, "optString(...)");
                        callback2.onError(msg);
                    } else {
                        callback2.onSuccess(Boolean.TRUE);
                    }
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    callback2.onError("连接服务器出现问题，请稍后再试！");
                }
                return Unit.INSTANCE;
            case 0:
                String str2 = (String) response;
                AuthCallback callback3 = this.callback;
                try {
                    if (str2 == null) {
                        callback3.onError("连接服务器出现问题，请稍后再试！");
                        return Unit.INSTANCE;
                    }
                    JSONObject root = new JSONObject(str2);
                    int code = root.optInt("code");
                    if (code != 200) {
                        String msg = root.optString("msg");
                        Intrinsics.checkNotNullExpressionValue(msg, "optString(...)");
                        callback3.onError(msg);
                        return Unit.INSTANCE;
                    }
                    // getJSONObject throws when data is missing or not an object, and the catch
                    // below turns that into the fixed message. A missing session or salt instead
                    // becomes an empty string via optString.
                    JSONObject obj = root.getJSONObject("data");
                    String session = obj.optString("session");
                    Intrinsics.checkNotNullExpressionValue(session, "optString(...)");
                    String salt = obj.optString("salt");
                    Intrinsics.checkNotNullExpressionValue(salt, "optString(...)");
                    callback3.onSuccess(new RegisterSession(session, salt));
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    callback3.onError("连接服务器出现问题，请稍后再试！");
                }
                return Unit.INSTANCE;
        }
    }

    public final AuthCallback callback;

    public final int mode;

    /**
     * super(1) gives the function an arity of one argument; mode and callback are kept for invoke.
     */
    public AuthResponseHandler(AuthCallback callback, int mode) {
        super(1);
        this.mode = mode;
        this.callback = callback;
    }
}
