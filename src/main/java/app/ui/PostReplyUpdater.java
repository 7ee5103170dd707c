/*
 * Runnable that ends a reply load on the post screen: it hides replyLoadProgressBar, shows message
 * as a short toast and moves the activity's currentPage by one. Both variants do the same work.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.quatetix.box.activities.PostActivity;

import kotlin.jvm.internal.Intrinsics;

// Hide the reply loading bar, show a message and step the reply counter up or down
public final class PostReplyUpdater implements Runnable {

    public final int variant;
    public final PostActivity activity;
    public final String message;
    /**
     * True steps currentPage forward; false steps it back.
     */
    public final boolean increase;

    public PostReplyUpdater(final PostActivity activity, final String message,
                            final boolean increase, final int variant) {
        this.variant = variant;
        this.activity = activity;
        this.message = message;
        this.increase = increase;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                final View progressBar = this.activity.replyLoadProgressBar;
                // A null bar throws UninitializedPropertyAccessException, so neither the toast nor
                // the page change happens.
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("replyLoadProgressBar");
                }
                // 8 is View.GONE, so the bar also stops taking layout space; the toast duration 0
                // is Toast.LENGTH_SHORT.
                progressBar.setVisibility(8);
                final Context context = (Context) this.activity;
                Toast.makeText(context, (CharSequence) this.message, 0).show();
                final boolean increase = this.increase;
                final PostActivity activity = this.activity;
                int replyCount;
                // Going up adds one with no upper bound; going down stops at 1. Example:
                // currentPage 3 becomes 4 or 2, and currentPage 1 becomes 2 or 1.
                if (increase) {
                    replyCount = activity.currentPage + 1;
                } else {
                    replyCount = Math.max(1, activity.currentPage - 1);
                }
                // The new value is written back to the shared activity field, so any code reading
                // currentPage after this runs sees it.
                activity.currentPage = replyCount;
                break;
            default:

                final View progressBar2 = this.activity.replyLoadProgressBar;
                if (progressBar2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("replyLoadProgressBar");
                }
                progressBar2.setVisibility(8);
                final Context context2 = (Context) this.activity;
                Toast.makeText(context2, (CharSequence) this.message, 0).show();
                final boolean increase2 = this.increase;
                final PostActivity activity2 = this.activity;
                int replyCount2;
                if (increase2) {
                    replyCount2 = activity2.currentPage + 1;
                } else {
                    replyCount2 = Math.max(1, activity2.currentPage - 1);
                }
                activity2.currentPage = replyCount2;
                break;
        }
    }
}
