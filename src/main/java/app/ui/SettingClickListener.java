/*
 * Click handler for SettingActivity. Mode 0 logs the account out, shows a re-registration progress
 * dialog and queues ReRegisterRunnable on the UI thread. Any other mode opens
 * SettingDetailActivity with the "account" action.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import app.account.AccountRepository;
import app.account.ForumViewModel;

import com.quatetix.box.activities.SettingActivity;
import com.quatetix.box.activities.SettingDetailActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SettingClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final SettingActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int i = SettingActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AccountRepository accountRepository = activity.userViewModel;
                if (accountRepository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                    throw null;
                }
                // Logout runs before the progress dialog is shown and before startViewModel is
                // checked, so an unset startViewModel throws after logout has already happened.
                accountRepository.store.logout();
                ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("正在重新注册基础服务...");
                // The ProgressDialog lives only in this local variable; it is neither stored on
                // the activity nor passed to ReRegisterRunnable here.
                progressDialog.show();
                ForumViewModel forumViewModel = activity.startViewModel;
                // startViewModel is only checked for initialisation; its value is not used
                // afterwards in this branch.
                if (forumViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("startViewModel");
                    throw null;
                }
                // Auto-unboxing Boolean.TRUE gives true, which becomes ReRegisterRunnable's first
                // argument.
                boolean booleanValue = Boolean.TRUE;
                // When the activity is already finishing, nothing is queued and the progress
                // dialog just shown is left as is.
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new ReRegisterRunnable(booleanValue, activity));
                    return;
                }
                return;
            }
            default: {
                int i2 = SettingActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, SettingDetailActivity.class);
                // The same extra as DialogClickListener2's profile branch, so both paths open the
                // same detail screen.
                intent.putExtra("action", "account");
                activity.startActivity(intent);
                return;
            }
        }
    }
}
