/*
 * Takes a (success, message) result for SettingDetailActivity and posts a follow-up on its UI
 * thread, doing nothing if the activity is finishing. On success it posts VerifyCodeSentRunnable
 * with the held button; on failure it posts SettingDetailRunnable with the message.
 */
package app.ui;

import com.quatetix.box.activities.SettingDetailActivity;
import com.google.android.material.button.MaterialButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SettingButtonCallback extends Lambda implements Function2 {
    /**
     * Sets the sub-modes of the posted runnables: mode 0 uses VerifyCodeSentRunnable 0 or
     * SettingDetailRunnable 0, and any other mode uses VerifyCodeSentRunnable 1 or
     * SettingDetailRunnable 6.
     */
    public final int mode;
    public final SettingDetailActivity activity;
    /**
     * Used only on success, when it is handed to VerifyCodeSentRunnable.
     */
    public final MaterialButton button;

    public SettingButtonCallback(SettingDetailActivity settingDetailActivity, MaterialButton materialButton, int i) {
        super(2);
        this.mode = i;
        this.activity = settingDetailActivity;
        this.button = materialButton;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Runnable settingDetailRunnable;
        switch (this.mode) {
            case 0:
                // The first argument is unboxed, so a null success value throws instead of
                // counting as failure.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                String str = (String) obj2;
                SettingDetailActivity settingDetailActivity = this.activity;
                if (!settingDetailActivity.isFinishing()) {
                    if (booleanValue) {
                        settingDetailRunnable = new VerifyCodeSentRunnable(settingDetailActivity, this.button, 0);
                    } else {
                        // On failure the message is passed on as received, which may be null.
                        settingDetailRunnable = new SettingDetailRunnable(settingDetailActivity, str, 0);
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
                        settingDetailRunnable = new VerifyCodeSentRunnable(settingDetailActivity2, this.button, 1);
                    } else {
                        settingDetailRunnable = new SettingDetailRunnable(settingDetailActivity2, str2, 6);
                    }
                    settingDetailActivity2.runOnUiThread(settingDetailRunnable);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
