/*
 * Carries out one registration UI step on RegisterActivity, chosen by mode. Mode 0 shows a toast,
 * sets a fixed label on getCodeButton, disables it and starts a CodeCountdownTimer. Mode 1 only
 * closes the loading dialog, while mode 2 and the default show a toast and finish the activity.
 * Every mode dismisses the loading dialog when one is set.
 */
package app.ui;

import android.widget.TextView;
import android.widget.Toast;

import app.data.MessageDialog;

import com.quatetix.box.activities.RegisterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterStateRunnable implements Runnable {
    public final int mode;
    public RegisterStateRunnable(RegisterActivity registerActivity, int mode) {
        this.mode = mode;
        this.activity = registerActivity;
    }
    public final RegisterActivity activity;

    @Override
    public final void run() {
        RegisterActivity registerActivity = this.activity;
        switch (this.mode) {
    case 0:
        // getCodeButton must be set; an unset field throws before the timer starts.
        Intrinsics.checkNotNullParameter(registerActivity, "this$0");
        Toast.makeText(registerActivity, 2131886398, 0).show();
        TextView labelView = registerActivity.getCodeButton;
        if (labelView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("getCodeButton");
            throw null;
        }
        labelView.setText("120秒后重试");
        TextView buttonView = registerActivity.getCodeButton;
        if (buttonView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("getCodeButton");
            throw null;
        }
        // Nothing in this class enables the button again.
        buttonView.setEnabled(false);
        // start returns the timer, which is only checked for null and not kept in a field.
        Intrinsics.checkNotNullExpressionValue(new CodeCountdownTimer(registerActivity).start(), "start(...)");
        MessageDialog messageDialog = registerActivity.loadingDialog;
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        return;
    case 1:
        Intrinsics.checkNotNullParameter(registerActivity, "this$0");
        MessageDialog messageDialog2 = registerActivity.loadingDialog;
        if (messageDialog2 != null) {
            messageDialog2.dismiss();
        }
        return;
    case 2:
        Intrinsics.checkNotNullParameter(registerActivity, "this$0");
        MessageDialog messageDialog3 = registerActivity.loadingDialog;
        if (messageDialog3 != null) {
            messageDialog3.dismiss();
        }
        Toast.makeText(registerActivity, 2131886377, 0).show();
        // finish comes after the dialog is dismissed, so no dialog is left over the closing
        // activity.
        registerActivity.finish();
        return;
    default:
        Intrinsics.checkNotNullParameter(registerActivity, "this$0");
        // Here the toast comes before the dismiss, unlike mode 2; both modes end by finishing the
        // activity.
        Toast.makeText(registerActivity, 2131886378, 0).show();
        MessageDialog messageDialog4 = registerActivity.loadingDialog;
        if (messageDialog4 != null) {
            messageDialog4.dismiss();
        }
        registerActivity.finish();
        return;
}
    }
}
