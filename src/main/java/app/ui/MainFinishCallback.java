/*
 * Receives the boolean result of a daily-login check for the main screen. When the result is true
 * and the activity is not finishing, it posts a DailyLoginToastRunnable to the UI thread: variant
 * 1 for mode 0 and variant 2 for any other mode.
 */
package app.ui;

import com.quatetix.box.activities.MainActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/** 主活动：签到结果回调。 */
public class MainFinishCallback extends Lambda implements Function1 {
    public final int mode;
    public final MainActivity activity;

    public MainFinishCallback(MainActivity activity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        // The argument must be a non-null Boolean; a null or another type fails here with an
        // exception before any check runs.
        boolean signed = ((Boolean) obj).booleanValue();
        switch (i) {
            case 0:
                MainActivity mainActivity = this.activity;
                if (!mainActivity.isFinishing() && signed) {
                    mainActivity.runOnUiThread(new DailyLoginToastRunnable(mainActivity, 1));
                }
                return Unit.INSTANCE;
            default:
                MainActivity mainActivity2 = this.activity;
                if (!mainActivity2.isFinishing() && signed) {
                    mainActivity2.runOnUiThread(new DailyLoginToastRunnable(mainActivity2, 2));
                }
                return Unit.INSTANCE;
        }
    }
}
