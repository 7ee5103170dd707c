/*
 * Positive-button handler for three account dialogs on the settings detail screen: change password
 * with the old password, change password with a mail code, and bind a mail address. Each mode
 * reads the dialog's text fields, shows a loading dialog stored on the activity, and sends the
 * request using the activity's userViewModel. Results go to SettingConfirmCallback or
 * DialogResultHandler, and both are given the dialog interface.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import com.quatetix.box.activities.SettingDetailActivity;
import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONObject;

import app.account.AccountRepository;
import app.account.PostDispatcher;
import app.auth.ResponseHandler;
import app.data.MessageDialog;
import app.net.ApiClient;
import app.report.DialogUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PasswordDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final TextInputEditText firstInput;
    public final SettingDetailActivity activity;
    /**
     * Despite its name, this holds the constructor's third field argument; mode 0 reads it as the
     * confirmation, mode 1 as the new password, and mode 2 only passes it on.
     */
    public final TextView secondInput;
    /**
     * Holds the constructor's second field argument, read as the new password in mode 0, the mail
     * code in mode 1 and the bind code in mode 2.
     */
    public final TextInputEditText thirdInput;

    public PasswordDialogClickListener(TextInputEditText firstInput, TextInputEditText secondInput, TextInputEditText thirdInput, SettingDetailActivity activity, int i) {
        this.mode = i;
        this.firstInput = firstInput;
        this.thirdInput = secondInput;
        this.secondInput = thirdInput;
        this.activity = activity;
    }

    /**
     * Fixes mode 2 (mail bind); the last argument may be any TextView, because mode 2 hands it to
     * DialogResultHandler instead of reading its text.
     */
    public PasswordDialogClickListener(SettingDetailActivity activity, TextInputEditText firstInput, TextInputEditText secondInput, TextView thirdInput) {
        this.mode = 2;
        this.activity = activity;
        this.firstInput = firstInput;
        this.thirdInput = secondInput;
        this.secondInput = thirdInput;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            int mode = this.mode;
            TextView confirmPass = this.secondInput;
            TextInputEditText thirdInput = this.thirdInput;
            TextInputEditText firstInput = this.firstInput;
            SettingDetailActivity activity = this.activity;
            switch (mode) {
                case 0:
                    int defaultValue = SettingDetailActivity.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    String oldPassword = String.valueOf(firstInput.getText());
                    String newPassword = String.valueOf(thirdInput.getText());
                    String confirmPassword = String.valueOf(confirmPass.getText());
                    int dialogDefault = MessageDialog.defaultFlags;
                    activity.loadingDialog = DialogUtils.showLoadingDialog(activity, "正在修改...", false);
                    AccountRepository accountRepository = activity.userViewModel;
                    if (accountRepository != null) {
                        // The "old_password" type sends the new password twice (new and
                        // confirmation) and the old password, with null for the mail code;
                        // callback mode 1 separates this result from the mail-code path.
                        accountRepository.changePassword("old_password", newPassword, confirmPassword, oldPassword, null, new SettingConfirmCallback(activity, dialogInterface, 1));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                        throw null;
                    }
                case 1:
                    int defaultValue2 = SettingDetailActivity.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // The mail field is read but its text is discarded; this change sends only the
                    // code and the new password.
                    String.valueOf(firstInput.getText());
                    String code = String.valueOf(thirdInput.getText());
                    String newPassword2 = String.valueOf(confirmPass.getText());
                    int dialogDefault2 = MessageDialog.defaultFlags;
                    activity.loadingDialog = DialogUtils.showLoadingDialog(activity, "正在修改...", false);
                    AccountRepository accountRepository2 = activity.userViewModel;
                    if (accountRepository2 != null) {
                        // The single new-password field is sent as both password and confirmation,
                        // the old password is null and the code is filled in.
                        accountRepository2.changePassword("mail", newPassword2, newPassword2, null, code, new SettingConfirmCallback(activity, dialogInterface, 0));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                        throw null;
                    }
                default:
                    int defaultValue3 = SettingDetailActivity.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    int dialogDefault3 = MessageDialog.defaultFlags;
                    activity.loadingDialog = DialogUtils.showLoadingDialog(activity, "正在绑定", false);
                    String mail = String.valueOf(firstInput.getText());
                    String mailCode = String.valueOf(thirdInput.getText());
                    AccountRepository accountRepository3 = activity.userViewModel;
                    if (accountRepository3 != null) {
                        DialogResultHandler listener = new DialogResultHandler(activity, confirmPass, dialogInterface, 3);
                        // The response travels from ResponseHandler to this PostDispatcher and
                        // then to DialogResultHandler, which holds the dialog and the extra
                        // TextView.
                        PostDispatcher listener2 = new PostDispatcher(28, listener);
                        app.auth.AuthSession userStore = accountRepository3.store;
                        // getClass() only throws if the repository's store is null; the request
                        // below is built and sent without using it.
                        userStore.getClass();
                        JSONObject json = new JSONObject();
                        json.put("mail", mail);
                        json.put("code", mailCode);
                        // The bind request is posted directly through postEncrypted to the bind
                        // endpoint instead of through a repository method.
                        new ApiClient(6).postEncrypted("/user/mail/bind", json, new ResponseHandler(listener2, 1));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                    throw null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from JSONObject.put) without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
