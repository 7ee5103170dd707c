package app.auth;

import android.util.Log;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Stores access, refresh and user-id values from a token response in AuthSession preferences under
 * the ms_* keys. Kind 0 treats a null body or a missing access token as failure. Any other kind
 * expects a body and fails on code -1 or a missing access token.
 */
public final class TokenResponseHandler extends Lambda implements Function1 {

    public final int $kind;
    public final LoginCallback callback;
    public final AuthSession store;

    public TokenResponseHandler(AuthSession authSession, LoginCallback loginCallback, int kind) {
        super(1);
        this.$kind = kind;
        this.store = authSession;
        this.callback = loginCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            String str = (String) obj;
            switch (this.$kind) {
            case 0:
                LoginCallback loginCallback = this.callback;
                if (str != null) {
                    Log.d("access", "response received");
                    // No code field is checked; a body without an access token fails. Invalid JSON
                    // escapes invoke without reaching onError.
                    JSONObject jSONObject = new JSONObject(str);
                    // Missing fields are stored as "", overwriting earlier values.
                    String strOptString = jSONObject.optString("access_token");
                    Intrinsics.checkNotNullExpressionValue(strOptString, "optString(...)");
                    if (strOptString.length() == 0) {
                        loginCallback.onError("请求授权失败！");
                        return Unit.INSTANCE;
                    }
                    String strOptString2 = jSONObject.optString("refresh_token");
                    Intrinsics.checkNotNullExpressionValue(strOptString2, "optString(...)");
                    String strOptString3 = jSONObject.optString("user_id");
                    Intrinsics.checkNotNullExpressionValue(strOptString3, "optString(...)");
                    // All three keys go into one edit, so they are replaced together.
                    this.store.prefs.edit().putString("ms_access_token", strOptString).putString("ms_refresh_token", strOptString2).putString("ms_user_id", strOptString3).apply();
                    loginCallback.onSuccess(Boolean.TRUE);
                } else {
                    loginCallback.onError("请求授权失败！");
                }
                return Unit.INSTANCE;
            default:
                Log.d("refresh", "response received");
                Intrinsics.checkNotNull(obj);
                JSONObject jSONObject2 = new JSONObject((String) obj);
                // A code of -1 or a missing access token is read as failure.
                if (jSONObject2.optInt("code") == -1 || jSONObject2.optString("access_token").length() == 0) {
                    this.callback.onError("刷新授权失败！");
                } else {
                    AuthSession authSession = this.store;
                    String strOptString4 = jSONObject2.optString("access_token");
                    Intrinsics.checkNotNullExpressionValue(strOptString4, "optString(...)");
                    String strOptString5 = jSONObject2.optString("refresh_token");
                    Intrinsics.checkNotNullExpressionValue(strOptString5, "optString(...)");
                    String strOptString6 = jSONObject2.optString("user_id");
                    Intrinsics.checkNotNullExpressionValue(strOptString6, "optString(...)");
                    authSession.prefs.edit().putString("ms_access_token", strOptString4).putString("ms_refresh_token", strOptString5).putString("ms_user_id", strOptString6).apply();
                    this.callback.onSuccess(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
