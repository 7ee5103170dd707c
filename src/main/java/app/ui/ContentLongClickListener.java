/*
 * Gives CopyTextLongClickListener a second name, with two constructors that take the text view and
 * the activity in either order and pass them on unchanged.
 */
package app.ui;

import android.widget.TextView;

import com.quatetix.box.activities.PostActivity;

/** The name the reply updaters give CopyTextLongClickListener (copies a reply's text). */
public final class ContentLongClickListener extends CopyTextLongClickListener {
    public ContentLongClickListener(TextView tv, PostActivity activity) {
        super(tv, activity);
    }

    public ContentLongClickListener(PostActivity activity, TextView tv) {
        super(tv, activity);
    }
}
