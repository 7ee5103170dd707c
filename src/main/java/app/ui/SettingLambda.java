/*
 * Callback lambda for a SettingDetailActivity that turns a (value, error) result into work posted
 * to the UI thread, with kind picking how. Every kind returns Unit and does nothing when the
 * activity is finishing. Kind 0 and the default kind send the error to a SettingDetailRunnable
 * when the value is null, and otherwise show the value through ViewUpdateTask. Kind 1 always posts
 * a BindStatusTask for the captured TextView.
 */
package app.ui;

import android.widget.TextView;

import com.quatetix.box.activities.SettingDetailActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SettingLambda extends Lambda implements Function2 {
    public final TextView view;
    public final SettingDetailActivity activity;
    public final int kind;

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            default: {
                // Default kind: a nullable Boolean, where null means failure and posts the error
                // with code 5; otherwise ViewUpdateTask kind 20 shows the flag.
                Boolean isBind = (Boolean) object;
                String error = (String) object2;
                SettingDetailActivity activity = this.activity;
                if (activity.isFinishing()) {
                    return Unit.INSTANCE;
                }
                if (isBind == null) {
                    Runnable runnable = new SettingDetailRunnable(activity, error, 5);
                    activity.runOnUiThread(runnable);
                } else {
                    Runnable runnable = new ViewUpdateTask(isBind, 20, this.view);
                    activity.runOnUiThread(runnable);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Kind 1 unboxes the first argument, so it must not be null; true posts
                // BindStatusTask kind 0 (bound) and false posts kind 1 (unbound).
                boolean isBind = (Boolean) object;
                String error = (String) object2;
                SettingDetailActivity activity = this.activity;
                if (activity.isFinishing()) {
                    return Unit.INSTANCE;
                }
                TextView bindStatus = this.view;
                Runnable runnable = isBind ? new BindStatusTask(bindStatus, 0) : new BindStatusTask(bindStatus, 1);
                activity.runOnUiThread(runnable);
                // The error is posted with code 4 in addition to the status, not instead of it, so
                // both can appear.
                if (error != null) {
                    Runnable runnable2 = new SettingDetailRunnable(activity, error, 4);
                    activity.runOnUiThread(runnable2);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                String result = (String) object;
                String error = (String) object2;
                SettingDetailActivity activity = this.activity;
                if (activity.isFinishing()) {
                    return Unit.INSTANCE;
                }
                // Kind 0: a null string means failure and uses error code 3; a value is shown
                // through ViewUpdateTask kind 19.
                if (result == null) {
                    Runnable runnable = new SettingDetailRunnable(activity, error, 3);
                    activity.runOnUiThread(runnable);
                    return Unit.INSTANCE;
                }
                Runnable runnable = new ViewUpdateTask(result, 19, this.view);
                activity.runOnUiThread(runnable);
                return Unit.INSTANCE;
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
