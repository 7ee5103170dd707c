/*
 * Forwards the activity and mode unchanged to MainResultCallback; the mode decides which result
 * pair the superclass expects.
 */
package ui;

import com.quatetix.box.activities.MainActivity;

import app.ui.MainResultCallback;

/**
 * MainActivity's two-argument result callback under the name MainActivity uses: mode 0 takes the
 * user-info check (Boolean, message), mode 1 the update check (UpdateInfo, message).
 */
public final class MainActivityCallback extends MainResultCallback {
    public MainActivityCallback(MainActivity activity, int mode) {
        super(activity, mode);
    }
}
