/*
 * Runnable posted from MainActivity that shows a short toast about the daily login reward, or does
 * nothing, depending on its action code.
 */
package app.ui;

import android.widget.Toast;

import com.quatetix.box.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DailyLoginToastRunnable implements Runnable {
    public final int action;
    public final MainActivity activity;

    public DailyLoginToastRunnable(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            // Action 0 only checks that the activity is non-null and performs no other work.
            case 0: {
                MainActivity activity = this.activity;
                int defaultIndex = MainActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                return;
            }
            case 1: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Duration 0 is Toast.LENGTH_SHORT; action 1 and the default branch show the same
                // text.
                Toast.makeText(activity, "每日登录深空，经验+10", 0).show();
                return;
            }
            default: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Toast.makeText(activity, "每日登录深空，经验+10", 0).show();
                return;
            }
        }
    }
}
