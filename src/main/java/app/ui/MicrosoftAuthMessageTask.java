/*
 * Posts a short toast to MicrosoftAuthActivity from any thread, mostly after closing the
 * activity's loading dialog. The constructor takes the activity, the text and a kind code, and run
 * switches on that code. Kinds 0, 1 and any value above 3 dismiss the dialog and then show the
 * toast. Kind 2 only shows the toast. Kind 3 also closes the activity.
 */
package app.ui;

import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import app.data.MessageDialog;

import com.quatetix.box.activities.MicrosoftAuthActivity;

public final class MicrosoftAuthMessageTask implements Runnable {
    /**
     * Picks the branch in run. Any value other than 0 to 3 falls to the default branch, which acts
     * exactly like kinds 0 and 1.
     */
    public final int kind;
    public final MicrosoftAuthActivity activity;
    public final String message;

    public MicrosoftAuthMessageTask(MicrosoftAuthActivity activity, String message, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        // Every branch except kind 2 reads loadingDialog and throws an uninitialized-property
        // exception while it is still null. Those kinds must therefore run only after the activity
        // has stored a dialog there, for example through MicrosoftAuthTask step 0.
        switch (this.kind) {
            case 0:
                MicrosoftAuthActivity this$0 = this.activity;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                MessageDialog messageDialog = this$0.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                    Toast.makeText(this$0, this.message, 0).show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
            case 1:
                MicrosoftAuthActivity this$02 = this.activity;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                MessageDialog messageDialog2 = this$02.loadingDialog;
                if (messageDialog2 != null) {
                    messageDialog2.dismiss();
                    Toast.makeText(this$02, this.message, 0).show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
            case 2:
                MicrosoftAuthActivity this$03 = this.activity;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // This branch leaves loadingDialog alone, so it is the only kind that works before
                // any dialog has been created.
                Toast.makeText(this$03, this.message, 0).show();
                return;
            case 3:
                MicrosoftAuthActivity this$04 = this.activity;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                MessageDialog messageDialog3 = this$04.loadingDialog;
                if (messageDialog3 != null) {
                    messageDialog3.dismiss();
                    Toast.makeText(this$04, this.message, 0).show();
                    // The activity closes without setResult, so the caller gets whatever result
                    // was set earlier, unlike steps 4 and default of MicrosoftAuthTask, which set
                    // RESULT_OK first.
                    this$04.finish();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
            default:
                MicrosoftAuthActivity this$05 = this.activity;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                MessageDialog messageDialog4 = this$05.loadingDialog;
                if (messageDialog4 != null) {
                    messageDialog4.dismiss();
                    Toast.makeText(this$05, this.message, 0).show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
        }
    }
}
