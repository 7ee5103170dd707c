/*
 * Passes the activity and mode straight to MainFinishCallback and adds no behaviour of its own.
 */
package ui;

import com.quatetix.box.activities.MainActivity;

import app.ui.MainFinishCallback;

/** The daily-login result after a login round trip, under the name MainActivity uses. */
public final class DailyLoginCallback extends MainFinishCallback {
    public DailyLoginCallback(MainActivity activity, int mode) {
        super(activity, mode);
    }
}
