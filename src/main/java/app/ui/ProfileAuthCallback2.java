/*
 * Takes a (JavaGameInfo, error) result for ProfileSettingActivity and schedules the matching UI
 * update on its UI thread.
 */
package app.ui;

import app.auth.JavaGameInfo;

import com.quatetix.box.activities.ProfileSettingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ProfileAuthCallback2 extends Lambda implements Function2 {
    public final ProfileSettingActivity activity;
    public final int mode;

    public ProfileAuthCallback2(ProfileSettingActivity profileSettingActivity, int i) {
        super(2);
        this.activity = profileSettingActivity;
        this.mode = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Runnable profileSettingRunnable;
        JavaGameInfo xboxProfile = (JavaGameInfo) obj;
        String str = (String) obj2;
        ProfileSettingActivity profileSettingActivity = this.activity;
        // A null profile counts as failure and shows the error through ProfileSettingRunnable mode
        // 2; otherwise DeferredUiTask receives the profile with this callback's mode. There is no
        // isFinishing check, so the update is posted even while the activity is finishing.
        if (xboxProfile == null) {
            profileSettingRunnable = new ProfileSettingRunnable(profileSettingActivity, str, 2);
        } else {
            profileSettingRunnable = new DeferredUiTask(profileSettingActivity, xboxProfile, this.mode, 1);
        }
        profileSettingActivity.runOnUiThread(profileSettingRunnable);
        return Unit.INSTANCE;
    }
}
