/*
 * Forwards the activity and the target floor number to PostPagesContinuation and adds no behaviour
 * of its own.
 */
package app.ui;

import com.quatetix.box.activities.PostActivity;

/** The name PostActivity gives PostPagesContinuation for a jump to a reply floor from a notice. */
public final class FloorJumpCallback extends PostPagesContinuation {
    public FloorJumpCallback(PostActivity activity, int floor) {
        super(activity, floor);
    }
}
