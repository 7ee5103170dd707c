/*
 * Button handler for a settings-detail chooser dialog that dismisses it and starts the chosen
 * account flow. Mode 0 builds a dialog to change the password with the old password, and mode 1
 * one to change it with a mail code. Each dialog comes from an inflated layout whose fields are
 * passed to a PasswordDialogClickListener for the confirm button. Any other mode starts
 * MicrosoftAuthActivity in binding mode for a result.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.quatetix.box.activities.MicrosoftAuthActivity;
import com.quatetix.box.activities.SettingDetailActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import kotlin.jvm.internal.Intrinsics;

public final class SettingDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SettingDetailActivity activity;

    public SettingDialogClickListener(SettingDetailActivity settingDetailActivity, int i) {
        this.mode = i;
        this.activity = settingDetailActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        SettingDetailActivity settingDetailActivity = this.activity;
        switch (mode) {
            case 0:
                int defaultValue = SettingDetailActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(settingDetailActivity, "this$0");
                dialogInterface.dismiss();
                // Inflated with a null parent because AlertDialog.Builder.setView attaches the
                // view to the dialog.
                View view = settingDetailActivity.getLayoutInflater().inflate(2131427403, null);
                TextInputEditText oldPass = (TextInputEditText) view.findViewById(2131231451);
                TextInputEditText newPass = (TextInputEditText) view.findViewById(2131231412);
                TextInputEditText confirmPass = (TextInputEditText) view.findViewById(2131230950);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(settingDetailActivity);
                builder.setTitle("修改密码");
                builder.setView(view);
                builder.setNegativeButton("取消", new DismissDialogListener(19));
                // Argument order matters: the constructor stores its second field in thirdInput
                // and its third in secondInput, and mode 0 reads them as the new password and the
                // confirmation.
                PasswordDialogClickListener listener = new PasswordDialogClickListener(oldPass, newPass, confirmPass, settingDetailActivity, 0);
                builder.setPositiveButton("确定", listener);
                builder.show();
                return;
            case 1:
                int defaultValue2 = SettingDetailActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(settingDetailActivity, "this$0");
                dialogInterface.dismiss();
                View view2 = settingDetailActivity.getLayoutInflater().inflate(2131427402, null);
                TextInputLayout emailLabel = (TextInputLayout) view2.findViewById(2131231310);
                // The hint is set in code and replaces any hint the layout gives this field.
                emailLabel.setHint("绑定的邮箱");
                TextInputEditText email = (TextInputEditText) view2.findViewById(2131231309);
                MaterialButton codeButton = (MaterialButton) view2.findViewById(2131231654);
                TextInputEditText code = (TextInputEditText) view2.findViewById(2131230939);
                TextInputEditText newPass2 = (TextInputEditText) view2.findViewById(2131231410);
                // The code button gets its own listener holding the email field, so a code can be
                // requested without leaving this dialog.
                SettingDetailClickListener requester = new SettingDetailClickListener(settingDetailActivity, email, codeButton, 0);
                codeButton.setOnClickListener(requester);
                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(settingDetailActivity);
                builder2.setTitle("修改密码");
                builder2.setView(view2);
                builder2.setNegativeButton("取消", new DismissDialogListener(20));
                // Here firstInput is the email, which mode 1 reads and then ignores; thirdInput
                // holds the code and secondInput the new password.
                PasswordDialogClickListener listener2 = new PasswordDialogClickListener(email, code, newPass2, settingDetailActivity, 1);
                builder2.setPositiveButton("确定", listener2);
                builder2.show();
                return;
            default:
                int defaultValue3 = SettingDetailActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(settingDetailActivity, "this$0");
                dialogInterface.dismiss();
                Intent intent = new Intent(settingDetailActivity, (Class<?>) MicrosoftAuthActivity.class);
                intent.putExtra("isBinding", true);
                // Started for a result under bindRequestCode, so the activity's result handling
                // can tell this return apart by that code.
                settingDetailActivity.startActivityForResult(intent, settingDetailActivity.bindRequestCode);
                return;
        }
    }
}
