/*
 * Runs the UI side of Microsoft sign-in on MicrosoftAuthActivity, one Runnable per step code. Step
 * 0 shows a loading dialog and stores it in activity.loadingDialog. Every later step except 3
 * dismisses that stored dialog, so step 0, or another writer of the field, must run before them.
 * Step 1 swaps in a second loading dialog and then does one of two things. It either returns
 * RESULT_OK at once, or it calls AuthSession.connectMs with the stored Microsoft user id, using
 * mode 0 or 1 according to isBinding. Step 3 asks the user how to proceed, and steps 4 and default
 * close the activity with RESULT_OK.
 */
package app.ui;

import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import app.account.PushRegistrationHandler;
import app.account.PostDispatcher;
import app.auth.AuthSession;
import app.auth.AccessToken;
import app.data.MessageDialog;
import app.net.ApiClient;
import app.report.DialogUtils;

import com.quatetix.box.activities.MicrosoftAuthActivity;
import androidx.appcompat.app.AlertDialog;

public final class MicrosoftAuthTask implements Runnable {
    /**
     * Picks the branch in run. Any value above 4 takes the default branch, which dismisses the
     * dialog and finishes with RESULT_OK but shows no toast.
     */
    public final int step;
    public final MicrosoftAuthActivity activity;

    public MicrosoftAuthTask(MicrosoftAuthActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MicrosoftAuthActivity activity = this.activity;
        switch (this.step) {
            case 0:
                int defaultCode = MicrosoftAuthActivity.defaultCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                int defaultFlags = MessageDialog.defaultFlags;
                MessageDialog messageDialog = DialogUtils.showLoadingDialog(activity, "正在获取账户信息", false);
                // The dialog is kept on the activity so that later steps and
                // MicrosoftAuthMessageTask can dismiss this same instance.
                activity.loadingDialog = messageDialog;
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                MessageDialog messageDialog2 = activity.loadingDialog;
                if (messageDialog2 != null) {
                    messageDialog2.dismiss();
                    int defaultFlags2 = MessageDialog.defaultFlags;
                    MessageDialog loginDialog = DialogUtils.showLoadingDialog(activity, "授权登录星河", false);
                    // The field is overwritten only after the old dialog has been dismissed. In
                    // the reverse order, the first dialog would stay on screen with nothing left
                    // that references it.
                    activity.loadingDialog = loginDialog;
                    // authOnly ends the flow here with RESULT_OK (-1) and makes no connectMs call.
                    // isBinding is consulted only when authOnly is false.
                    if (activity.authOnly) {
                        activity.setResult(-1);
                        activity.finish();
                        return;
                    } else if (!activity.isBinding) {
                        ApiClient authViewModel = activity.authViewModel;
                        if (authViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                            throw null;
                        }
                        // Non-binding path: the outcome reaches an AuthResultHandler with code 1
                        // through a PushRegistrationHandler that also holds this ApiClient, and
                        // connectMs is called with mode 0.
                        AuthResultHandler authCallback = new AuthResultHandler(activity, 1);
                        // authViewModel.primary must be an AuthSession, otherwise the cast fails.
                        // Only the userId from its Microsoft tokens is passed on.
                        AccessToken msTokens = ((AuthSession) authViewModel.primary).getMsTokens();
                        PushRegistrationHandler pushCallback = new PushRegistrationHandler(authViewModel, authCallback, 0);
                        AuthSession.connectMs(msTokens.userId, 0, pushCallback);
                        return;
                    } else {
                        ApiClient authViewModel2 = activity.authViewModel;
                        if (authViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                            throw null;
                        }
                        // Binding path: an AuthResultHandler with code 3 is wrapped in a
                        // PostDispatcher with code 2, and connectMs is called with mode 1.
                        AuthResultHandler authCallback2 = new AuthResultHandler(activity, 3);
                        AccessToken msTokens2 = ((AuthSession) authViewModel2.primary).getMsTokens();
                        PostDispatcher bindCallback = new PostDispatcher(2, authCallback2);
                        AuthSession.connectMs(msTokens2.userId, 1, bindCallback);
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                MessageDialog messageDialog3 = activity.loadingDialog;
                if (messageDialog3 != null) {
                    messageDialog3.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
            case 3:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Offers three choices, each backed by a MicrosoftAuthDialogListener with its own
                // code: 0 for the negative cancel button, 1 for the positive bind-account button,
                // and 2 for the neutral direct-authorization button. Nothing here touches
                // loadingDialog, so this step does not depend on step 0.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("绑定微软账号");
                builder.setMessage("您的微软账户没有绑定到任何星河用户信息，您可以选择立即登录或注册进行绑定，或者直接使用微软账户进行授权登录（您可以在稍后再进行绑定操作，但是在此之前您只能使用拉起微软授权的方法来登录到星河的所有产品！）");
                builder.setNegativeButton("取消", new MicrosoftAuthDialogListener(activity, 0));
                builder.setPositiveButton("绑定星河账号", new MicrosoftAuthDialogListener(activity, 1));
                MicrosoftAuthDialogListener microsoftAuthDialogListener2 = new MicrosoftAuthDialogListener(activity, 2);
                builder.setNeutralButton("直接授权登录", microsoftAuthDialogListener2);
                builder.show();
                return;
            case 4:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                MessageDialog messageDialog4 = activity.loadingDialog;
                if (messageDialog4 != null) {
                    messageDialog4.dismiss();
                    Toast.makeText(activity, "绑定成功！", 0).show();
                    // setResult must come before finish for the calling activity to receive
                    // RESULT_OK. Unlike the default step, this path also shows a success toast.
                    activity.setResult(-1);
                    activity.finish();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                MessageDialog messageDialog5 = activity.loadingDialog;
                if (messageDialog5 != null) {
                    messageDialog5.dismiss();
                    // Same close-out as step 4, but silent: the dialog is dismissed and RESULT_OK
                    // is returned with no toast.
                    activity.setResult(-1);
                    activity.finish();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
        }
    }
}
