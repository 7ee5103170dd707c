/*
 * Each test starts the test server through MainScreen.server and drives real activities under
 * Robolectric. Each then waits with MainScreen.await for the toasts, outbox entries or request
 * counts the server records. asked counts the server's requests by path prefix, which lets a test
 * prove that a request was sent, or was never sent, rather than trusting what the screen shows.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import app.data.TokenStore;
import com.quatetix.box.activities.LoginActivity;
import com.quatetix.box.activities.MainActivity;
import com.quatetix.box.activities.PointsActivity;
import com.quatetix.box.activities.RegisterActivity;
import com.quatetix.box.activities.SettingDetailActivity;
import java.time.Clock;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.server.ForumApi;
import stubs.server.StandInServer;

/** Change password by mail code; the daily check-in after a login; rules: bad phone number, wrong or expired code. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Counts recorded requests whose path begins with "/v2" plus path. For example,
     * asked("/points/daily") counts every "/v2/points/daily…" request. Checked exceptions are
     * rethrown as AssertionError, so this can be called inside await's lambdas.
     */
    static long asked(String path) {
        try {
            return StandInServer.start().requests.stream().filter(r -> r.getPath().startsWith("/v2" + path)).count();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void changePasswordByMailCode() throws Exception {
        ForumApi api = MainScreen.server(false);
        LoginActivity login = AccountTest.login("13800000003", "miner123");
        MainScreen.await("the login", login::isFinishing);
        // Reading the cached nickname confirms the login finished before the security screen
        // opens.
        assertEquals("Miner", TokenStore.getPrefs().getString("nickname", ""));
        SettingDetailActivity activity = AccountSecurityTest.open();
        activity.findViewById(2131231221).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MainScreen.settle(100); // the chooser's click arrives through the main looper
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(2131231309)).setText("miner@mail.example");
        form.findViewById(2131231654).performClick();
        // The code is read from the server's outbox, because the form never shows it.
        MainScreen.await("the mail code", () -> api.outbox.containsKey("miner@mail.example"));
        ((EditText) form.findViewById(2131230939)).setText(api.outbox.get("miner@mail.example"));
        ((EditText) form.findViewById(2131231410)).setText("mailed789");
        AccountSecurityTest.ok(form);
        MainScreen.await("the change", () -> !form.isShowing());
        // Signing in with the new password is the proof that the change reached the server.
        MainScreen.signIn("13800000003", "mailed789");
    }

    @Test
    public void checkInAfterLoginCountsOncePerDay() throws Exception {
        MainScreen.server(false);
        MainActivity main = MainScreen.start(null).get();
        // The login screen MainActivity launched; its request intent is later used to hand a
        // result back to main.
        Intent request = MainScreen.started("the login screen");
        LoginActivity login = AccountTest.login("13800000003", "miner123");
        MainScreen.await("the login", login::isFinishing);
        // Returning RESULT_OK to main's own request is what sets off the check-in.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        MainScreen.await("the check-in", () -> ShadowToast.showedToast("每日登录深空，经验+10"));

        // checked in again the same day (the day's mark cleared on this device): asked, counted once
        main.getSharedPreferences("aurora", 0).edit().remove("login_date").commit();
        ShadowToast.reset();
        long before = asked("/points/daily");
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        // The second request must be sent, so the count rises by exactly one.
        MainScreen.await("the second check-in", () -> asked("/points/daily") == before + 1);
        MainScreen.settle(500);
        // After settling, no reward toast may appear, because the server did not count the day
        // twice.
        assertFalse(ShadowToast.showedToast("每日登录深空，经验+10"));
        PointsActivity points = PointsTaskTest.points();
        MainScreen.await("the exp", () -> "50 / 100".contentEquals(points.levelUpNum.getText()));
    }

    @Test
    public void badPhoneNumberIsRefusedBeforeAsking() throws Exception {
        MainScreen.server(false);
        // Counted before the attempts, so any login or SMS request they send would raise the
        // total.
        long before = asked("/user/login/pre") + asked("/user/register/sms");
        AccountTest.login("12800000003", "miner123");
        MainScreen.await("the login refusal", () -> ShadowToast.showedToast("手机号格式不正确"));
        ShadowToast.reset();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        MainScreen.await("the registration session", () -> register.session != null);
        register.phoneEdit.setText("1390000000");
        register.getCodeButton.performClick();
        MainScreen.await("the code refusal", () -> ShadowToast.showedToast("手机号格式不正确"));
        // Waiting after the toast lets a late request show up before the counts are compared.
        MainScreen.settle(300);
        assertEquals(before, asked("/user/login/pre") + asked("/user/register/sms"));
        assertNull(TokenStore.getToken());
    }

    @Test
    public void wrongOrExpiredCodeIsRefused() throws Exception {
        ForumApi api = MainScreen.server(false);
        String phone = "13900000008";
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        MainScreen.await("the registration session", () -> activity.session != null);
        activity.phoneEdit.setText(phone);
        activity.getCodeButton.performClick();
        MainScreen.await("the code", () -> api.outbox.containsKey(phone));
        activity.passwordEdit.setText("newpass12");
        activity.confirmEdit.setText("newpass12");
        String code = api.outbox.get(phone);
        // Picks a code that can never be the real one: 111111 if the sent code is 000000, and
        // 000000 otherwise.
        activity.codeEdit.setText(code.equals("000000") ? "111111" : "000000");
        activity.registerButton.performClick();
        MainScreen.await("the wrong code", () -> ShadowToast.showedToast("验证码错误"));
        // Moving the server clock one minute past the code's lifetime turns the correct code into
        // an expired one.
        api.clock = Clock.offset(api.clock, Duration.ofMinutes(ForumApi.CODE_MINUTES + 1));
        activity.codeEdit.setText(code);
        activity.registerButton.performClick();
        MainScreen.await("the expired code", () -> ShadowToast.showedToast("验证码已过期"));
        // Both refusals keep the registration screen open.
        assertFalse(activity.isFinishing());
    }
}
