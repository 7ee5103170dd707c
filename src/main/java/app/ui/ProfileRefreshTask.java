/*
 * Runs on the profile screen's UI thread after a successful change. It closes the loading dialog
 * if one exists, then reloads the user info and the statistics. Both modes do the same work:
 * ProfileResultCallback posts mode 0 from its first branch and mode 1 from its last.
 */
package app.ui;

import com.quatetix.box.activities.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;
import app.data.MessageDialog;

/** 关闭加载框并刷新资料页。 */
public final class ProfileRefreshTask implements Runnable {
    public final int mode;
    public final ProfileActivity activity;

    public ProfileRefreshTask(ProfileActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final ProfileActivity profileActivity = this.activity;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                MessageDialog messageDialog = profileActivity.loadingDialog;
                // The loading dialog field may be null, so dismissal is skipped when no dialog was
                // shown; the reloads run in every case.
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                /** 重新加载用户信息 */
                profileActivity.loadUserInfo();
                /** 重新加载统计数据 */
                profileActivity.loadStatistics();
                return;
            default:
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                MessageDialog messageDialog2 = profileActivity.loadingDialog;
                if (messageDialog2 != null) {
                    messageDialog2.dismiss();
                }
                /** 重新加载用户信息 */
                profileActivity.loadUserInfo();
                /** 重新加载统计数据 */
                profileActivity.loadStatistics();
                return;
        }
    }
}
