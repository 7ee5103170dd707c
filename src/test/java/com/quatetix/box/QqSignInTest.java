package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.data.TokenStore;
import com.quatetix.box.activities.LoginActivity;
import com.quatetix.box.activities.SettingDetailActivity;
import com.tencent.connect.common.AssistActivity;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.server.SignInServices;

/** Sign in with the chat-app account; bind it after a password login (an account not linked yet takes the bind question), with or without its profile; a cancelled sign-in changes nothing; binding it on the account security screen. */
@RunWith(RobolectricTestRunner.class)
public class QqSignInTest {

    /** The chat app (the SDK's assist activity) answers the request the screen started; its result goes back to the screen. */
    static void chatAppAnswers(Activity screen) {
        // Removes the started request from the queue, and fails with a NullPointerException if
        // nothing was started. Callers therefore either start it synchronously just before or wait
        // with peek, as the account-settings test does.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Activity chatApp = Robolectric.buildActivity(AssistActivity.class, request.intent).setup().get();
        // The result goes back through onActivityResult with the request code Robolectric matched
        // to this intent.
        shadowOf(screen).receiveResult(request.intent, shadowOf(chatApp).getResultCode(), shadowOf(chatApp).getResultIntent());
    }

    /** A call to the stand-in API with the stored session (as a signed-in client); returns the envelope. */
    static JSONObject api(String path, JSONObject body) throws Exception {
        // The token is read on each call, so the header follows sign-ins and cleared prefs. When
        // no token is stored, concatenation sends the literal text "Bearer null".
        Request.Builder b = new Request.Builder().url(MainScreen.BASE + path).header("Authorization", "Bearer " + TokenStore.getToken());
        // Without a body the request stays a GET; with one it becomes a JSON POST.
        if (body != null) {
            b.post(RequestBody.create(body.toString(), MediaType.get("application/json")));
        }
        // The response is closed after its body has been read in full. The HTTP status is not
        // checked, so callers read the envelope's own "code".
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return new JSONObject(r.body().string());
        }
    }

    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    @Test
    public void signInWithTheChatApp() throws Exception {
        MainScreen.server(false);
        SignInServices sso = SignInServices.install();
        AssistActivity.cancelled = false;
        MainScreen.signIn("13800000002", "alex1234");
        // The chat-app union id is linked to this account first, so the later chat-app sign-in
        // finds an existing link.
        assertEquals(200, api("/connect/qq", new JSONObject().put("union_id", sso.qq.unionId)).getInt("code"));
        // Clearing the prefs signs the client out. commit() writes them synchronously, so the
        // login screen starts with no stored token.
        TokenStore.getPrefs().edit().clear().commit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.qqLogin.performClick();
        chatAppAnswers(activity);
        MainScreen.await("the sign-in", activity::isFinishing);
        assertEquals(true, toasted(RuntimeEnvironment.getApplication().getString(R.string.login_success)));
        // 10002 is the uid of the account linked above, which shows the sign-in resolved the link
        // and not some other account.
        assertEquals(10002L, TokenStore.getPrefs().getLong("uid", 0L));
        // A 200 shows that the token the sign-in stored is accepted by the API.
        assertEquals(200, api("/user/info", null).getInt("code"));
    }

    /** The chat-app sign-in finds no linked account; a password login then takes the bind question; yes: the profile dialog. */
    static android.app.AlertDialog chatAppProfile(LoginActivity activity, SignInServices sso) throws Exception {
        bindAfterLogin(activity);
        // ProgressDialog extends android.app.AlertDialog, so it has to be excluded, or the loading
        // dialog would pass for the profile dialog.
        MainScreen.await("the chat-app profile", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        android.app.AlertDialog profile = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(sso.qq.nickname, ((TextView) profile.findViewById(R.id.nickname)).getText().toString());
        return profile;
    }

    /** The chat-app sign-in finds no linked account; a password login then takes the bind question, and says yes. */
    static void bindAfterLogin(LoginActivity activity) throws Exception {
        // Reset here because the flag is static and the previous test may have left it set.
        AssistActivity.cancelled = false;
        activity.qqLogin.performClick();
        chatAppAnswers(activity);
        // The flag is only set once the chat-app sign-in has found no linked account; at that
        // point no session exists yet.
        MainScreen.await("the not-linked answer", () -> activity.bindQqAfterLogin);
        assertNull(TokenStore.getToken());
        activity.usernameInput.setText("13800000003");
        activity.passwordInput.setText("miner123");
        // Submits the username and password typed above; the bind question follows the successful
        // password login.
        activity.findViewById(2131231304).performClick();
        // This question is an AndroidX dialog, while the profile dialog that comes after it is a
        // framework one. The two waits therefore test different classes.
        MainScreen.await("the bind question", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void bindTheChatAppAfterLogin() throws Exception {
        MainScreen.server(false);
        SignInServices sso = SignInServices.install();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The negative button binds without copying the chat-app profile, and the screen finishes
        // once the bind is done.
        chatAppProfile(activity, sso).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MainScreen.await("the binding", activity::isFinishing);
        assertEquals(sso.qq.unionId, status("qq"));
        assertEquals(true, toasted("\u7ed1\u5b9a\u6210\u529f"));
    }

    @Test
    public void bindTheChatAppUsingItsProfile() throws Exception {
        MainScreen.server(false);
        SignInServices sso = SignInServices.install();
        // The escaped gender value is the one for which the stub's user info answers gender_type
        // 2.
        sso.qq.gender = "\u5973";
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        android.app.AlertDialog profile = chatAppProfile(activity, sso);
        // The stub serves a PNG for the avatar path. Waiting until it is decoded ensures the
        // positive click has an image to upload.
        MainScreen.await("the shown avatar", () -> ((ImageView) profile.findViewById(2131230846)).getDrawable() instanceof BitmapDrawable);
        profile.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the avatar upload finishes the screen; the nickname and the sex go out alongside it
        MainScreen.await("the copied profile", () -> activity.isFinishing()
                && (sso.qq.nickname + " 2").equals(data("/user/info").optString("nickname") + " " + data("/user/info").optInt("sex")));
        assertEquals(sso.qq.unionId, status("qq"));
        JSONObject me = data("/user/info");
        // The avatar path the server stored must also be the one kept in the local prefs.
        assertEquals(me.getString("avatar"), ProfileEditTest.prefs().getString("avatar", null));
        assertEquals(true, me.getString("avatar").startsWith("/uploads/avatar/"));
    }

    /** The chat app's web API answers with an error page instead of its JSON: the union id, then the profile, fails with a toast. */
    @Test
    public void errorPagesFromTheChatAppsApiAreReported() throws Exception {
        MainScreen.server(false);
        SignInServices sso = SignInServices.install();
        AssistActivity.cancelled = false;
        // This path fails on every host, so the union-id lookup breaks right after the chat app
        // answers.
        sso.errorPages.add("/oauth2.0/me");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.qqLogin.performClick();
        chatAppAnswers(activity);
        // Only part of the toast text is checked: it must mention unionId.
        MainScreen.await("the union id's failure", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("unionId"));
        assertNull(TokenStore.getToken());
        assertEquals(false, activity.isFinishing());

        // With only the user-info path failing, the union-id step succeeds. That gives the
        // not-linked answer, and the failure then comes when the profile is fetched after the bind
        // question.
        sso.errorPages.clear();
        sso.errorPages.add("/user/get_user_info");
        bindAfterLogin(activity);
        MainScreen.await("the profile's failure", () -> toasted("获取QQ用户信息失败！"));
    }

    @Test
    public void cancelledSignInChangesNothing() throws Exception {
        MainScreen.server(false);
        SignInServices.install();
        AssistActivity.cancelled = true;
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.qqLogin.performClick();
        chatAppAnswers(activity);
        // Reset at once so that a later test starting the chat app gets a normal answer.
        AssistActivity.cancelled = false;
        // Gives any work started by the cancel time to run, so the checks below would catch a late
        // sign-in.
        MainScreen.settle(300);
        assertNull(TokenStore.getToken());
        assertEquals(false, activity.isFinishing());
        assertEquals(false, activity.bindQqAfterLogin);
    }

    @Test
    public void bindTheChatAppInAccountSettings() throws Exception {
        MainScreen.server(false);
        SignInServices sso = SignInServices.install();
        AssistActivity.cancelled = false;
        MainScreen.signIn("13800000003", "miner123");
        SettingDetailActivity activity = AccountSecurityTest.open();
        activity.findViewById(2131231220).performClick();
        AccountSecurityTest.ok(AccountSecurityTest.dialog());
        // Here the chat app is started asynchronously after the dialog. peek waits without
        // removing the request, so chatAppAnswers can still take it.
        MainScreen.await("the chat app's start", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        chatAppAnswers(activity);
        MainScreen.await("the binding", () -> sso.qq.unionId.equals(status("qq")));
    }

    static String status(String key) {
        // optString gives an empty string when the key is missing, so an unbound service compares
        // as "".
        return data("/connect/status").optString(key);
    }

    static JSONObject data(String path) {
        try {
            // Any failure turns into an IllegalStateException, so the helper can be called where
            // checked exceptions are not declared.
            return api(path, null).getJSONObject("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
