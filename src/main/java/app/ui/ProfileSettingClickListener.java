/*
 * Dispatches clicks on the profile settings screen by mode: 0 opens the system content picker for
 * an image, 1 and the default mode open text-entry dialogs for the nickname and the signature, and
 * 2 handles account binding. The confirm buttons of the text dialogs go to EditTextDialogListener
 * with the same EditText, and the cancel buttons to DismissDialogListener. The binding path
 * branches on the current bind label and on whether the stored access token is empty, and leads to
 * one of two dialogs or to a game configuration request. Any activity property it reads must
 * already be assigned, or the click throws UninitializedPropertyAccessException.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.account.ThreadDispatcher;
import app.auth.AuthSession;
import app.auth.LoginResponseHandler;
import app.data.MessageDialog;
import app.net.ApiClient;
import app.report.DialogUtils;
import com.quatetix.box.activities.ProfileSettingActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;
import kotlin.collections.MapsKt;

public final class ProfileSettingClickListener implements View.OnClickListener {
    // Selects which profile setting action this listener performs.
    public final int mode;

    public ProfileSettingClickListener(ProfileSettingActivity profileSettingActivity, int mode) {
        this.mode = mode;
        this.activity = profileSettingActivity;
    }
    /**
     * The screen that owns the views, view models and request code this listener uses.
     */
    public final ProfileSettingActivity activity;
    @Override
    public final void onClick(View v) {
        ProfileSettingActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                int defaultValue = ProfileSettingActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                activity.startActivityForResult(intent, activity.pickImageRequest);
                return;
            case 1:
                int defaultValue2 = ProfileSettingActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                EditText editText = new EditText(activity);
                // 16 plus 0.5, truncated to int, gives 16 pixels of padding on every side; the
                // round-to-nearest step changes nothing for a whole number.
                float f = (float) 16;
                editText.setPadding((int) (f + 0.5f), (int) (f + 0.5f), (int) (f + 0.5f), (int) (f + 0.5f));
                AlertDialog.Builder nicknameDialog = new AlertDialog.Builder(activity);
                nicknameDialog.setTitle("\u4fee\u6539\u6635\u79f0");
                nicknameDialog.setMessage("\u8bf7\u8f93\u5165\u65b0\u7684\u6635\u79f0\uff1a");
                nicknameDialog.setView(editText);
                // Mode 0 of EditTextDialogListener submits the text as the nickname, reading the
                // same EditText that is placed in this dialog.
                nicknameDialog.setPositiveButton("\u786e\u5b9a", new EditTextDialogListener(activity, editText, 0));
                nicknameDialog.setNegativeButton("\u53d6\u6d88", new DismissDialogListener(10));
                nicknameDialog.create().show();
                return;
            case 2:
                int defaultValue3 = ProfileSettingActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                TextView textView = activity.bindingLabel;
                if (textView != null) {
                    // The label text decides the flow: when it equals the fixed string compared
                    // here, game configuration is fetched at once; otherwise the user is asked to
                    // authorize.
                    if (!Intrinsics.areEqual(textView.getText(), "\u5df2\u7ed1\u5b9a")) {
                        ApiClient authViewModel = activity.authViewModel;
                        if (authViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                            throw null;
                        } else if (Intrinsics.areEqual(((AuthSession) authViewModel.state).getMsTokens().accessToken, "")) {
                            AlertDialog.Builder authorizeDialog = new AlertDialog.Builder(activity);
                            authorizeDialog.setTitle("\u662f\u5426\u6388\u6743\u767b\u5f55\u5230\u5fae\u8f6f");
                            authorizeDialog.setMessage("\u6df1\u7a7a\u9700\u8981\u60a8\u6388\u6743\u767b\u5f55\u5fae\u8f6f\u8d26\u6237\u624d\u80fd\u591f\u83b7\u53d6Minecraft\u7528\u6237\u4fe1\u606f,\u60a8\u53ef\u4ee5\u51b3\u5b9a\u662f\u5426\u5c06\u8be5\u5fae\u8f6f\u8d26\u6237\u7ed1\u5b9a\u5230\u6df1\u7a7a\u7528\u4e8e\u5feb\u6377\u767b\u5f55");
                            authorizeDialog.setPositiveButton("\u6388\u6743\u5e76\u7ed1\u5b9a", new ProfileDialogClickListener(activity, 0));
                            ProfileDialogClickListener authorizeOnlyListener = new ProfileDialogClickListener(activity, 1);
                            authorizeDialog.setNeutralButton("\u6388\u6743\u4f46\u4e0d\u7ed1\u5b9a", authorizeOnlyListener);
                            authorizeDialog.setNegativeButton("\u53d6\u6d88", new DismissDialogListener(7));
                            authorizeDialog.show();
                        } else {
                            AlertDialog.Builder credentialDialog = new AlertDialog.Builder(activity);
                            credentialDialog.setTitle("\u6388\u6743\u7ed1\u5b9a\u4fe1\u606f");
                            credentialDialog.setMessage("\u68c0\u6d4b\u5230\u672c\u5730\u5b58\u50a8\u7684\u5fae\u8f6f\u51ed\u8bc1\uff0c\u662f\u5426\u7528\u4e8e\u83b7\u53d6\u6e38\u620f\u4fe1\u606f");
                            credentialDialog.setPositiveButton("\u662f\uff0c\u4f7f\u7528\u5df2\u6709\u51ed\u8bc1", new ProfileDialogClickListener(activity, 2));
                            ProfileDialogClickListener reauthorizeListener = new ProfileDialogClickListener(activity, 3);
                            credentialDialog.setNeutralButton("\u6211\u4e0d\u786e\u5b9a\uff0c\u6211\u60f3\u8981\u91cd\u65b0\u6388\u6743", reauthorizeListener);
                            credentialDialog.setNegativeButton("\u5426", new DismissDialogListener(8));
                            credentialDialog.show();
                        }
                    } else {
                        int flags = MessageDialog.defaultFlags;
                        // The loading dialog is shown and stored on the activity before the
                        // request starts.
                        activity.loadingDialog = DialogUtils.showLoadingDialog(activity, "\u6b63\u5728\u83b7\u53d6", false);
                        ApiClient apiClient = activity.authViewModel;
                        if (apiClient != null) {
                            // The request goes through a newly built ApiClient, not through
                            // authViewModel. Its response passes through LoginResponseHandler and
                            // ThreadDispatcher before reaching ProfileAuthCallback mode 8.
                            new ApiClient(6).getEncrypted("/connect/game_config", MapsKt.emptyMap(), new LoginResponseHandler(new ThreadDispatcher(5, new ProfileAuthCallback(activity, 8)), 9));
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bindStatus");
                    throw null;
                }
                return;
            default:
                int defaultValue4 = ProfileSettingActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                EditText editText2 = new EditText(activity);
                float f2 = (float) 16;
                editText2.setPadding((int) (f2 + 0.5f), (int) (f2 + 0.5f), (int) (f2 + 0.5f), (int) (f2 + 0.5f));
                // The field is prefilled with the cached value so the user edits the current text;
                // a null cache throws, and no dialog is shown.
                String sign = activity.cachedName;
                if (sign != null) {
                    editText2.setText(sign);
                    AlertDialog.Builder signDialog = new AlertDialog.Builder(activity);
                    signDialog.setTitle("\u4fee\u6539\u7b7e\u540d");
                    signDialog.setMessage("\u8bf7\u8f93\u5165\u65b0\u7684\u7b7e\u540d\uff1a");
                    signDialog.setView(editText2);
                    // Mode 1 routes the confirm click to the signature branch of
                    // EditTextDialogListener.
                    signDialog.setPositiveButton("\u786e\u5b9a", new EditTextDialogListener(activity, editText2, 1));
                    signDialog.setNegativeButton("\u53d6\u6d88", new DismissDialogListener(6));
                    signDialog.create().show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("signContent");
                throw null;
        }
    }
}
