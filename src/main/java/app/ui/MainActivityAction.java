/*
 * Passes the mode and the main activity to ActivityAction, swapping them into its (mode, activity)
 * order.
 */
package app.ui;

import com.quatetix.box.activities.MainActivity;

/** The update download's dialog on the main screen (see {@link ActivityAction}). */
public final class MainActivityAction extends ActivityAction {
    public MainActivityAction(MainActivity activity, int mode) {
        super(mode, activity);
    }
}
