/*
 * Drives LoginActivity, RegisterActivity and SettingActivity against the test server started by
 * MainScreen.server. Results are checked through toasts, through the token and uid that TokenStore
 * keeps, and through whether the screen finishes. The login helper only submits the form, so each
 * caller must wait for the outcome.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowDialog;
import app.data.TokenStore;
import com.quatetix.box.activities.LoginActivity;
import com.quatetix.box.activities.MainActivity;
import com.quatetix.box.activities.RegisterActivity;
import stubs.server.ForumApi;
import com.quatetix.box.activities.SettingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone and password on the login screen; register; reset a forgotten password by mail code; log out on the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Fills in the phone and password, clicks submit and returns at once, without waiting for the
     * server's answer.
     */
    static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(2131231476)).setText(phone);
        ((EditText) activity.findViewById(2131231467)).setText(password);
        activity.findViewById(2131231304).performClick();
        return activity;
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        MainScreen.server(false);
        LoginActivity activity = login("13800000002", "alex1234");
        MainScreen.await("the login", activity::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertNotNull(TokenStore.getToken());
        // The uid stored for this account is 10002; getLong returns 0 when no uid has been stored.
        assertEquals(10002L, TokenStore.getPrefs().getLong("uid", 0L));
    }

    @Test
    public void wrongPasswordStaysSignedOut() throws Exception {
        MainScreen.server(false);
        LoginActivity activity = login("13800000002", "wrong999");
        MainScreen.await("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // The extra wait lets a late success show up before the test checks that no token was
        // stored.
        MainScreen.settle(300);
        assertNull(TokenStore.getToken());
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void logOutOnTheSettingsScreen() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000001", "admin123");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.logoutButton.performClick();
        // Logging out restarts MainActivity and finishes the settings screen.
        assertEquals(MainActivity.class.getName(), MainScreen.started("the restart").getComponent().getClassName());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertNull(TokenStore.getToken());
        // A uid of 0 here means the stored uid was removed, because 0 is also getLong's default.
        assertEquals(0L, TokenStore.getPrefs().getLong("uid", 0L));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void registerWithTheSmsCode() throws Exception {
        ForumApi api = MainScreen.server(false);
        String phone = "13900000009";
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The wait gives the registration session time to arrive before a code is requested.
        MainScreen.settle(500); // the registration session arrives
        activity.phoneEdit.setText(phone);
        activity.getCodeButton.performClick();
        String sent = RuntimeEnvironment.getApplication().getString(R.string.verify_code_sent);
        MainScreen.await("the code", () -> sent.equals(ShadowToast.getTextOfLatestToast()));
        // The send button stays disabled right after the code is sent.
        assertEquals(false, activity.getCodeButton.isEnabled());
        activity.passwordEdit.setText("newpass12");
        activity.confirmEdit.setText("newpass12");
        activity.codeEdit.setText(api.outbox.get(phone));
        activity.registerButton.performClick();
        MainScreen.await("the registration", activity::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        // Signing in with the new account proves that the registration was stored.
        MainScreen.signIn(phone, "newpass12");
        assertNotNull(TokenStore.getToken());
    }

    @Test
    public void resetForgottenPasswordByMailCode() throws Exception {
        ForumApi api = MainScreen.server(false);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(2131231099).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(2131231477)).setText("13800000001");
        ((EditText) dialog.findViewById(2131231309)).setText("steve@mail.example");
        View send = dialog.findViewById(2131231654);
        send.performClick();
        // Waiting for both conditions ensures the code was sent and the send button has locked.
        MainScreen.await("the mail code", () -> api.outbox.containsKey("steve@mail.example") && !send.isEnabled());
        ((EditText) dialog.findViewById(2131231410)).setText("fresh5678");
        ((EditText) dialog.findViewById(2131230939)).setText(api.outbox.get("steve@mail.example"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success toast appears only after the server accepts the code and the new password.
        MainScreen.await("the reset", () -> "已重设密码，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        MainScreen.signIn("13800000001", "fresh5678");
        assertNotNull(TokenStore.getToken());
    }
}
