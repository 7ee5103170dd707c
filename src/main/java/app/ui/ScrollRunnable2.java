/*
 * Forwards the activity and the id to PostActivityRunnable unchanged and adds nothing of its own.
 */
package app.ui;

import com.quatetix.box.activities.PostActivity;

/** The name PostResultHandler posts PostActivityRunnable under (ids 2 to 5 there). */
public final class ScrollRunnable2 extends PostActivityRunnable {
    public ScrollRunnable2(PostActivity postActivity, int i) {
        super(postActivity, i);
    }
}
