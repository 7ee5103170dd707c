/*
 * Adds no behaviour: its constructor forwards the activity, the author and n unchanged to
 * AuthorProfileClickListener.
 */
package app.ui;

import app.auth.PostAuthorInfo;

import com.quatetix.box.activities.PostActivity;

/** The name PostRepliesUpdater gives AuthorProfileClickListener for a reply's author card. */
public final class AuthorClickListener extends AuthorProfileClickListener {
    public AuthorClickListener(PostActivity activity, PostAuthorInfo author, int n) {
        super(activity, author, n);
    }
}
