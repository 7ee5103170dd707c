/*
 * Closes a dialog on a login screen after a successful request and shows a confirming toast; the
 * constructor overload that is chosen fixes mode. The (activity, dialog) overload sets mode 0,
 * which also dismisses the activity's progress dialog when present and reports that the password
 * was reset. The (dialog, activity) overload sets mode 1, which reports that binding succeeded.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.quatetix.box.activities.LoginActivity;
import app.data.MessageDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissTask implements Runnable {
    public final int mode;
    public final DialogInterface dialog;
    public final LoginActivity loginActivity;

    public DialogDismissTask(DialogInterface dialog, LoginActivity loginActivity) {
        this.mode = 1;
        this.dialog = dialog;
        this.loginActivity = loginActivity;
    }

    public DialogDismissTask(LoginActivity loginActivity, DialogInterface dialog) {
        this.mode = 0;
        this.loginActivity = loginActivity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                LoginActivity activity = (LoginActivity)this.loginActivity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                MessageDialog progress = activity.progressDialog;
                if (progress != null) {
                    progress.dismiss();
                }
                // The passed dialog is dismissed without a null check, so both overloads need a
                // non-null dialog.
                this.dialog.dismiss();
                Toast.makeText(activity, "已重设密码，请重新登录", 0).show();
                break;
            default:
                activity = (LoginActivity)this.loginActivity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                this.dialog.dismiss();
                Toast.makeText(activity, "绑定成功", 0).show();
                break;
        }
    }
}
