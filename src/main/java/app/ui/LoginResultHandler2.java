package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.quatetix.box.activities.LoginActivity;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * A {@link Function2} implementation that handles login results in {@link LoginActivity}.
 * <ul>
 *     <li>Mode 0 receives a success flag and a message. On success the loading dialog is
 *     dismissed, the result is set to RESULT_OK and the activity is finished; otherwise, if the
 *     activity is not finishing, the message is shown on the UI thread.</li>
 *     <li>Mode 1 receives a map of user data (or null) and a message. If the activity is not
 *     finishing, either the message (no data) or the user data dialog is shown on the UI thread.</li>
 * </ul>
 * Both modes return a {@link Unit} instance.
 */
public final class LoginResultHandler2 extends Lambda implements Function2 {
    /**
     * The {@link LoginActivity} instance that this function is associated with.
     */
    public final LoginActivity activity;
    /**
     * The progress dialog that is shown while the login request is being processed.
     */
    public final ProgressDialog dialog;
    /**
     * Selects which kind of result is handled.
     */
    public final int mode;

    /**
     * The (dialog, activity) argument order selects mode 0. The reversed order at the other
     * constructor selects mode 1.
     */
    public LoginResultHandler2(ProgressDialog progressDialog, LoginActivity loginActivity) {
        super(2);
        this.mode = 0;
        this.dialog = progressDialog;
        this.activity = loginActivity;
    }

    /**
     * Invokes the function with the given result and message.
     *
     * @param obj A success flag in mode 0, the user data map (possibly null) in mode 1.
     * @param obj2 The message returned with the result.
     * @return Always returns a {@link Unit} instance.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        LoginActivity loginActivity = this.activity;
        switch (i) {
            case 0:
                // A null flag throws NullPointerException on unboxing.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                String str = (String) obj2;
                if (booleanValue) {
                    // On success the activity is finished from the calling thread directly,
                    // without runOnUiThread.
                    this.dialog.dismiss();
                    Intent intent = new Intent();
                    loginActivity.setResult(-1, intent);
                    loginActivity.finish();
                } else if (!loginActivity.isFinishing()) {
                    loginActivity.runOnUiThread(new LoginToastRunnable(loginActivity, str, 3));
                }
                return Unit.INSTANCE;
            default:
                Map map = (Map) obj;
                String str2 = (String) obj2;
                if (!loginActivity.isFinishing()) {
                    // With a null map, mode 0 of LoginResultRunnable2 shows the message, returns
                    // RESULT_OK and finishes the activity. With a map, the profile dialog opens
                    // with the dialog, activity, map and message in that order.
                    Runnable uiUpdateRunnable = map == null ? new LoginResultRunnable2(this.dialog, loginActivity, str2, 0) : new UiUpdateRunnable(this.dialog, loginActivity, map, str2, 0);
                    loginActivity.runOnUiThread(uiUpdateRunnable);
                }
                return Unit.INSTANCE;
        }
    }

    public LoginResultHandler2(LoginActivity loginActivity, ProgressDialog progressDialog) {
        super(2);
        this.mode = 1;
        this.activity = loginActivity;
        this.dialog = progressDialog;
    }
}
