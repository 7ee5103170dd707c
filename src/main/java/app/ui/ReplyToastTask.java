/*
 * Runnable that ends a pending reply step with a message: it dismisses the activity's
 * loadingDialog when one exists and shows message as a short toast. Both variants behave the same.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import app.data.MessageDialog;

import com.quatetix.box.activities.ReplyActivity;

public final class ReplyToastTask implements Runnable {

    // Show message on reply activity
    public final int variant;
    public final ReplyActivity activity;
    /**
     * ReplyResultCallback passes its error argument here as the toast text.
     */
    public final String message;

    public ReplyToastTask(final ReplyActivity activity, final String message, final int variant) {
        this.variant = variant;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:

                final ReplyActivity replyActivity = this.activity;
                final MessageDialog dialog = replyActivity.loadingDialog;
                // Dismissing first closes any loading dialog left open by ReplyStatusTask variant
                // 0; a null value is skipped.
                if (dialog != null) {
                    dialog.dismiss();
                }
                final Context context = (Context) replyActivity;
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, (CharSequence) this.message, 0).show();
                break;
            default:

                final ReplyActivity replyActivity2 = this.activity;
                final MessageDialog dialog2 = replyActivity2.loadingDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                final Context context2 = (Context) replyActivity2;
                Toast.makeText(context2, (CharSequence) this.message, 0).show();
                break;
        }
    }
}
