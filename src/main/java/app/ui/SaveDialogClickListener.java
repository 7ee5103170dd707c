/*
 * Handles a save editor dialog button by either discarding or writing the edits, chosen by the
 * mode fixed at construction. Modes 0 and 2 dismiss the dialog and finish the activity with result
 * code -100. Mode 1 and every other mode dismiss the dialog, store a new loading dialog in
 * loadingDialog, and start a thread running LocalPlayerLoader's invoke. Mode 1 passes loader mode
 * 0, and every other mode passes loader mode 1.
 */
package app.ui;

import android.content.DialogInterface;

import com.quatetix.box.activities.SaveEditorActivity;

import app.data.MessageDialog;
import app.report.DialogUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SaveDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SaveEditorActivity activity;

    public SaveDialogClickListener(SaveEditorActivity saveEditorActivity, int mode) {
        this.mode = mode;
        this.activity = saveEditorActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SaveEditorActivity saveEditorActivity = this.activity;
        switch (this.mode) {
            case 0: {
                int zero = SaveEditorActivity.zero;
                Intrinsics.checkNotNullParameter(saveEditorActivity, "this$0");
                dialog.dismiss();
                // -100 is neither RESULT_OK (-1) nor RESULT_CANCELED (0); a caller that started
                // this activity for a result receives it.
                saveEditorActivity.setResult(-100);
                saveEditorActivity.finish();
                return;
            }
            case 1: {
                int zero = SaveEditorActivity.zero;
                Intrinsics.checkNotNullParameter(saveEditorActivity, "this$0");
                dialog.dismiss();
                int defaultFlags = MessageDialog.defaultFlags;
                // The loading dialog is stored before the thread starts, so the field is already
                // set when the background work begins.
                saveEditorActivity.loadingDialog = DialogUtils.showLoadingDialog(saveEditorActivity, "正在写入数据...", false);
                // The loader runs on its own thread, which keeps the UI thread free while data is
                // written.
                new Thread(new LocalPlayerLoader(saveEditorActivity, 0)::invoke).start();
                return;
            }
            case 2: {
                int zero = SaveEditorActivity.zero;
                Intrinsics.checkNotNullParameter(saveEditorActivity, "this$0");
                dialog.dismiss();
                saveEditorActivity.setResult(-100);
                saveEditorActivity.finish();
                return;
            }
            default: {
                int zero = SaveEditorActivity.zero;
                Intrinsics.checkNotNullParameter(saveEditorActivity, "this$0");
                dialog.dismiss();
                int defaultFlags = MessageDialog.defaultFlags;
                saveEditorActivity.loadingDialog = DialogUtils.showLoadingDialog(saveEditorActivity, "正在写入数据...", false);
                // Same steps as mode 1, except LocalPlayerLoader receives mode 1.
                new Thread(new LocalPlayerLoader(saveEditorActivity, 1)::invoke).start();
                return;
            }
        }
    }
}
