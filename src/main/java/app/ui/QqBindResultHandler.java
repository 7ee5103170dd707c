/*
 * Handles the result of a login through the chat app. On success it closes the dialog and then
 * pushes the nickname, gender and avatar to the profile one at a time. On failure it hands the
 * progress dialog and the stored message to a UI-thread task. All inputs are fixed at
 * construction, and invoke checks them in a set order: the finishing check, the success flag, then
 * each optional field. Neither outcome touches a dialog directly from invoke; each goes through
 * runOnUiThread or the upload handler.
 */
package app.ui;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Callback for the two-argument login result: a Boolean success flag, then a String. On success it
 * applies the profile fields collected at construction. On failure it shows the message captured
 * here.
 */
public final class QqBindResultHandler extends Lambda implements Function2 {
    public final com.quatetix.box.activities.LoginActivity activity;
    /**
     * Dismissed only on success, through DialogDismissTask.
     */
    public final android.content.DialogInterface dialogInterface;
    public final File avatarFile;
    /**
     * Not used here directly. It goes to LoginResultHandler2 for the avatar upload, or to
     * LoginResultRunnable2 on failure.
     */
    public final android.app.ProgressDialog progressDialog;
    public final String message;
    /**
     * Read by the keys "nickname" and "gender"; a value that is not a String throws
     * ClassCastException.
     */
    public final java.util.Map userInfo;
    /**
     * Only whether it is null matters here: the upload sends avatarFile.
     */
    public final android.net.Uri avatarUri;

    public QqBindResultHandler(com.quatetix.box.activities.LoginActivity activity, java.util.Map userInfo, android.net.Uri avatarUri, File avatarFile, android.content.DialogInterface dialogInterface, android.app.ProgressDialog progressDialog, String message) {
        // Declares an arity of two, matching invoke's two arguments.
        super(2);
        this.activity = activity;
        this.userInfo = userInfo;
        this.avatarUri = avatarUri;
        this.avatarFile = avatarFile;
        this.dialogInterface = dialogInterface;
        this.progressDialog = progressDialog;
        this.message = message;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // p0 must be a non-null Boolean; a null would throw on unboxing.
        boolean isSuccess = ((Boolean) p0).booleanValue();
        String str = (String) p1;
        com.quatetix.box.activities.LoginActivity activity = this.activity;
        // Once the activity is finishing, nothing is posted to it or uploaded for it.
        if (activity.isFinishing()) {
            return Unit.INSTANCE;
        }
        if (isSuccess) {
            // The dismissal is posted to the UI thread first. The profile updates below are then
            // started from the calling thread.
            activity.runOnUiThread(new DialogDismissTask(this.dialogInterface, activity));
            java.util.Map userInfo = this.userInfo;
            String nickname = (String) userInfo.get("nickname");
            // Each profile field is applied only when present. A missing nickname, gender or
            // avatar skips just that step.
            if (nickname != null) {
                app.account.AccountRepository accountRepository = activity.userViewModel;
                // A null userViewModel ends the call here, before the nickname, gender or avatar
                // updates.
                if (accountRepository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                    throw null;
                }
                // The nickname call's result goes to a shared function object, so its outcome
                // never decides whether the gender and avatar steps run.
                accountRepository.updateNickname(nickname, NoOpBooleanFunction.noOpBoolean);
            }
            String gender = (String) userInfo.get("gender");
            if (gender != null) {
                // Gender goes through a new SDK object under the key "sex", not through
                // userViewModel. With no nickname, a null userViewModel is first reached at the
                // avatar step, after this edit has been sent.
                new auth.sdk.TencentSdk(activity, 6).editProfile("sex", gender, NoOpBooleanFunction.noOpBooleanAlt);
            }
            android.net.Uri avatarUri = this.avatarUri;
            // Only the avatar upload gets the progress dialog, through LoginResultHandler2, which
            // receives the upload result.
            if (avatarUri != null) {
                app.account.AccountRepository accountRepository2 = activity.userViewModel;
                if (accountRepository2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                    throw null;
                }
                File avatarFile = this.avatarFile;
                android.app.ProgressDialog progressDialog = this.progressDialog;
                LoginResultHandler2 loginResultHandler2 = new LoginResultHandler2(progressDialog, activity);
                accountRepository2.uploadAvatar(avatarFile, loginResultHandler2);
            }
            return Unit.INSTANCE;
        }
        // The failure path uses the message given at construction, not the second argument.
        LoginResultRunnable2 loginResultRunnable2 = new LoginResultRunnable2(this.progressDialog, activity, this.message, 1);
        activity.runOnUiThread(loginResultRunnable2);
        return Unit.INSTANCE;
    }
}
