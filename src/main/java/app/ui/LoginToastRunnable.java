/*
 * Runs a step of the login flow on the UI thread, picked by type. The steps are a toast, a toast
 * that also dismisses the progress dialog, or a request tied to a unionId. In the type 5 request,
 * a loading dialog is shown and the unionId is sent as "union_id" in an encrypted POST to
 * "/connect/qq_connect". The reply is routed through ResponseHandler and UserProfileHandler into a
 * ResultContinuation. The progress dialog is shared with LoginActivity and is replaced or
 * dismissed here.
 */
package app.ui;

import android.widget.Toast;

import app.account.UserProfileHandler;
import app.account.AccountRepository;
import app.auth.ResponseHandler;
import app.data.MessageDialog;
import app.net.ApiClient;
import app.report.DialogUtils;

import com.quatetix.box.activities.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class LoginToastRunnable implements Runnable {

    /**
     * Known types are 3, 4 and 5. Any other value uses the default branch, which dismisses the
     * dialog and then shows the toast.
     */
    public final int type;
    public final LoginActivity activity;
    public final String message;

    public LoginToastRunnable(LoginActivity loginActivity, String string, int n) {
        this.type = n;
        this.activity = loginActivity;
        this.message = string;
    }

    @Override
    public final void run() {
        try {
            switch (this.type) {
                case 3:
                    Intrinsics.checkNotNullParameter(this.activity, "this$0");
                    Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
                    return;
                case 4: {
                    Intrinsics.checkNotNullParameter(this.activity, "this$0");
                    Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
                    MessageDialog messageDialog = this.activity.progressDialog;
                    if (messageDialog != null) {
                        messageDialog.dismiss();
                    }
                    return;
                }
                // The message field holds the unionId in this branch, not text to display.
                case 5: {
                    Intrinsics.checkNotNullParameter(this.activity, "this$0");
                    // The old dialog is dismissed before the new loading dialog is stored, so only
                    // one progress dialog is kept on the activity.
                    MessageDialog messageDialog = this.activity.progressDialog;
                    if (messageDialog != null) {
                        messageDialog.dismiss();
                    }
                    int theme = MessageDialog.defaultFlags;
                    this.activity.progressDialog = DialogUtils.showLoadingDialog(this.activity, "正在登录...", false);
                    AccountRepository viewModel = this.activity.userViewModel;
                    // Throws if userViewModel has not been set, before any request is sent.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                        throw null;
                    }
                    ResultContinuation callback = new ResultContinuation(this.activity, 2, this.message);
                    Intrinsics.checkNotNullParameter(this.message, "unionId");
                    UserProfileHandler handler = new UserProfileHandler(viewModel, callback, 1);
                    viewModel.repository.getClass();
                    JSONObject body = new JSONObject();
                    // JSONObject.put declares JSONException. The surrounding catch passes it on
                    // unchanged through sneakyThrow.
                    body.put("union_id", this.message);
                    new ApiClient(6).postEncrypted("/connect/qq_connect", body, new ResponseHandler(handler, 13));
                    return;
                }
                default: {
                    Intrinsics.checkNotNullParameter(this.activity, "this$0");
                    MessageDialog messageDialog = this.activity.progressDialog;
                    if (messageDialog != null) {
                        messageDialog.dismiss();
                    }
                    Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Every failure, checked or not, leaves run() as the original throwable rather than a
            // wrapped one.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
