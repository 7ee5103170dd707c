/*
 * Handles buttons in the login screen's dialogs, with the action picked by variant. Variant 0
 * loads the user's profile from a remote endpoint using the access token and open id stored in the
 * session preferences, and shows a progress dialog while the request runs. Variant 1 closes the
 * login screen with a success result. Any other variant binds the account through bindQq using the
 * activity's pendingValue. Results of the network steps go to handler objects built with the
 * activity and the progress dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import app.account.AccountRepository;
import app.account.MapResultAdapter;
import app.auth.AuthSession;
import app.auth.ResponseHandler;
import app.net.ApiClient;

import com.quatetix.box.activities.LoginActivity;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LoginDialogListener implements DialogInterface.OnClickListener {

    public final int variant;
    public final LoginActivity activity;

    public LoginDialogListener(final LoginActivity activity, final int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    // Dialog button for login options
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (this.variant) {
            case 0:
                final int all = LoginActivity.defaultIndex;
                // The choice dialog is closed before the progress dialog opens.
                dialogInterface.dismiss();
                final ProgressDialog progressDialog2 = new ProgressDialog((Context) this.activity);
                progressDialog2.setMessage((CharSequence) "正在获取QQ用户信息");
                progressDialog2.show();
                final LoginActivity activity = this.activity;
                final AccountRepository loginRepository = activity.userViewModel;
                // userViewModel is a late-initialized property; if it is still null, the branch
                // throws UninitializedPropertyAccessException instead of continuing.
                if (loginRepository != null) {
                    final Function2 resultHandler = new LoginResultHandler2(activity, progressDialog2);
                    // The raw response is adapted before it reaches LoginResultHandler2, which
                    // also holds the progress dialog.
                    final MapResultAdapter adapter = new MapResultAdapter(1, resultHandler);
                    final AuthSession session = loginRepository.session;
                    final SharedPreferences prefs = session.prefs;
                    final String accessToken = prefs.getString("accessToken", null);
                    final String openId = prefs.getString("openId", null);
                    // Both stored values must be present. If either is missing, no request is made
                    // and the same handler gets a null result with a fixed error message, so
                    // success and failure end in one place.
                    if (accessToken != null && openId != null) {
                        ApiClient.postRequest(new ApiClient(6), "https://graph.qq.com/user/get_user_info",
                                MapsKt.mapOf(new Pair("access_token", accessToken),
                                        new Pair("oauth_consumer_key", "YOUR_QQ_APP_ID"),
                                        new Pair("openid", openId)),
                                null, null, CollectionsKt.emptyList(), new ResponseHandler(adapter, 8));
                    } else {
                        resultHandler.invoke(null,
                                "QQ\u93ba\u581f\u6f48\u6fb6\u8fa8\u6665\u951b\u5c83\ue1ec\u95b2\u5d86\u67ca\u9427\u8bf2\u7d8d");
                    }
                    break;
                }
                Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                break;
            case 1:
                final int all2 = LoginActivity.defaultIndex;
                dialogInterface.dismiss();
                // -1 is Activity.RESULT_OK, returned with an empty intent to the screen that
                // started login.
                this.activity.setResult(-1, new Intent());
                this.activity.finish();
                break;
            default:
                final ProgressDialog progressDialog = new ProgressDialog((Context) this.activity);
                progressDialog.setMessage((CharSequence) "正在绑定...");
                progressDialog.show();
                final LoginActivity activity2 = this.activity;
                final AccountRepository loginRepository2 = activity2.userViewModel;
                if (loginRepository2 != null) {

                    final String pendingValue = activity2.pendingValue;

                    // Here dialogInterface is not dismissed; it is passed to DialogResultHandler
                    // together with the progress dialog.
                    loginRepository2.bindQq(pendingValue, new DialogResultHandler(activity2, progressDialog, dialogInterface, 0));
                    break;
                }
                Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                break;
        }
    }
}
