/*
 * Two-argument callback bound to an AboutActivity, where mode decides how the pair of results is
 * shown. Mode 0 treats the arguments as an update result plus summary text and hands both to a
 * UiTask. Any other mode treats them as two strings and posts an AboutToastTask. Work is always
 * pushed through runOnUiThread, so the callback may be invoked from any thread, and it is dropped
 * once the activity is finishing.
 */
package app.ui;

import android.app.Activity;

import com.quatetix.box.activities.AboutActivity;

import app.auth.UpdateInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AboutLambda extends Lambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 is the update branch and every other value the string
     * branch.
     */
    public final int mode;
    public final AboutActivity activity;

    public AboutLambda(AboutActivity activity, int mode) {
        super(2);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0: {
                UpdateInfo updateResult = (UpdateInfo) obj;
                String summary = (String) obj2;
                final Activity activity = this.activity;
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new UiTask(activity, summary, updateResult, 0));
                }
                return Unit.INSTANCE;
            }
            default: {
                String str2 = (String) obj;
                String str3 = (String) obj2;
                final AboutActivity activity2 = this.activity;
                if (!activity2.isFinishing()) {
                    // The second string wins when present; a null second argument falls back to
                    // the first string, and each case gives the task a different mode (1 or 2).
                    if (str3 == null) {
                        activity2.runOnUiThread(new AboutToastTask(activity2, str2, 1));
                    } else {
                        activity2.runOnUiThread(new AboutToastTask(activity2, str3, 2));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
