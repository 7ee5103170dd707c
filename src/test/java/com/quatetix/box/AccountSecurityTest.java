/*
 * Opens SettingDetailActivity with action "account" after a real sign-in on the test server. It
 * works through the dialogs that screen shows by means of ShadowDialog's latest dialog. open,
 * dialog and ok are shared helpers that AccountRulesTest also calls.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.data.TokenStore;
import com.quatetix.box.activities.SettingDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.ForumApi;

/** The account security screen; change password by the old one; bind an email. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    /**
     * The "account" action extra selects the account security content of SettingDetailActivity.
     */
    static SettingDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingDetailActivity.class).putExtra("action", "account");
        return Robolectric.buildActivity(SettingDetailActivity.class, intent).setup().get();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Accepts either an AppCompat or a framework AlertDialog and clicks its positive button; any
     * other Dialog type fails the cast.
     */
    static void ok(Dialog d) {
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
    }

    @Test
    public void showsTheBoundMail() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000001", "admin123");
        SettingDetailActivity activity = open();
        TextView mail = activity.findViewById(2131230864);
        // The bound address appears only after the screen's request answers, so the test waits
        // rather than reading it straight away.
        MainScreen.await("the bound mail", () -> "steve@mail.example".contentEquals(mail.getText()));
    }

    @Test
    public void changePasswordByTheOldOne() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000003", "miner123");
        SettingDetailActivity activity = open();
        activity.findViewById(2131231221).performClick();
        // The positive button on the chooser leads to the form that asks for the old password,
        // then the new one twice.
        ok(dialog());
        MainScreen.settle(100); // the chooser's click arrives through the main looper
        Dialog form = dialog();
        ((EditText) form.findViewById(2131231451)).setText("miner123");
        ((EditText) form.findViewById(2131231412)).setText("deeper456");
        ((EditText) form.findViewById(2131230950)).setText("deeper456");
        ok(form);
        MainScreen.await("the change", () -> !form.isShowing());
        // Signing in again with the new password is the proof that the change reached the server.
        MainScreen.signIn("13800000003", "deeper456");
        assertNotNull(TokenStore.getToken());
    }

    @Test
    public void bindAnEmail() throws Exception {
        ForumApi api = MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        SettingDetailActivity activity = open();
        activity.findViewById(2131231228).performClick();
        Dialog form = dialog();
        String address = "alex@mail.example";
        ((EditText) form.findViewById(R.id.et_email)).setText(address);
        form.findViewById(R.id.btn_send_code).performClick();
        MainScreen.await("the mail code", () -> api.outbox.containsKey(address));
        ((EditText) form.findViewById(R.id.et_captcha)).setText(api.outbox.get(address));
        ok(form);
        TextView mail = activity.findViewById(2131230864);
        // Once the dialog is confirmed, the screen's mail label must show the new address.
        MainScreen.await("the bound mail", () -> address.contentEquals(mail.getText()));
    }
}
