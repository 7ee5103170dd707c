/*
 * Takes a (success, message) result for a change confirmed from a dialog in SettingDetailActivity
 * and posts the follow-up on its UI thread, doing nothing if the activity is finishing. On success
 * it posts SettingResultRunnable with the dialog to close; on failure it posts
 * SettingDetailRunnable with the message.
 */
package app.ui;

import android.content.DialogInterface;

import com.quatetix.box.activities.SettingDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SettingConfirmCallback extends Lambda implements Function2 {
    /**
     * Mode 0 maps to SettingResultRunnable 0 or SettingDetailRunnable 1; any other mode maps to
     * SettingResultRunnable 1 or SettingDetailRunnable 2.
     */
    public final int mode;
    public final SettingDetailActivity activity;
    /**
     * Passed only to SettingResultRunnable, which dismisses it on success; on failure this
     * callback leaves it open.
     */
    public final DialogInterface dialog;

    public SettingConfirmCallback(SettingDetailActivity settingDetailActivity, DialogInterface dialogInterface, int i) {
        super(2);
        this.mode = i;
        this.activity = settingDetailActivity;
        this.dialog = dialogInterface;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Runnable settingDetailRunnable;
        switch (this.mode) {
            case 0:
                // The success flag is unboxed, so a null first argument throws before any runnable
                // is posted.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                String str = (String) obj2;
                SettingDetailActivity settingDetailActivity = this.activity;
                if (!settingDetailActivity.isFinishing()) {
                    if (booleanValue) {
                        settingDetailRunnable = new SettingResultRunnable(settingDetailActivity, this.dialog, 0);
                    } else {
                        settingDetailRunnable = new SettingDetailRunnable(settingDetailActivity, str, 1);
                    }
                    settingDetailActivity.runOnUiThread(settingDetailRunnable);
                    break;
                }
                break;
            default:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                String str2 = (String) obj2;
                SettingDetailActivity settingDetailActivity2 = this.activity;
                if (!settingDetailActivity2.isFinishing()) {
                    if (booleanValue2) {
                        settingDetailRunnable = new SettingResultRunnable(settingDetailActivity2, this.dialog, 1);
                    } else {
                        settingDetailRunnable = new SettingDetailRunnable(settingDetailActivity2, str2, 2);
                    }
                    settingDetailActivity2.runOnUiThread(settingDetailRunnable);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
