/*
 * Kotlin two-argument callback written in Java: invoke receives a success flag and a message, does
 * nothing once the activity is finishing, and moves all view work onto the UI thread. It returns
 * Unit so Kotlin callers see an ordinary Unit-returning function.
 */
package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.quatetix.box.activities.SettingDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Result of binding the chat-app account from the account security screen (action 7): success
 * closes the progress dialog and the screen through ViewUpdateTask 18; failure closes the dialog
 * and shows the message.
 */
public final class ActivityCallback2 extends Lambda implements Function2 {
    public final SettingDetailActivity activity;
    public final int action;
    public final ProgressDialog progressDialog;

    public ActivityCallback2(SettingDetailActivity activity, int action, ProgressDialog progressDialog) {
        super(2);
        this.activity = activity;
        this.action = action;
        this.progressDialog = progressDialog;
    }

    @Override
    public final Object invoke(Object result, Object message) {
        final SettingDetailActivity activity = this.activity;
        final ProgressDialog dialog = this.progressDialog;
        if (activity.isFinishing()) {
            return Unit.INSTANCE;
        }
        // A null result counts as failure; a result that is not a Boolean would throw
        // ClassCastException.
        if (result != null && (Boolean) result) {
            activity.runOnUiThread(new ViewUpdateTask(dialog, 18, activity));
        } else {
            final String text = (String) message;
            activity.runOnUiThread(() -> {
                dialog.dismiss();
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, text, 0).show();
            });
        }
        return Unit.INSTANCE;
    }
}
