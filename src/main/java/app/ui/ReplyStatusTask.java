/*
 * Runnable that drives the reply screen's state by variant. Variant 0 shows a loading dialog and
 * stores it in loadingDialog. Variant 1 closes that dialog, shows a success toast, marks the
 * activity's intent with reply_status=success and finishes with RESULT_OK. Other variants close
 * the dialog and call refreshImages.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.data.MessageDialog;
import app.report.DialogUtils;

import com.quatetix.box.activities.ReplyActivity;

// Show loading or success state on reply UI
public final class ReplyStatusTask implements Runnable {

    public final int variant;
    public final ReplyActivity activity;

    public ReplyStatusTask(final ReplyActivity activity, final int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                // The dialog is kept on the activity so the other variants and ReplyToastTask can
                // dismiss it.
                this.activity.loadingDialog = DialogUtils.showLoadingDialog(this.activity, "正在上传图片", false);
                break;
            case 1:
                final MessageDialog dialog = this.activity.loadingDialog;
                // loadingDialog may never have been shown, so a null value is skipped.
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText((Context) this.activity, (CharSequence) "回复成功", 0).show();
                final Intent intent = this.activity.getIntent();
                intent.putExtra("reply_status", "success");
                this.activity.setIntent(intent);
                // -1 is RESULT_OK; the same intent carrying reply_status goes back to the caller
                // before finish.
                this.activity.setResult(-1, intent);
                this.activity.finish();
                break;
            default:
                final MessageDialog dialog2 = this.activity.loadingDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                this.activity.refreshImages();
                break;
        }
    }
}
