package app.ui;

import android.widget.TextView;

import com.quatetix.box.activities.SettingDetailActivity;

/**
 * Two-argument callback for SettingDetailActivity. Every kind returns early without touching the
 * UI once the activity is finishing, and posts its view changes through runOnUiThread.
 */
public final class SettingLambda extends D2.h_2 implements C2.p_2 {
    public final TextView view;
    public final SettingDetailActivity activity;
    public final int kind;

    @Override
    public final Object e(Object object, Object object2) {
        switch (this.kind) {
            default: {
                Boolean isBind = (Boolean) object;
                String error = (String) object2;
                SettingDetailActivity activity = this.activity;
                if (activity.isFinishing()) {
                    return q2.q_2.a;
                }
                // A null isBind means failure and only the error is reported. A non-null value,
                // false included, goes to the view.
                if (isBind == null) {
                    Runnable runnable = new SettingDetailRunnable(activity, error, 5);
                    activity.runOnUiThread(runnable);
                } else {
                    Runnable runnable = new ViewUpdateTask(isBind, 20, this.view);
                    activity.runOnUiThread(runnable);
                }
                return q2.q_2.a;
            }
            case 1: {
                // Unboxing to boolean requires a non-null first argument here, unlike the default
                // kind.
                boolean isBind = (Boolean) object;
                String error = (String) object2;
                SettingDetailActivity activity = this.activity;
                if (activity.isFinishing()) {
                    return q2.q_2.a;
                }
                TextView bindStatus = this.view;
                // The status label is updated even when an error is passed. The error is then
                // shown as well.
                Runnable runnable = isBind ? new BindStatusTask(bindStatus, 0) : new BindStatusTask(bindStatus, 1);
                activity.runOnUiThread(runnable);
                if (error != null) {
                    Runnable runnable2 = new SettingDetailRunnable(activity, error, 4);
                    activity.runOnUiThread(runnable2);
                }
                return q2.q_2.a;
            }
            case 0: {
                String result = (String) object;
                String error = (String) object2;
                SettingDetailActivity activity = this.activity;
                if (activity.isFinishing()) {
                    return q2.q_2.a;
                }
                // A null result reports the error and leaves the view unchanged.
                if (result == null) {
                    Runnable runnable = new SettingDetailRunnable(activity, error, 3);
                    activity.runOnUiThread(runnable);
                    return q2.q_2.a;
                }
                Runnable runnable = new ViewUpdateTask(result, 19, this.view);
                activity.runOnUiThread(runnable);
                return q2.q_2.a;
            }
        }
    }

    public SettingLambda(SettingDetailActivity activity, TextView textView, int n) {
        super(2);
        this.kind = n;
        this.activity = activity;
        this.view = textView;
    }
}
