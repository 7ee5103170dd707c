package app.ui;

import android.content.Intent;

import com.quatetix.box.activities.SaveEditorActivity;

import kotlin.jvm.internal.Intrinsics;
import app.data.MessageDialog;

/**
 * A {@link Runnable} implementation that is used to finish the save editor activity.
 * This runnable dismisses the loading dialog, and sets the result of the activity to
 * {@link android.app.Activity#RESULT_OK} with the intent containing the save name.
 */
public final class SaveEditorFinishRunnable implements Runnable {
    /**
     * The {@link SaveEditorActivity} instance that is the target of the runnable.
     */
    public final SaveEditorActivity activity;
    /**
     * Selects the branch to run; both branches finish the activity the same way.
     */
    public final int mode;

    public SaveEditorFinishRunnable(SaveEditorActivity saveEditorActivity, int i) {
        this.mode = i;
        this.activity = saveEditorActivity;
    }

    /**
     * Called when the runnable is executed.
     * This method dismisses the loading dialog, and sets the result of the activity
     * to {@link android.app.Activity#RESULT_OK} with the intent containing the save name.
     * Finally, it finishes the activity.
     */
    public final void run() {
        int i = this.mode;
        SaveEditorActivity saveEditorActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(saveEditorActivity, "this$0");
                // loadingDialog must be set. If it is null, this throws before any result is set
                // and the activity stays open.
                MessageDialog messageDialog = saveEditorActivity.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                    Intent intent = saveEditorActivity.getIntent();
                    // saveName must also be set. By the time a missing name throws, the dialog is
                    // already dismissed.
                    String str = saveEditorActivity.saveName;
                    if (str != null) {
                        // The name is added to the activity's own intent, which is then returned
                        // with RESULT_OK (-1) so the caller can read "save_name".
                        intent.putExtra("save_name", str);
                        saveEditorActivity.setResult(-1, saveEditorActivity.getIntent());
                        saveEditorActivity.finish();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("saveName");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                throw null;
            // Same steps as mode 0; the mode value does not change the outcome.
            default:
                Intrinsics.checkNotNullParameter(saveEditorActivity, "this$0");
                MessageDialog messageDialog2 = saveEditorActivity.loadingDialog;
                if (messageDialog2 != null) {
                    messageDialog2.dismiss();
                    Intent intent2 = saveEditorActivity.getIntent();
                    String str2 = saveEditorActivity.saveName;
                    if (str2 != null) {
                        intent2.putExtra("save_name", str2);
                        saveEditorActivity.setResult(-1, saveEditorActivity.getIntent());
                        saveEditorActivity.finish();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("saveName");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                throw null;
        }
    }
}
