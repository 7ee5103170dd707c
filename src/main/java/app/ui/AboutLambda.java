package app.ui;

import android.app.Activity;

import com.quatetix.box.activities.AboutActivity;

import app.auth.UpdateInfo;

public final class AboutLambda extends D2.h_2 implements C2.p_2 {
    public final int mode;
    public final AboutActivity activity;

    public AboutLambda(AboutActivity activity, int mode) {
        super(2);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        switch (mode) {
            case 0: {
                UpdateInfo updateResult = (UpdateInfo) obj;
                String summary = (String) obj2;
                final Activity activity = this.activity;
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new ShowMessageRunnable(activity, summary, updateResult, 0));
                }
                return q2.q_2.a;
            }
            default: {
                String str2 = (String) obj;
                String str3 = (String) obj2;
                final AboutActivity activity2 = this.activity;
                if (!activity2.isFinishing()) {
                    if (str3 == null) {
                        activity2.runOnUiThread(new AboutToastTask(activity2, str2, 1));
                    } else {
                        activity2.runOnUiThread(new AboutToastTask(activity2, str3, 2));
                    }
                }
                return q2.q_2.a;
            }
        }
    }
}
