/*
 * Runnable that moves the profile settings screen's progress UI to one step of a multi-step flow,
 * chosen by mode. Most modes show a loading dialog with a step message and keep
 * activity.loadingDialog pointing at it. Some first dismiss the previous dialog. Other modes end a
 * flow with a toast, open the game bind dialog, or continue with the Xbox Live step.
 */
package app.ui;

import android.widget.TextView;
import android.widget.Toast;

import com.quatetix.box.activities.ProfileSettingActivity;

import app.data.MessageDialog;
import app.report.DialogUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileStatusRunnable implements Runnable {
    public final int mode;
    public final ProfileSettingActivity activity;

    public ProfileStatusRunnable(ProfileSettingActivity profileSettingActivity, int i) {
        this.mode = i;
        this.activity = profileSettingActivity;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                // Modes 0, 1, 2 and 9 do not dismiss an earlier loading dialog; the field is
                // simply overwritten with the new one.
                int defaultValue = ProfileSettingActivity.DEFAULT_VALUE;
                ProfileSettingActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                int dialogDefault = MessageDialog.defaultFlags;
                activity.loadingDialog = DialogUtils.showLoadingDialog(activity, "正在更新信息...", false);
                return;
            case 1:
                int defaultValue2 = ProfileSettingActivity.DEFAULT_VALUE;
                ProfileSettingActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                int dialogDefault2 = MessageDialog.defaultFlags;
                activity2.loadingDialog = DialogUtils.showLoadingDialog(activity2, "正在获取个人信息", false);
                return;
            case 2:
                int defaultValue3 = ProfileSettingActivity.DEFAULT_VALUE;
                ProfileSettingActivity activity3 = this.activity;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                int dialogDefault3 = MessageDialog.defaultFlags;
                // Same effect as mode 0.
                activity3.loadingDialog = DialogUtils.showLoadingDialog(activity3, "正在更新信息...", false);
                return;
            case 3:
                ProfileSettingActivity activity4 = this.activity;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                // Modes 3, 5 and 7 swap dialogs: the previous one is dismissed first, and then the
                // field points at the new step's dialog.
                MessageDialog messageDialog = activity4.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                int dialogDefault4 = MessageDialog.defaultFlags;
                activity4.loadingDialog = DialogUtils.showLoadingDialog(activity4, "正在获取XSTS令牌", false);
                return;
            case 4:
                ProfileSettingActivity activity5 = this.activity;
                Intrinsics.checkNotNullParameter(activity5, "this$0");
                MessageDialog messageDialog2 = activity5.loadingDialog;
                if (messageDialog2 != null) {
                    messageDialog2.dismiss();
                }
                // Mode 4 ends the bind flow with a success toast and sets the binding label to the
                // bound text; if the label is missing, it throws after the toast has already been
                // shown.
                Toast.makeText(activity5, "绑定成功", 0).show();
                TextView textView = activity5.bindingLabel;
                if (textView != null) {
                    textView.setText("已绑定");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bindStatus");
                    throw null;
                }
            case 5:
                ProfileSettingActivity activity6 = this.activity;
                Intrinsics.checkNotNullParameter(activity6, "this$0");
                MessageDialog messageDialog3 = activity6.loadingDialog;
                if (messageDialog3 != null) {
                    messageDialog3.dismiss();
                }
                int dialogDefault5 = MessageDialog.defaultFlags;
                activity6.loadingDialog = DialogUtils.showLoadingDialog(activity6, "正在获取Minecraft服务", false);
                return;
            case 6:
                ProfileSettingActivity activity7 = this.activity;
                Intrinsics.checkNotNullParameter(activity7, "this$0");
                MessageDialog messageDialog4 = activity7.loadingDialog;
                if (messageDialog4 != null) {
                    messageDialog4.dismiss();
                }
                // Mode 6 closes the loading dialog before opening the game bind dialog; mode 10
                // opens it without touching any loading dialog.
                ProfileSettingActivity.showGameBindDialog(activity7);
                return;
            case 7:
                ProfileSettingActivity activity8 = this.activity;
                Intrinsics.checkNotNullParameter(activity8, "this$0");
                MessageDialog messageDialog5 = activity8.loadingDialog;
                if (messageDialog5 != null) {
                    messageDialog5.dismiss();
                }
                int dialogDefault6 = MessageDialog.defaultFlags;
                activity8.loadingDialog = DialogUtils.showLoadingDialog(activity8, "获取游戏版本状态", false);
                return;
            case 8:
                ProfileSettingActivity activity9 = this.activity;
                Intrinsics.checkNotNullParameter(activity9, "this$0");
                MessageDialog messageDialog6 = activity9.loadingDialog;
                if (messageDialog6 != null) {
                    // Mode 8 only dismisses; the field still refers to the dismissed dialog.
                    messageDialog6.dismiss();
                    return;
                }
                return;
            case 9:
                ProfileSettingActivity activity10 = this.activity;
                Intrinsics.checkNotNullParameter(activity10, "this$0");
                int dialogDefault7 = MessageDialog.defaultFlags;
                activity10.loadingDialog = DialogUtils.showLoadingDialog(activity10, "获取Java游戏信息", false);
                return;
            case 10:
                ProfileSettingActivity activity11 = this.activity;
                Intrinsics.checkNotNullParameter(activity11, "this$0");
                ProfileSettingActivity.showGameBindDialog(activity11);
                return;
            case 11:
                ProfileSettingActivity activity12 = this.activity;
                Intrinsics.checkNotNullParameter(activity12, "this$0");
                MessageDialog messageDialog7 = activity12.loadingDialog;
                if (messageDialog7 != null) {
                    messageDialog7.dismiss();
                }
                // Mode 11 clears the progress dialog and continues with authenticateXboxLive.
                activity12.authenticateXboxLive();
                return;
            case 12:
                ProfileSettingActivity activity13 = this.activity;
                Intrinsics.checkNotNullParameter(activity13, "this$0");
                MessageDialog messageDialog8 = activity13.loadingDialog;
                if (messageDialog8 != null) {
                    messageDialog8.dismiss();
                }
                // Mode 12 and the default mode do the same thing: close the dialog and toast a
                // success message.
                Toast.makeText(activity13, "修改成功", 0).show();
                return;
            default:
                ProfileSettingActivity activity14 = this.activity;
                Intrinsics.checkNotNullParameter(activity14, "this$0");
                MessageDialog messageDialog9 = activity14.loadingDialog;
                if (messageDialog9 != null) {
                    messageDialog9.dismiss();
                }
                Toast.makeText(activity14, "修改成功", 0).show();
                return;
        }
    }
}
