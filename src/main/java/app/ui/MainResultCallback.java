/*
 * Two-argument result callback for the main screen, switching on mode. Mode 0 takes a flag and a
 * message: false posts a MainUiTask that toasts the message and recreates the screen, while true
 * starts a daily-login check wired to MainFinishCallback mode 0 and then handles the deep link.
 * Every other mode takes an UpdateInfo and an error text, and posts either an update task or a
 * toast.
 */
package app.ui;

import com.quatetix.box.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.auth.UpdateInfo;
import app.holder.MultiTypeHolder;

/** 主活动的两参数结果回调。 */
public class MainResultCallback extends Lambda implements Function2 {
    public final int mode;
    public final MainActivity activity;

    public MainResultCallback(MainActivity activity, int mode) {
        super(2);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                boolean needUpdate = ((Boolean) obj).booleanValue();
                String message = (String) obj2;
                Intrinsics.checkNotNullParameter(message, "message");
                MainActivity mainActivity = this.activity;
                // Nothing is posted once the activity is finishing, so results that arrive late
                // are dropped.
                if (!mainActivity.isFinishing()) {
                    if (!needUpdate) {
                        mainActivity.runOnUiThread(new MainUiTask(mainActivity, message, 1));
                    } else {
                        new MultiTypeHolder(mainActivity, 6).checkDailyLogin(new MainFinishCallback(mainActivity, 0));
                        mainActivity.handleDeepLink();
                    }
                }
                return Unit.INSTANCE;
            default:
                UpdateInfo info = (UpdateInfo) obj;
                String msg = (String) obj2;
                MainActivity _this = this.activity;
                if (!_this.isFinishing()) {
                    // The update info is used only when no message came with it; a message, or a
                    // null info, ends in a toast through MainUiTask mode 2.
                    if (msg == null && info != null) {
                        _this.runOnUiThread(new UiTask2(2, info, _this, info.update));
                    } else {
                        _this.runOnUiThread(new MainUiTask(_this, msg, 2));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
