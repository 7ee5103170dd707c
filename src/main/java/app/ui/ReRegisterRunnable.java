/*
 * Ends the settings screen and relaunches the main screen as the only task, first showing a logout
 * toast when loggedOut is set.
 */
package app.ui;

import android.content.Intent;
import android.widget.Toast;

import com.quatetix.box.activities.MainActivity;
import com.quatetix.box.activities.SettingActivity;

/**
 * Runs on the UI thread after the settings screen's logout: the session is already cleared, so
 * the app restarts on MainActivity (new task, old ones cleared) and the services it starts
 * register again as a logged-out user.
 */
public final class ReRegisterRunnable implements Runnable {
    public final boolean loggedOut;
    public final SettingActivity activity;

    public ReRegisterRunnable(boolean loggedOut, SettingActivity activity) {
        this.loggedOut = loggedOut;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SettingActivity activity = this.activity;
        if (this.loggedOut) {
            // The 0 is Toast.LENGTH_SHORT. When loggedOut is false, the restart happens with no
            // notice.
            Toast.makeText(activity, "已退出登录", 0).show();
        }
        Intent intent = new Intent(activity, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(268468224);
        activity.startActivity(intent);
        // The settings activity is finished right after the launch, so it does not stay once
        // MainActivity starts.
        activity.finish();
    }
}
