/*
 * Handles the JSON result of a QQ sign-in for LoginActivity. A null response shows a fixed failure
 * toast. Otherwise the open id and access token are read, a loading dialog is shown and stored on
 * the activity, the tokens are saved, and a union-id request is started whose result goes to
 * LoginResultHandler kind 2.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class QqLoginCallback extends JsonResponseCallback {
    public final com.quatetix.box.activities.LoginActivity activity;

    @Override
    public final void handleResponse(org.json.JSONObject response) {
        com.quatetix.box.activities.LoginActivity activity = this.activity;
        // A null response is the only failure case handled here, and the toast text is fixed
        // rather than taken from any error detail.
        if (response == null) {
            android.widget.Toast.makeText((android.content.Context) activity, "QQ登录失败！", 0).show();
            return;
        }
        final String openId = response.optString("openid");
        String accessToken = response.optString("access_token");
        if (openId != null && accessToken != null) {
            int i = com.quatetix.box.activities.LoginActivity.defaultIndex;
            activity.getClass();
            int i2 = app.data.MessageDialog.defaultFlags;
            // The dialog is shown before any repository call and replaces any earlier reference
            // held in activity.progressDialog.
            activity.progressDialog = app.report.DialogUtils.showLoadingDialog((android.content.Context) activity, "正在获取QQ授权", false);
            app.account.AccountRepository accountRepository = activity.userViewModel;
            // userViewModel is a late-initialized property; if it was never set, this throws
            // before the tokens are saved.
            if (accountRepository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                throw null;
            }
            // Saving comes before fetchQqUnionId, so the tokens are already stored when the
            // union-id request starts.
            accountRepository.saveTokens(openId, accessToken);
            app.account.AccountRepository accountRepository2 = activity.userViewModel;
            if (accountRepository2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                throw null;
            }
            accountRepository2.fetchQqUnionId(new LoginResultHandler(activity, 2));
        }
    }

    public QqLoginCallback(com.quatetix.box.activities.LoginActivity activity, auth.sdk.TencentSdk tencentSdk) {
        super();
        this.activity = activity;
    }
}
