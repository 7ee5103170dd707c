/*
 * Backs the account screens with one shared AuthSession: it reads and writes that session's
 * SharedPreferences for login state, nickname, avatar and QQ tokens, and sends account requests
 * through ApiClient. Each network method wraps the caller's two-argument callback in an adapter or
 * dispatcher, then in a ResponseHandler that ApiClient calls with the response. Input checks run
 * before any request, and a failed check invokes the callback directly with FALSE (or null in
 * fetchQqUnionId) and a message. Errors from building a JSON body are rethrown unchecked through
 * sneakyThrow.
 */
package app.account;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

import app.auth.AuthSession;
import app.auth.ResponseHandler;
import app.auth.UserInfo;
import app.auth.UserToken;
import app.net.ApiClient;
import app.overlay.CommandContext;
import app.report.DialogUtils;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountRepository extends ViewModel {

    /**
     * The one session that every alias below points to; its prefs hold nickname, avatar, openId
     * and accessToken.
     */
    public final AuthSession store;
    public final DialogUtils avatarCache;
    /** The same session as store, under the names the screens read it by. */
    public final AuthSession session, service, userService, connectService, repository;

    public AccountRepository(Context context) {
        this.store = new AuthSession(context, 1);
        this.session = this.service = this.userService = this.connectService = this.repository = this.store;
        this.avatarCache = new DialogUtils(context);
    }

    public final boolean isLoggedIn() {
        UserToken savedUser = AuthSession.getSavedUser();
        // Logged in only when the saved user has a nonzero uid and a non-null token; an
        // empty-string token still counts as logged in.
        return (savedUser.uid == 0 || savedUser.token == null) ? false : true;
    }

    public final boolean hasNickname() {
        // An absent key yields the empty default, so a missing nickname and an empty one both give
        // false.
        String nickname = this.store.prefs.getString("nickname", "");
        return nickname != null && nickname.length() > 0;
    }

    public final void fetchStats(int uid, Function2 callback) {
        ResultAdapter forwarder = new ResultAdapter(4, callback);
        // The uid goes as a decimal string parameter, so uid 42 is sent as {uid: "42"}.
        new ApiClient(6).getEncrypted("/profile/stats", MapsKt.mapOf(new Pair("uid", String.valueOf(uid))),
                new ResponseHandler(forwarder, 9));
    }

    public final UserInfo getProfile() {
        SharedPreferences prefs = this.store.prefs;
        // Missing keys come back as null fields rather than empty strings.
        return new UserInfo(prefs.getString("nickname", null), prefs.getString("avatar", null));
    }

    public final void saveTokens(String openId, String accessToken) {
        // apply() updates the in-memory prefs at once and writes to disk in the background;
        // fetchQqUnionId reads accessToken back from these prefs, so the tokens must be saved
        // before it is called.
        this.store.prefs.edit().putString("openId", openId).putString("accessToken", accessToken).apply();
    }

    public final void sendMailCode(String mail, String phone, Function2 callback) {
        MapResultAdapter adapter = new MapResultAdapter(4, callback);
        try {
            JSONObject body = new JSONObject();
            body.put("mail", mail);
            // phone is optional: when null the key is left out of the body rather than sent as
            // null.
            if (phone != null) {
                body.put("phone", phone);
            }
            new ApiClient(6).postEncrypted("/user/mail/send", body, new ResponseHandler(adapter, 14));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void changePassword(String type, String password, String confirmPassword, String oldPassword, String mailCode, Function2 callback) throws IOException,
            NoSuchAlgorithmException, JSONException {
        // The comparison is null-safe, so two null passwords count as matching; a mismatch reports
        // FALSE without sending any request.
        if (!Intrinsics.areEqual(password, confirmPassword)) {
            callback.invoke(Boolean.FALSE, "两次密码输入不匹配");
        } else if (Intrinsics.areEqual(type, "old_password") && oldPassword != null) {
            AuthSession.changePassword(type, password, oldPassword, null, new PostDispatcher(29, callback));
        } else if (Intrinsics.areEqual(type, "mail")) {
            AuthSession.changePassword(type, password, null, mailCode, new ThreadDispatcher(29, callback));
        }
    }

    /**
     * Resets a forgotten password with the code sent to the account's mail: the phone's salt comes
     * first (/user/login/pre), then /user/forget_password gets phone, code and hash(salt + new
     * password). The callback gets (TRUE, null) or (FALSE, message).
     */
    public final void resetPassword(String phone, String newPassword, String code, Function2 callback) {
        MapResultAdapter adapter = new MapResultAdapter(4, callback);
        // FloatingCallback kind 3 hashes the new password with the phone's salt and sends the reset.
        new ApiClient(6).getWithParams("/user/login/pre", MapsKt.mapOf(new Pair("phone", phone)), (kotlin.jvm.functions.Function1) new app.overlay.FloatingCallback(adapter, phone, code, newPassword, 3));
    }

    /** The account security screen's name for bindQq. */
    public final void bind(String unionId, Function2 callback) {
        bindQq(unionId, callback);
    }

    /** The profile settings screen's name for getProfile. */
    public final UserInfo getUserInfo() {
        return getProfile();
    }

    public final void fetchBoundMail(Function2 callback) {
        ResultAdapter forwarder = new ResultAdapter(0, callback);
        new ApiClient(6).getEncrypted("/user/mail", MapsKt.emptyMap(), new ResponseHandler(forwarder, 5));
    }

    public final void bindQq(String unionId, Function2 callback) {
        ThreadDispatcher dispatcher = new ThreadDispatcher(28, callback);
        try {
            JSONObject body = new JSONObject();
            body.put("union_id", unionId);
            new ApiClient(6).postEncrypted("/connect/qq", body, new ResponseHandler(dispatcher, 2));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void updateNickname(String nickname, Function2 callback) {
        // length() counts UTF-16 units, so 16 is the most allowed: 16 Chinese characters pass and
        // 17 are rejected.
        if (nickname.length() > 16) {
            callback.invoke(Boolean.FALSE, "昵称不能超过16个字符!");
            return;
        }
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Pattern digitPattern = Pattern.compile(".*\\d.*");
        Pattern letterPattern = Pattern.compile(".*[a-zA-Z].*");
        Pattern chinesePattern = Pattern.compile(".*[一-龥].*");
        // Rejected only when none of the three patterns matches: "__" fails all three, while "a_"
        // passes on the letter check. The third pattern covers the CJK range 一 to 龥.
        if (!digitPattern.matcher(nickname).matches() && !letterPattern.matcher(nickname).matches() && !chinesePattern.matcher(nickname).matches()) {
            callback.invoke(Boolean.FALSE, "至少包含数字、英文或者中文其中一种!");
            return;
        }
        // CommandContext receives this repository and the nickname as well as the callback.
        CommandContext handler = new CommandContext(this, nickname, callback, 5);
        try {
            JSONObject body = new JSONObject();
            body.put("nickname", nickname);
            new ApiClient(6).postEncrypted("/user/nickname", body, new ResponseHandler(handler, 16));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void uploadAvatar(File file, Function2 callback) {
        UserProfileHandler handler = new UserProfileHandler(this, callback, 3);
        ApiClient.uploadFile(new ApiClient(6), file, "/user/avatar", false, new ResponseHandler(handler, 15));
    }

    public final void fetchQqUnionId(Function2 callback) {
        MapResultAdapter adapter = new MapResultAdapter(2, callback);
        String accessToken = this.store.prefs.getString("accessToken", null);
        // Without a saved accessToken the callback gets a null result and a message, and no
        // request is sent.
        if (accessToken == null) {
            callback.invoke(null, "QQ\u9427\u8bf2\u7d8d\u6fb6\u8fa8\u6665\u951b\u5c83\ue1ec\u95b2\u5d86\u67ca\u93ba\u581f\u6f48");
        } else {
            // Queries the QQ /oauth2.0/me endpoint with the saved token, unionid=1 and fmt=json as
            // parameters.
            ApiClient.postRequest(new ApiClient(6), "https://graph.qq.com/oauth2.0/me",
                    MapsKt.mapOf(new Pair("access_token", accessToken), new Pair("unionid", "1"), new Pair("fmt", "json")),
                    null, null, CollectionsKt.emptyList(), new ResponseHandler(adapter, 10));
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original checked exception is thrown as
        // is; the RuntimeException return type only lets callers write throw sneakyThrow(e) so the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
