package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;
import com.quatetix.box.activities.MicrosoftAuthActivity;
import com.quatetix.box.activities.ProfileActivity;
import com.quatetix.box.activities.ProfileSettingActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.server.SignInServices;

/** Bind the game account on the profile settings screen (web sign-in, gaming network, game services) and set its visibility (the profile page shows it). */
@RunWith(RobolectricTestRunner.class)
public class GameBindTest {

    static ProfileSettingActivity open() throws InterruptedException {
        // setup() runs create, start and resume. The wait below gives the profile load time to
        // finish before callers click items that depend on it.
        ProfileSettingActivity activity = Robolectric.buildActivity(ProfileSettingActivity.class).setup().get();
        MainScreen.settle(500); // the profile arrives
        return activity;
    }

    static AlertDialog dialog(String title) throws InterruptedException {
        // The title view can be absent on some dialogs, so it is checked for null before the cast.
        // Only AndroidX AlertDialogs match; a framework android.app.AlertDialog never does.
        MainScreen.await(title, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle) != null
                && title.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText()));
        // The latest dialog is read again after the wait, so it is the one whose title matched
        // unless another dialog opened in between.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The game card: the web sign-in the screen starts answers (the page lands on its redirect); the chain goes on to the bind dialog. */
    static AlertDialog signInForTheGame(ProfileSettingActivity activity, int button) throws Exception {
        webSignIn(activity, button);
        // The bind dialog only appears after the activity has exchanged the code for tokens
        // against SignInServices, so its title is polled for rather than expected at once.
        return dialog("绑定游戏信息");
    }

    static void webSignIn(ProfileSettingActivity activity, int button) throws Exception {
        // The consent dialog only appears when the account has no binding yet; a bound account
        // gets the settings dialog instead.
        activity.gameItem.performClick();
        dialog("是否授权登录到微软").getButton(button).performClick();
        // A one-element array lets the lambda below store what it finds, because a lambda cannot
        // assign a local variable.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult removes the entry it returns, so the same poll that
        // finds the request must also keep it.
        MainScreen.await("the web sign-in's start", () -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        ShadowActivity.IntentForResult request = started[0];
        // The auth screen is built on the very intent the settings screen started, so it sees
        // whatever extras that screen put there.
        MicrosoftAuthActivity screen = Robolectric.buildActivity(MicrosoftAuthActivity.class, request.intent).setup().get();
        WebSignInTest.landOnRedirect(screen.authWebView);
        MainScreen.await("the web sign-in", screen::isFinishing);
        // receiveResult looks up the request code by the original intent, so the same intent
        // object has to be passed back.
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static String text(Dialog d, int id) {
        // The id must name a TextView inside the dialog; a missing view or a view of another type
        // throws and fails the test.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void bindTheGameAccountAndSetItsVisibility() throws Exception {
        MainScreen.server(false);
        SignInServices sso = SignInServices.install();
        // The Java edition is granted before anything is signed in, so the entitlements and
        // profile answers in this sign-in already include it.
        sso.grant(SignInServices.JAVA_EDITION);
        MainScreen.signIn("13800000003", "miner123");
        ProfileSettingActivity activity = open();
        AlertDialog bind = signInForTheGame(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals("已拥有", text(bind, 2131231248));
        assertEquals("未购买", text(bind, 2131230860));
        // These expected values come from the stub's MsAccount defaults, so changing those
        // defaults changes what the dialog must show.
        assertEquals(sso.ms.javaName, text(bind, 2131231251));
        assertEquals(sso.ms.gamertag, text(bind, 2131231916));
        bind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.await("the binding", () -> "已绑定".contentEquals(activity.bindingLabel.getText()));
        // The stored uuid equals the stub's javaId: 32 lowercase hex digits without dashes.
        JSONObject game = QqSignInTest.api("/profile/base", null).getJSONObject("data").getJSONObject("profile").getJSONObject("minecraft");
        assertEquals(sso.ms.javaId, game.getString("uuid"));
        assertEquals(sso.ms.userId, QqSignInTest.api("/connect/status", null).getJSONObject("data").getString("ms"));

        // The account is bound now, so this second click opens the settings dialog instead of the
        // consent dialog.
        activity.gameItem.performClick();
        AlertDialog settings = dialog("游戏设置");
        ((Spinner) settings.findViewById(R.id.pm_visibility)).setSelection(3);
        // The setting is sent only on the positive click. Spinner position 3 maps to the role
        // "private"; the next test shows position 2 mapping to "bedrock".
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // role() reads the stored setting from the server, so this wait only ends once the save
        // has gone through.
        MainScreen.await("the setting", () -> "private".equals(role()));
    }

    /** The owner shows the Bedrock part alone; another user's view of the game tab hides the Java part. */
    @Test
    public void visibilitySetByTheOwnerHidesPartsFromOthers() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000001", "admin123");
        ProfileSettingActivity activity = open();
        // No web sign-in happens here: for this seeded account the first click already gives the
        // settings dialog.
        activity.gameItem.performClick();
        AlertDialog settings = dialog("游戏设置");
        ((Spinner) settings.findViewById(R.id.pm_visibility)).setSelection(2);
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.await("the setting", () -> "bedrock".equals(role()));

        // Signing in as a second account gives the other user's view of the first account's page.
        MainScreen.signIn("13800000002", "alex1234");
        ProfileActivity page = ProfileTest.page(10001, "Steve");
        MainScreen.await("the profile", () -> page.tabState != null);
        ((ViewPager2) page.findViewById(R.id.pager)).setCurrentItem(1, false);
        // ViewPager2 only builds the game tab's page after the switch, so its views are polled
        // for.
        MainScreen.await("the game tab", () -> page.findViewById(R.id.java_game_id_text_content) != null);
        View tab = page.getWindow().getDecorView();
        assertEquals("用户隐藏了该信息", NoticeTest.text(tab, R.id.java_game_id_text_content));
        assertEquals("SteveBuilds", NoticeTest.text(tab, R.id.minecraft_game_id_text_audio));
    }

    /**
     * Any failure of the call or of the JSON comes out as an IllegalStateException, which fails
     * the surrounding test at once.
     */
    static String role() {
        try {
            return QqSignInTest.api("/connect/game_config", null).getJSONObject("data").getString("role");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void editionNotPurchasedShowsSo() throws Exception {
        MainScreen.server(false);
        SignInServices sso = SignInServices.install();
        MainScreen.signIn("13800000003", "miner123");
        ProfileSettingActivity activity = open();
        // Nothing is granted here, so the entitlements list is empty and the profile call gets
        // 404. The gamertag still shows, because it comes from the network token's claims.
        AlertDialog bind = signInForTheGame(activity, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("未购买", text(bind, 2131231248));
        assertEquals("未购买", text(bind, 2131230860));
        assertEquals(sso.ms.gamertag, text(bind, 2131231916));
        assertEquals(null, activity.xboxProfile);
    }

    /** The token service answers with an error page instead of its JSON: the screen says so and stops waiting. */
    @Test
    public void errorPageFromTheTokenServiceIsReported() throws Exception {
        MainScreen.server(false);
        SignInServices sso = SignInServices.install();
        // Every request to this path, on any host, now gets status 200 with an HTML page, so the
        // app's parse of the token answer fails.
        sso.errorPages.add("/xsts/authorize");
        MainScreen.signIn("13800000003", "miner123");
        ProfileSettingActivity activity = open();
        webSignIn(activity, DialogInterface.BUTTON_NEUTRAL);
        MainScreen.await("the failure", () -> ShadowToast.showedToast("获取XSTS授权失败！"));
        // The loading dialog has to be dismissed when the chain fails; otherwise it would stay up
        // with nothing behind it.
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void refusedAccessTokenTakesTheRefreshPath() throws Exception {
        MainScreen.server(false);
        SignInServices sso = SignInServices.install();
        MainScreen.signIn("13800000003", "miner123");
        ProfileSettingActivity activity = open();
        // The first pass issues tokens but refuses the binding, so the screen still holds an
        // identity access token for the next click to reuse.
        signInForTheGame(activity, DialogInterface.BUTTON_NEUTRAL).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Only access tokens are dropped. The stale one now gets 401 from the user-token endpoint,
        // while its refresh token can still be redeemed.
        sso.expireAccessTokens();
        activity.gameItem.performClick();
        dialog("授权绑定信息").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming this dialog makes the app redeem the refresh token; the chain then continues
        // with the new access token as far as the bind dialog.
        dialog("AccessToken失效").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog bind = dialog("绑定游戏信息");
        assertEquals(sso.ms.gamertag, text(bind, 2131231916));
    }
}
