/*
 * Handles two registration button clicks, chosen by mode. Mode 0 requests an SMS verification
 * code, and any other mode submits the registration form. Both branches store a loading dialog on
 * the activity, read the form fields and session, and run local checks. A failed check goes
 * straight to RegisterResultHandler; otherwise the branch posts JSON through ApiClient with a
 * response handler that wraps the same callback. Checks stop at the first failure, so one click
 * reports at most one local error. JSONException from building the body leaves through rethrow.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import app.account.AccountRepository;
import app.account.ResultAdapter;
import app.account.MapResultAdapter;
import app.auth.AuthResponseHandler;
import app.data.MessageDialog;
import app.net.ApiClient;
import app.report.DialogUtils;

import com.quatetix.box.activities.RegisterActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class RegisterClickListener implements View.OnClickListener {
    /**
     * 0 requests a code; every other value registers.
     */
    public final int mode;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity registerActivity, int mode) {
        this.mode = mode;
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (this.mode) {
                case 0:
                    RegisterActivity registerActivity = this.activity;
                    int i = RegisterActivity.flags;
                    Intrinsics.checkNotNullParameter(registerActivity, "this$0");
                    int i2 = MessageDialog.defaultFlags;
                    // The dialog is stored before any check. Both local failures and server
                    // replies then go through the callback, not a silent return.
                    registerActivity.loadingDialog = DialogUtils.showLoadingDialog(registerActivity, "\u6b63\u5728\u8bf7\u6c42\u9a8c\u8bc1\u7801...", false);
                    EditText editText = registerActivity.phoneEditText;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("phoneEditText");
                        throw null;
                    }
                    String phoneNumber = editText.getText().toString();
                    AccountRepository accountRepository = registerActivity.userViewModel;
                    if (accountRepository == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                        throw null;
                    }
                    String sessionId = registerActivity.session;
                    if (sessionId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    RegisterResultHandler callback = new RegisterResultHandler(registerActivity, 0);
                    Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. A
                    // string starting "13" with 11 digits matches; one starting "12", or one with
                    // 10 digits, does not.
                    Pattern compile = Pattern.compile("^1[3-9]\\d{9}$");
                    Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                    if (!compile.matcher(phoneNumber).matches()) {
                        // Boolean.FALSE with a message reports a local rejection. No request is
                        // sent.
                        callback.onResult(Boolean.FALSE, "\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
                        return;
                    }
                    ResultAdapter resultAdapter = new ResultAdapter(5, callback);
                    // Calling getClass makes a null service fail here with a NullPointerException
                    // before the request.
                    accountRepository.service.getClass();
                    JSONObject body = new JSONObject();
                    body.put("phone", phoneNumber);
                    body.put("session", sessionId);
                    // Sends the phone and session as plain strings. The reply passes through
                    // AuthResponseHandler into resultAdapter and on to the callback.
                    new ApiClient(6).postJson("/user/register/sms", body, new AuthResponseHandler(resultAdapter, 2));
                    return;
                // Any mode other than 0 submits the full registration.
                default:
                    RegisterActivity registerActivity2 = this.activity;
                    int i3 = RegisterActivity.flags;
                    Intrinsics.checkNotNullParameter(registerActivity2, "this$0");
                    int i4 = MessageDialog.defaultFlags;
                    registerActivity2.loadingDialog = DialogUtils.showLoadingDialog(registerActivity2, "\u6b63\u5728\u6ce8\u518c...", false);
                    EditText editText2 = registerActivity2.phoneEditText;
                    if (editText2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("phoneEditText");
                        throw null;
                    }
                    String phone = editText2.getText().toString();
                    EditText editText3 = registerActivity2.passwordEditText;
                    if (editText3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("passwordEditText");
                        throw null;
                    }
                    String password = editText3.getText().toString();
                    EditText editText4 = registerActivity2.rePassword;
                    if (editText4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rePassword");
                        throw null;
                    }
                    String repassword = editText4.getText().toString();
                    EditText editText5 = registerActivity2.codeInput;
                    if (editText5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("codeInput");
                        throw null;
                    }
                    String code = editText5.getText().toString();
                    AccountRepository accountRepository2 = registerActivity2.userViewModel;
                    if (accountRepository2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                        throw null;
                    }
                    String session = registerActivity2.session;
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String salt = registerActivity2.salt;
                    if (salt == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("salt");
                        throw null;
                    }
                    RegisterResultHandler callback2 = new RegisterResultHandler(registerActivity2, 2);
                    Intrinsics.checkNotNullParameter(phone, "phone");
                    Intrinsics.checkNotNullParameter(password, "password");
                    Intrinsics.checkNotNullParameter(repassword, "repassword");
                    Intrinsics.checkNotNullParameter(code, "code");
                    SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Pattern compile2 = Pattern.compile("^1[3-9]\\d{9}$");
                    Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
                    // Checks run in a fixed order: phone format, then password match, then code
                    // length. A bad phone is reported even if the passwords also differ.
                    if (!compile2.matcher(phone).matches()) {
                        callback2.onResult(Boolean.FALSE, "\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
                    } else if (!Intrinsics.areEqual(password, repassword)) {
                        callback2.onResult(Boolean.FALSE, "\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u5339\u914d");
                    } else if (code.length() != 6) {
                        callback2.onResult(Boolean.FALSE, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u9a8c\u8bc1\u7801");
                    } else {
                        MapResultAdapter resultAdapter2 = new MapResultAdapter(3, callback2);
                        accountRepository2.service.getClass();
                        // Hashes the salt followed by the password; salt "s" and password "p" hash
                        // the string "sp". The body below carries only this hash, never the typed
                        // password.
                        String hashedPassword = DialogUtils.hash(salt.concat(password));
                        JSONObject body2 = new JSONObject();
                        body2.put("phone", phone);
                        body2.put("password", hashedPassword);
                        body2.put("code", code);
                        body2.put("session", session);
                        // The reply goes through AuthResponseHandler into the map adapter and then
                        // to callback2.
                        new ApiClient(6).postJson("/user/register", body2, new AuthResponseHandler(resultAdapter2, 1));
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
