/*
 * Passes the activity and the scroll id to PostActivityRunnable unchanged and adds no behaviour.
 */
package app.ui;

import com.quatetix.box.activities.PostActivity;

/** The name PostRepliesUpdater posts PostActivityRunnable under (its scroll ids 6 and 7). */
public final class PostActivityTask extends PostActivityRunnable {
    public PostActivityTask(PostActivity postActivity, int i) {
        super(postActivity, i);
    }
}
