/*
 * Receives a login outcome as a two-argument function and switches to the login screen's UI thread
 * to report it. The type field picks how the arguments are read. Types 0 and 1 take a success flag
 * and a message, and any other type takes a unionId and an error message. Each path first checks
 * that the activity is not finishing, and each returns Unit.
 */
package app.ui;

import android.content.Intent;

import com.quatetix.box.activities.LoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class LoginResultHandler extends Lambda implements Function2 {

    /**
     * Picks the branch in invoke. The meaning of object1 and object2 depends on it, so callers
     * must pair the right type with the right arguments.
     */
    public final int type;
    public final LoginActivity activity;

    public LoginResultHandler(LoginActivity loginActivity, int type) {
        super(2);
        this.type = type;
        this.activity = loginActivity;
    }

    @Override
    public final Object invoke(Object object1, Object object2) {
        switch (this.type) {
            case 0: {
                Intent intent;
                // Unboxing fails with NullPointerException on null and ClassCastException on a
                // non-Boolean.
                boolean booleanValue = (Boolean) object1;
                String string2 = (String) object2;
                LoginActivity activity = this.activity;
                // Skips all UI work once the screen is closing, so nothing runs on a finished
                // activity.
                if (!activity.isFinishing()) {
                    if (booleanValue) {
                        activity.runOnUiThread(new LoginResultRunnable(activity, 1));
                        intent = new Intent();
                    } else {
                        activity.runOnUiThread(new LoginToastRunnable(activity, string2, 0));
                        intent = new Intent();
                    }
                    // Both outcomes return RESULT_OK (-1) with an empty Intent and close the
                    // screen. Success and failure differ only in the runnable queued above.
                    activity.setResult(-1, intent);
                    activity.finish();
                }

                return Unit.INSTANCE;
            }
            case 1: {
                boolean booleanValue2 = (Boolean) object1;
                String string3 = (String) object2;
                LoginActivity activity = this.activity;
                if (!activity.isFinishing()) {
                    // On failure the message is shown as a toast with type 4, which also dismisses
                    // the progress dialog. On success LoginResultRunnable type 3 runs.
                    activity.runOnUiThread(!booleanValue2 ? new LoginToastRunnable(activity, string3, 4) : new LoginResultRunnable(activity, 3));
                }

                return Unit.INSTANCE;
            }
            default: {
                String unionId = (String) object1;
                String errMsg = (String) object2;
                LoginActivity activity = this.activity;
                if (!activity.isFinishing()) {
                    // A non-null unionId moves on to the account-binding request (type 5). A null
                    // one shows errMsg (type 6 falls to the default toast branch).
                    if (unionId != null) {
                        activity.runOnUiThread(new LoginToastRunnable(activity, unionId, 5));
                    } else {
                        activity.runOnUiThread(new LoginToastRunnable(activity, errMsg, 6));
                    }
                }

                return Unit.INSTANCE;
            }
        }
    }
}
