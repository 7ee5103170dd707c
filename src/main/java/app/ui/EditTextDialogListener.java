/*
 * Handles the confirm button of the profile text-edit dialogs: mode 0 submits the field's text as
 * the new nickname, and any other mode submits it as the signature. Both paths read the EditText
 * only at click time, show a busy state, and start an asynchronous request whose callback is
 * handed the DialogInterface.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import app.account.AccountRepository;
import app.data.MessageDialog;
import app.report.DialogUtils;
import auth.sdk.TencentSdk;
import com.quatetix.box.activities.ProfileSettingActivity;
import kotlin.jvm.internal.Intrinsics;

public final class EditTextDialogListener implements DialogInterface.OnClickListener {
    // 0 updates the nickname, anything else the signature.
    public final int mode;
    public final ProfileSettingActivity activity;
    public final EditText editText;

    public EditTextDialogListener(ProfileSettingActivity profileSettingActivity, EditText editText, int mode) {
        this.mode = mode;
        this.activity = profileSettingActivity;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Copies the activity and field captured when ProfileSettingClickListener built the
        // dialog.
        ProfileSettingActivity profileSettingActivity = this.activity;
        EditText editText = this.editText;
        switch (this.mode) {
            case 0:
                int defaultValue = ProfileSettingActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(profileSettingActivity, "this$0");
                Intrinsics.checkNotNullParameter(editText, "$editText");
                int flags = MessageDialog.defaultFlags;
                // The loading dialog is kept on the activity rather than in a local, so code
                // outside this listener can reach it later.
                profileSettingActivity.loadingDialog = DialogUtils.showLoadingDialog(profileSettingActivity, "\u6b63\u5728\u66f4\u65b0\u4fe1\u606f...", false);
                String nickname = editText.getText().toString();
                AccountRepository accountRepository = profileSettingActivity.userViewModel;
                // userViewModel must already be assigned; otherwise the Kotlin runtime throws
                // UninitializedPropertyAccessException and no request is made.
                if (accountRepository != null) {
                    accountRepository.updateNickname(nickname, new ResultContinuation(profileSettingActivity, 5, dialogInterface));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                    throw null;
                }
            default:
                int defaultValue2 = ProfileSettingActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(profileSettingActivity, "this$0");
                Intrinsics.checkNotNullParameter(editText, "$editText");
                // The signature path shows its busy state through a runnable posted to the UI
                // thread instead of a loading dialog.
                profileSettingActivity.runOnUiThread(new ProfileStatusRunnable(profileSettingActivity, 0));
                String sign = editText.getText().toString();
                TencentSdk tencentSdk = profileSettingActivity.profileViewModel;
                if (tencentSdk != null) {
                    // The first argument names the profile field being edited. The same text is
                    // also given to the callback together with the dialog.
                    tencentSdk.editProfile("sign", sign, new DialogResultHandler(profileSettingActivity, dialogInterface, sign));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("profileViewModel");
                    throw null;
                }
        }
    }
}
