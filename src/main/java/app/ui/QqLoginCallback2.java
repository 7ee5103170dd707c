/*
 * Receives the result of a QQ authorization through the SDK's ApiCallback and passes it to a
 * SettingDetailActivity. On a non-empty JSON result it shows a loading dialog and saves openid and
 * access_token through the activity's AccountRepository. It then asks that repository for the QQ
 * union id, passing an ActivityResultHandler bound to the same activity. Errors are only logged,
 * and onStart does nothing.
 */
package app.ui;

import android.util.Log;

import app.account.AccountRepository;
import com.quatetix.box.activities.SettingDetailActivity;
import app.data.MessageDialog;
import kotlin.jvm.internal.Intrinsics;
import app.report.DialogUtils;
import color.ComplexColor;
import auth.sdk.ApiCallback;
import auth.sdk.TencentSdk;

import org.json.JSONObject;

public final class QqLoginCallback2 extends ApiCallback {
    public final SettingDetailActivity activity;

    /**
     * The SDK argument is only checked for null, throwing NullPointerException if it is, and it is
     * not stored.
     */
    public QqLoginCallback2(TencentSdk tencentSdk, SettingDetailActivity settingDetailActivity) {
        this.activity = settingDetailActivity;
        Intrinsics.checkNotNull(tencentSdk);
    }

    @Override // auth.sdk.ApiCallback
    public final void onStart() {
    }

    /**
     * The cast to String throws ClassCastException if shader holds a value of another type.
     */
    @Override // auth.sdk.ApiCallback
    public final void onError(ComplexColor complexColor) {
        Log.e("fund", "onError: " + (String) complexColor.shader);
    }

    /**
     * A null or empty object ends the callback with no dialog shown and no tokens saved.
     */
    @Override // auth.sdk.ApiCallback
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        if (json == null) {
            return;
        }
        if (json.length() == 0) {
            return;
        }
        String openId = json.optString("openid");
        String accessToken = json.optString("access_token");
        if (openId != null && accessToken != null) {
            int defaultValue = SettingDetailActivity.DEFAULT_VALUE;
            SettingDetailActivity settingDetailActivity = this.activity;
            int dialogDefaultValue = MessageDialog.defaultFlags;
            // "正在获取QQ授权" (getting QQ authorization) is shown without a cancel option; the dialog
            // is stored on the activity and left open here.
            settingDetailActivity.loadingDialog = DialogUtils.showLoadingDialog(settingDetailActivity, "正在获取QQ授权", false);
            AccountRepository userViewModel = settingDetailActivity.userViewModel;
            if (userViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                throw null;
            }
            // Tokens are saved before the union-id request is made, both through the same
            // userViewModel field.
            userViewModel.saveTokens(openId, accessToken);
            AccountRepository userViewModel2 = settingDetailActivity.userViewModel;
            if (userViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                throw null;
            }
            userViewModel2.fetchQqUnionId(new ActivityResultHandler(4, settingDetailActivity));
        }
    }
}
