/*
 * Sends the results of profile-screen requests to the UI thread, with one request type per mode.
 * Each branch reads a result and a message from its two arguments. It then posts either a
 * ProfileToastTask with the same mode number to report a failure, or a task that applies the
 * result: ProfileRefreshTask for mode 0 and the default, ViewUpdateTask 12 or 13 for statistics
 * and profile data, and ProfileUpdater for a user profile. Every mode except 3 first skips all
 * work once the activity is finishing.
 */
package app.ui;

import com.quatetix.box.activities.ProfileActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.auth.Profile;
import app.auth.ProfileStatistics;
import app.auth.UserProfile;

/** 资料页的两参数结果回调。 */
public final class ProfileResultCallback extends Lambda implements Function2 {
    public final int mode;
    public final ProfileActivity activity;

    public ProfileResultCallback(ProfileActivity activity, int mode) {
        super(2);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                boolean success = ((Boolean) obj).booleanValue();
                String message = (String) obj2;
                final ProfileActivity profileActivity = this.activity;
                if (!profileActivity.isFinishing()) {
                    // A non-null message marks failure, so it is toasted and the refresh is
                    // skipped.
                    if (message != null) {
                        profileActivity.runOnUiThread(new ProfileToastTask(profileActivity, message, 0));
                    } else {
                        profileActivity.runOnUiThread(new ProfileRefreshTask(profileActivity, 0));
                    }
                }
                return Unit.INSTANCE;
            case 1:
                ProfileStatistics statistics = (ProfileStatistics) obj;
                String message2 = (String) obj2;
                final ProfileActivity profileActivity2 = this.activity;
                if (!profileActivity2.isFinishing()) {
                    // Here failure is detected by null statistics rather than by the message, and
                    // the message is passed on as it is.
                    if (statistics == null) {
                        profileActivity2.runOnUiThread(new ProfileToastTask(profileActivity2, message2, 1));
                    } else {
                        profileActivity2.runOnUiThread(new ViewUpdateTask(profileActivity2, 12, statistics));
                    }
                }
                return Unit.INSTANCE;
            case 2:
                Profile data = (Profile) obj;
                String msg = (String) obj2;
                final ProfileActivity target = this.activity;
                if (!target.isFinishing()) {
                    // A non-null message marks failure; otherwise the profile data, even if null,
                    // goes to ViewUpdateTask 13.
                    if (msg != null) {
                        target.runOnUiThread(new ProfileToastTask(target, msg, 2));
                    } else {
                        target.runOnUiThread(new ViewUpdateTask(target, 13, data));
                    }
                }
                return Unit.INSTANCE;
            case 3:
                UserProfile response = (UserProfile) obj;
                String errorMessage = (String) obj2;
                // This branch posts without an isFinishing check; a null response means failure,
                // and its error text is toasted through ProfileToastTask mode 3.
                if (response == null) {
                    ProfileActivity activity = this.activity;
                    activity.runOnUiThread(new ProfileToastTask(activity, errorMessage, 3));
                } else {
                    // The verify value is wrapped in a Ref.ObjectRef so ProfileUpdater gets a
                    // mutable holder; sign, level and sex are read from the response now, before
                    // the task is posted.
                    Ref.ObjectRef fullscreenState = new Ref.ObjectRef();
                    fullscreenState.element = response.verify;
                    String sign = response.sign;
                    int level = response.level;
                    int sex = response.sex;
                    ProfileActivity updateTarget;
                    (updateTarget = this.activity).runOnUiThread(new ProfileUpdater(sex, updateTarget, sign, level, fullscreenState, response));
                }
                return Unit.INSTANCE;
            default:
                ((Boolean) obj).booleanValue();
                String message4 = (String) obj2;
                final ProfileActivity activity2 = this.activity;
                if (!activity2.isFinishing()) {
                    // Same pattern as mode 0: a message is toasted through ProfileToastTask 4, and
                    // its absence triggers ProfileRefreshTask 1.
                    if (message4 != null) {
                        activity2.runOnUiThread(new ProfileToastTask(activity2, message4, 4));
                    } else {
                        activity2.runOnUiThread(new ProfileRefreshTask(activity2, 1));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
