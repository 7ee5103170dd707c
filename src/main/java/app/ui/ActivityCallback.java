/*
 * Adds no behaviour: it only gives PostResultHandler's (PostActivity, int) constructor another
 * name.
 */
package app.ui;

import com.quatetix.box.activities.PostActivity;

/** The name ReplyDeleteListener gives PostResultHandler for the reply-delete result (mode 3). */
public final class ActivityCallback extends PostResultHandler {
    public ActivityCallback(PostActivity postActivity, int mode) {
        super(postActivity, mode);
    }
}
