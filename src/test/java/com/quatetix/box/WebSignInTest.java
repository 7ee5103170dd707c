/*
 * Tests web sign-in from the login screen against the local server and the sign-in services
 * installed for it. webSignIn takes the activity the login screen started for a result, runs it
 * and drives its WebView through landOnRedirect. landOnRedirect fetches the loaded URL without
 * following redirects and hands the Location header to the view's client. back then returns that
 * screen's result to the login screen. The tests cover a linked web account signing in, an unknown
 * one registering from the link dialog, and linking one to an account signed in by password.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.webkit.WebView;
import androidx.appcompat.app.AlertDialog;
import app.data.TokenStore;
import com.quatetix.box.activities.LoginActivity;
import com.quatetix.box.activities.MicrosoftAuthActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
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

/** Web sign-in (or register) from the login screen; link the web sign-in account to the account logged in. */
@RunWith(RobolectricTestRunner.class)
public class WebSignInTest {

    /**
     * The sign-in screen the login screen started (its request and intent as the app built them); its WebView
     * loads the identity provider's page, which lands on the redirect with a code for the stand-in account.
     */
    static MicrosoftAuthActivity webSignIn(LoginActivity login) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // back later passes this same intent to receiveResult, which matches it to this request
        // code, so the code must be login.qqBindRequestCode.
        assertEquals(login.qqBindRequestCode, request.requestCode);
        MicrosoftAuthActivity screen = Robolectric.buildActivity(MicrosoftAuthActivity.class, request.intent).setup().get();
        landOnRedirect(screen.authWebView);
        return screen;
    }

    /** What the WebView does with its page: the provider answers with a redirect, which the view's client sees. */
    static void landOnRedirect(WebView view) throws Exception {
        // Redirects are turned off so the provider's answer stays a redirect and its Location
        // header, the URL carrying the code, can be read.
        OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).build();
        try (Response page = http.newCall(new Request.Builder().url(shadowOf(view).getLastLoadedUrl()).build()).execute()) {
            // The client judges the redirect URL as it would on a real navigation, and the page
            // itself is never rendered.
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page.header("Location"));
        }
    }

    static void back(LoginActivity login, MicrosoftAuthActivity screen) {
        // The started screen's own intent identifies the request, so the login screen's
        // onActivityResult receives the code and data the screen finished with.
        shadowOf(login).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static AlertDialog linkDialog() throws InterruptedException {
        // Other dialogs may show first. Only an appcompat AlertDialog ends the wait, and the cast
        // below relies on that check.
        MainScreen.await("the link dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void signInWithALinkedWebAccount() throws Exception {
        MainScreen.server(false);
        SignInServices sso = SignInServices.install();
        MainScreen.signIn("13800000002", "alex1234");
        // The web account is linked to the signed-in user first, and the preferences are then
        // cleared so the login screen starts signed out.
        assertEquals(200, QqSignInTest.api("/connect/ms", new JSONObject().put("ms_user_id", sso.ms.userId)).getInt("code"));
        TokenStore.getPrefs().edit().clear().commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.msAuth.performClick();
        MicrosoftAuthActivity screen = webSignIn(login);
        // The web screen finishes once the sign-in completes, and its result is passed back only
        // after that.
        MainScreen.await("the sign-in", screen::isFinishing);
        back(login, screen);
        assertEquals(true, login.isFinishing());
        assertEquals(10002L, TokenStore.getPrefs().getLong("uid", 0L));
        // The user info call must succeed with the token the web sign-in stored.
        assertEquals(200, QqSignInTest.api("/user/info", null).getInt("code"));
    }

    @Test
    public void unknownWebAccountRegisters() throws Exception {
        MainScreen.server(false);
        SignInServices.install();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.msAuth.performClick();
        MicrosoftAuthActivity screen = webSignIn(login);
        // The link dialog's neutral button chooses to register a new account for the unknown web
        // identity.
        linkDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        MainScreen.await("the registration", screen::isFinishing);
        back(login, screen);
        assertEquals(true, login.isFinishing());
        assertNotNull(TokenStore.getToken());
        assertEquals(200, QqSignInTest.api("/user/info", null).getInt("code"));
    }

    @Test
    public void linkTheWebAccountToTheAccountLoggedIn() throws Exception {
        MainScreen.server(false);
        SignInServices sso = SignInServices.install();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.msAuth.performClick();
        MicrosoftAuthActivity screen = webSignIn(login);
        // The positive button chooses linking: the web screen finishes, and msBindRequired shows
        // that the login screen now waits for a password sign-in.
        linkDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.await("the choice", screen::isFinishing);
        back(login, screen);
        assertEquals(true, login.msBindRequired);
        login.usernameInput.setText("13800000003");
        login.passwordInput.setText("miner123");
        // Signing in by password while msBindRequired is set must link the web account to that
        // account, so the connect status then reports the web user id.
        login.findViewById(2131231304).performClick();
        MainScreen.await("the link", login::isFinishing);
        assertEquals(true, ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.login_success)));
        assertEquals(sso.ms.userId, QqSignInTest.api("/connect/status", null).getJSONObject("data").getString("ms"));
    }
}
