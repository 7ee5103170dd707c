/*
 * Forwards the activity and the mode to PostResultHandler unchanged and adds no handling of its
 * own.
 */
package app.ui;

import com.quatetix.box.activities.PostActivity;

/** The name PostActionClickListener gives PostResultHandler for the like result (mode 5). */
public final class PostResultCallback extends PostResultHandler {
    public PostResultCallback(PostActivity postActivity, int mode) {
        super(postActivity, mode);
    }
}
