/*
 * Keeps sign-in state on the device and sends account requests. Instance members read and clear
 * the app's "aurora" preferences. Static members use the shared preferences from TokenStore and
 * post encrypted requests through ApiClient, with replies parsed by handlers from this package.
 * logout is the only member that touches both stores.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import app.data.TokenStore;
import app.net.ApiClient;
import app.report.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthSession implements AuthRepository {

    public final SharedPreferences prefs;

    /**
     * Both branches open the same "aurora" file with mode 0, which is private to the app, so
     * variant does not change the result.
     */
    public AuthSession(Context context, int variant) {
        switch (variant) {
            case 1: {
                Intrinsics.checkNotNullParameter(context, "context");
                SharedPreferences sharedPreferences = context.getSharedPreferences("aurora", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                this.prefs = sharedPreferences;
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(context, "context");
                SharedPreferences sharedPreferences = context.getSharedPreferences("aurora", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                this.prefs = sharedPreferences;
                return;
            }
        }
    }

    /**
     * Each value falls back to an empty string when it is missing or null, so AccessToken always
     * receives three non-null strings.
     */
    public final AccessToken getMsTokens() {
        SharedPreferences sharedPreferences = this.prefs;
        String accessToken = sharedPreferences.getString("ms_access_token", "");
        if (accessToken == null) {
            accessToken = "";
        }
        String refreshToken = sharedPreferences.getString("ms_refresh_token", "");
        if (refreshToken == null) {
            refreshToken = "";
        }
        String userId = sharedPreferences.getString("ms_user_id", "");
        return new AccessToken(accessToken, refreshToken, userId != null ? userId : "");
    }

    /**
     * The keys are removed unconditionally after the post call, so the local session is cleared
     * whatever the server replies. TokenStore loses uid, token, nickname, avatar and salt, and
     * this instance's prefs lose their own nickname and avatar.
     */
    public final void logout() {
        new ApiClient(6).postEncrypted("/user/logout", new JSONObject(), IgnoreResult.INSTANCE);
        TokenStore.getPrefs().edit().remove("uid").remove("token").remove("nickname").remove("avatar").remove("salt").apply();
        this.prefs.edit().remove("nickname").remove("avatar").apply();
    }

    /**
     * mode and newPassword must be non-null, because hashCode and concat dereference them. The
     * stored salt is prefixed before hashing: with salt "ab" and new password "pw", the request
     * carries hash("abpw"). With no salt saved, the bare password is hashed. Any other mode sends
     * an empty credential, and ResponseHandler kind 3 reports the reply.
     */
    public static void changePassword(String mode, String newPassword, String oldPassword, String verifyCode, TokenCallback callback)
            throws IOException, NoSuchAlgorithmException, JSONException {
        SharedPreferences prefs = TokenStore.getPrefs();
        String salt = prefs.getString("salt", "");
        if (salt == null) {
            salt = "";
        }
        // The credential is the salted old password hash, or the code sent by mail or SMS
        int hashCode = mode.hashCode();
        String credential = "";
        // The constants are the String.hashCode values of "old_password", "sms_code" and "mail".
        // Each branch still checks equals, so a colliding hash cannot pick the wrong mode.
        if (hashCode != -517916237) {
            if (hashCode != -103474925) {
                if (hashCode == 3343799 && mode.equals("mail")) {
                    credential = verifyCode != null ? verifyCode : "";
                }
            } else if (mode.equals("sms_code")) {
                credential = verifyCode != null ? verifyCode : "";
            }
        } else if (mode.equals("old_password")) {
            if (oldPassword == null) {
                oldPassword = "";
            }
            credential = DialogUtils.hash(salt.concat(oldPassword));
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mode", mode);
        jsonObject.put("credential", credential);
        jsonObject.put("password", DialogUtils.hash(salt.concat(newPassword)));
        new ApiClient(6).postEncrypted("/user/password", jsonObject, new ResponseHandler(callback, 3));
    }

    /**
     * A null userId fails the Kotlin check, and that error, like a JSON error, is rethrown
     * unwrapped through sneakyThrow.
     */
    public static void connectMs(String userId, int action, LoginCallback callback) {
        try {
            Intrinsics.checkNotNullParameter(userId, "userId");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ms_user_id", userId);
            jsonObject.put("action", action);
            new ApiClient(6).postEncrypted("/connect/ms_connect", jsonObject, new LoginResponseHandler(callback, 0));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A missing uid reads as 0 and is narrowed to int for UserToken.
     */
    public static UserToken getSavedUser() {
        long uid = TokenStore.getPrefs().getLong("uid", 0L);
        String token = TokenStore.getToken();
        return new UserToken(token, (int) uid);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable leaves with its own type, and
        // callers write throw only so the path visibly ends.
        throw (T) thrown;
    }
}
