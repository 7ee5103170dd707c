/*
 * Receives one page's (items, null) or (null, message) result as a Kotlin two-argument function.
 * It always clears the activity's isLoading flag first. Items go to PopulateListRunnable and
 * failures go to ShowToastRunnable, each on the UI thread with the same mode.
 */
package ui;

import java.util.List;

import app.ui.PopulateListRunnable;
import app.ui.ShowToastRunnable;

import com.quatetix.box.activities.ProfileListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Result of one page of a ProfileListActivity list: (items, null) or (null, message). The mode is
 * the list (0 followers, 1 following, 2 posts, 3 replies) and picks the row layout of
 * PopulateListRunnable. The loading flag is cleared either way; a failed page is stepped back, so
 * the next scroll asks for it again.
 */
public final class ProfileListCallback extends Lambda implements Function2 {
    public final ProfileListActivity activity;
    public final int mode;

    public ProfileListCallback(ProfileListActivity activity, int mode) {
        super(2);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object items, Object message) {
        ProfileListActivity activity = this.activity;
        // Cleared before the finishing check, so the flag resets even when the screen is closing.
        activity.isLoading = false;
        if (activity.isFinishing()) {
            return Unit.INSTANCE;
        }
        if (items != null) {
            activity.runOnUiThread(new PopulateListRunnable(activity, (List) items, this.mode));
        } else {
            // The page never drops below 1. For example, a failed page 3 steps back to 2, so the
            // next scroll asks for 3 again, while a failed page 1 stays at 1.
            if (activity.page > 1) {
                activity.page--;
            }
            // The same mode reaches the toast runnable that would have picked the row layout.
            activity.runOnUiThread(new ShowToastRunnable(activity, (String) message, this.mode));
        }
        return Unit.INSTANCE;
    }
}
