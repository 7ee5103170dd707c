/*
 * Shows one of three confirmation dialogs, built with android.app.AlertDialog and chosen by mode.
 * Action buttons hand off to SettingDialogClickListener or DialogClickListener, and dismiss-only
 * buttons use DismissDialogListener with distinct modes. Mode 1 also sets up the Tencent SDK and
 * stores a login listener on the activity before its dialog appears.
 */
package app.ui;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

import auth.sdk.TencentSdk;
import com.quatetix.box.activities.SettingDetailActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SettingDetailDialogListener implements View.OnClickListener {
    // Selects which confirmation dialog is shown on click.
    public final int mode;
    public final SettingDetailActivity activity;

    public SettingDetailDialogListener(SettingDetailActivity settingDetailActivity, int mode) {
        this.mode = mode;
        this.activity = settingDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        SettingDetailActivity settingDetailActivity = this.activity;
        switch (this.mode) {
            case 0:
                int defaultValue = SettingDetailActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(settingDetailActivity, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(settingDetailActivity);
                builder.setTitle("\u7ed1\u5b9a\u5fae\u8f6f\u8d26\u6237");
                builder.setMessage("\u5c06\u6df1\u7a7a\u8d26\u6237\u63a5\u5165\u5fae\u8f6f\u8d26\u6237\uff0c\u53ef\u652f\u6301\u5fae\u8f6f\u4e00\u952e\u767b\u5f55\u5e76\u7ed1\u5b9aMinecraft\u6e38\u620f\u4fe1\u606f");
                builder.setNegativeButton("\u6682\u4e0d\u7ed1\u5b9a", new DismissDialogListener(18));
                // SettingDialogClickListener mode 2 carries out this dialog's confirm action; the
                // negative button only dismisses.
                builder.setPositiveButton("\u7acb\u5373\u7ed1\u5b9a", new SettingDialogClickListener(settingDetailActivity, 2));
                builder.show();
                return;
            case 1:
                int defaultValue2 = SettingDetailActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(settingDetailActivity, "this$0");
                // The device model is given to the SDK before createInstance2 builds an instance
                // from the activity.
                TencentSdk.setBuildModel(Build.MODEL);
                TencentSdk tencentSdk = TencentSdk.createInstance2(settingDetailActivity);
                // The listener is stored on the activity before the dialog is shown, so it is
                // already in place when the confirm button acts.
                settingDetailActivity.loginListener = new QqLoginCallback2(tencentSdk, settingDetailActivity);
                AlertDialog.Builder qqBuilder = new AlertDialog.Builder(settingDetailActivity);
                qqBuilder.setTitle("\u7ed1\u5b9aQQ");
                qqBuilder.setMessage("\u5c06\u6df1\u7a7a\u8d26\u6237\u63a5\u5165QQ\u4e92\u8054\uff0c\u53ef\u652f\u6301QQ\u4e00\u952e\u767b\u5f55");
                qqBuilder.setNegativeButton("\u6682\u4e0d\u7ed1\u5b9a", new DismissDialogListener(21));
                // The confirm button gets the same SDK instance that the login listener wraps.
                qqBuilder.setPositiveButton("\u7acb\u5373\u7ed1\u5b9a", new DialogClickListener(tencentSdk, 6, settingDetailActivity));
                qqBuilder.show();
                return;
            default:
                int defaultValue3 = SettingDetailActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(settingDetailActivity, "this$0");
                AlertDialog.Builder passwordBuilder = new AlertDialog.Builder(settingDetailActivity);
                passwordBuilder.setTitle("\u4fee\u6539\u5bc6\u7801");
                passwordBuilder.setMessage("\u9009\u62e9\u9a8c\u8bc1\u8eab\u4efd\u7684\u65b9\u5f0f");
                // Both verification choices go to SettingDialogClickListener: mode 0 on the
                // positive button and mode 1 on the negative one. Here the neutral button is the
                // one that only dismisses.
                passwordBuilder.setPositiveButton("\u539f\u5bc6\u7801\u9a8c\u8bc1", new SettingDialogClickListener(settingDetailActivity, 0));
                passwordBuilder.setNeutralButton("\u53d6\u6d88", new DismissDialogListener(17));
                passwordBuilder.setNegativeButton("\u7535\u5b50\u90ae\u7bb1\u9a8c\u8bc1", new SettingDialogClickListener(settingDetailActivity, 1));
                passwordBuilder.show();
                return;
        }
    }
}
