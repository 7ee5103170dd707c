/*
 * Sends a mail verification code to the address typed into a text field when a button is clicked.
 * Both modes show a loading dialog stored on the activity, read the field and call
 * AccountRepository.sendMailCode. They differ only in the mode passed to the SettingButtonCallback
 * that receives the reply, together with the button.
 */
package app.ui;

import android.view.View;

import app.account.AccountRepository;
import app.data.MessageDialog;
import app.report.DialogUtils;
import com.quatetix.box.activities.SettingDetailActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import kotlin.jvm.internal.Intrinsics;

public final class SettingDetailClickListener implements View.OnClickListener {
    // Selects which callback variant is passed along with the mail code request.
    public final int mode;
    public final SettingDetailActivity activity;
    public final TextInputEditText input;
    public final MaterialButton button;

    public SettingDetailClickListener(SettingDetailActivity settingDetailActivity, TextInputEditText textInputEditText, MaterialButton materialButton, int mode) {
        this.mode = mode;
        this.activity = settingDetailActivity;
        this.input = textInputEditText;
        this.button = materialButton;
    }

    @Override
    public final void onClick(View v) {
        MaterialButton materialButton = this.button;
        TextInputEditText textInputEditText = this.input;
        SettingDetailActivity settingDetailActivity = this.activity;
        switch (this.mode) {
            case 0:
                int defaultValue = SettingDetailActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(settingDetailActivity, "this$0");
                int flags = MessageDialog.defaultFlags;
                settingDetailActivity.loadingDialog = DialogUtils.showLoadingDialog(settingDetailActivity, "\u6b63\u5728\u53d1\u9001\u9a8c\u8bc1\u7801", false);
                // String.valueOf turns a null Editable into the text null instead of throwing, so
                // the request always gets a string.
                String email = String.valueOf(textInputEditText.getText());
                AccountRepository accountRepository = settingDetailActivity.userViewModel;
                if (accountRepository != null) {
                    // The second argument is null. The button is not changed here; it is handed to
                    // the callback along with the activity.
                    accountRepository.sendMailCode(email, null, new SettingButtonCallback(settingDetailActivity, materialButton, 0));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                    throw null;
                }
            default:
                int defaultValue2 = SettingDetailActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(settingDetailActivity, "this$0");
                int loadingFlags = MessageDialog.defaultFlags;
                settingDetailActivity.loadingDialog = DialogUtils.showLoadingDialog(settingDetailActivity, "\u6b63\u5728\u53d1\u9001\u9a8c\u8bc1\u7801", false);
                String address = String.valueOf(textInputEditText.getText());
                AccountRepository repository = settingDetailActivity.userViewModel;
                if (repository != null) {
                    // Only the callback's mode, 1 rather than 0, differs from the branch above.
                    repository.sendMailCode(address, null, new SettingButtonCallback(settingDetailActivity, materialButton, 1));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                    throw null;
                }
        }
    }
}
