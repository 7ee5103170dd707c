/*
 * Click handler for the login screen whose mode, fixed at construction, selects one action on the
 * LoginActivity. Mode 0 opens RegisterActivity and mode 1 starts MicrosoftAuthActivity for a
 * result. Mode 2 submits a phone-and-password login, mode 3 shows a password-recovery dialog, and
 * every other mode calls login2 on the activity's mTencent object. Each branch reads
 * late-initialised activity fields and throws UninitializedPropertyAccessException naming the one
 * that is unset. The password login checks its input locally first and reports those failures
 * through the same LoginResultHandler that the server path is given.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quatetix.box.activities.LoginActivity;
import com.quatetix.box.activities.MicrosoftAuthActivity;
import com.quatetix.box.activities.RegisterActivity;

import app.account.AccountRepository;
import app.account.UserProfileHandler;
import app.auth.RequestContinuation;
import app.data.MessageDialog;
import app.net.ApiClient;
import app.report.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

import androidx.appcompat.app.AlertDialog;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int mode) {
        this.mode = mode;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        switch (this.mode) {
            case 0: {
                int defaultIndex = LoginActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                loginActivity.startActivity(new Intent(loginActivity, RegisterActivity.class));
                return;
            }
            case 1: {
                int defaultIndex = LoginActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // The result returns to the activity's onActivityResult tagged with
                // qqBindRequestCode, so that field must match what the activity checks there.
                loginActivity.startActivityForResult(new Intent(loginActivity, MicrosoftAuthActivity.class), loginActivity.qqBindRequestCode);
                return;
            }
            case 2: {
                int defaultIndex = LoginActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                EditText editText = loginActivity.phoneInput;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("phoneInput");
                    throw null;
                }
                String phone = editText.getText().toString();
                EditText editText2 = loginActivity.passwordInput;
                if (editText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("passwordInput");
                    throw null;
                }
                String password = editText2.getText().toString();
                int defaultFlags = MessageDialog.defaultFlags;
                // The loading dialog is stored on the activity before validation, so the early
                // failure calls to loginResultHandler below happen while it is showing.
                loginActivity.progressDialog = DialogUtils.showLoadingDialog(loginActivity, "正在登录...", false);
                AccountRepository accountRepository = loginActivity.userViewModel;
                if (accountRepository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                    throw null;
                }
                // Mode 1 of LoginResultHandler is invoked with a success flag and a message; here
                // it only ever receives FALSE directly.
                LoginResultHandler loginResultHandler = new LoginResultHandler(loginActivity, 1);
                Intrinsics.checkNotNullParameter(phone, "phone");
                Intrinsics.checkNotNullParameter(password, "password");
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // Accepts exactly 11 digits that start with 1 and whose second digit is 3 to 9.
                // For example, 13812345678 passes, while 12812345678 (second digit 2) and
                // 1381234567 (10 digits) fail.
                Pattern compile = Pattern.compile("^1[3-9]\\d{9}$");
                Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                if (!compile.matcher(phone).matches()) {
                    loginResultHandler.invoke(Boolean.FALSE, "手机号格式不正确");
                    return;
                } else if (password.length() == 0) {
                    loginResultHandler.invoke(Boolean.FALSE, "请输入密码");
                    return;
                } else {
                    UserProfileHandler userProfileHandler = new UserProfileHandler(accountRepository, loginResultHandler, 0);
                    // Dereferences store, so a null store fails with NullPointerException before
                    // any request is sent.
                    accountRepository.store.getClass();
                    // Login starts with a GET to /user/login/pre carrying only the phone. The
                    // phone and password travel in the RequestContinuation, which holds
                    // userProfileHandler, itself built over the repository and loginResultHandler.
                    new ApiClient(6).getWithParams("/user/login/pre", MapsKt.mapOf(new Pair("phone", phone)), new RequestContinuation(userProfileHandler, phone, password, 0));
                    return;
                }
            }
            case 3: {
                int defaultIndex = LoginActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // The recovery layout supplies four inputs and a button. The button's
                // CommandClickListener gets two of the fields and the button itself, and the
                // positive button's LoginDialogClickListener gets all four fields.
                View inflate = loginActivity.getLayoutInflater().inflate(2131427407, null);
                EditText editText3 = (EditText) inflate.findViewById(2131231477);
                EditText editText4 = (EditText) inflate.findViewById(2131231309);
                EditText editText5 = (EditText) inflate.findViewById(2131231410);
                EditText editText6 = (EditText) inflate.findViewById(2131230939);
                Button button = (Button) inflate.findViewById(2131231654);
                button.setOnClickListener(new CommandClickListener(loginActivity, editText4, editText3, button, 0));
                AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
                builder.setTitle("找回密码");
                builder.setView(inflate);
                // Builder-set buttons keep the default behaviour, so the dialog closes after
                // either listener runs.
                builder.setNegativeButton("取消", new DismissDialogListener(1));
                builder.setPositiveButton("确定", new LoginDialogClickListener(loginActivity, editText3, editText4, editText6, editText5));
                builder.show();
                return;
            }
            default: {
                int defaultIndex = LoginActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // Any mode outside 0 to 3 lands here, so an unexpected value triggers this login
                // rather than failing.
                auth.sdk.TencentSdk tencent = loginActivity.mTencent;
                if (tencent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTencent");
                    throw null;
                }
                QqLoginCallback qqLoginCallback = loginActivity.loginListener;
                // login2 runs only when both mTencent and loginListener are set; the code throws
                // naming whichever is missing first.
                if (qqLoginCallback != null) {
                    tencent.login2(loginActivity, qqLoginCallback);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loginListener");
                    throw null;
                }
            }
        }
    }
}
