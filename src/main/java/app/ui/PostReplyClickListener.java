/*
 * Acts on a single reply in PostActivity by its id, according to a mode fixed at construction.
 * Modes 0 and 2 call setReplyHidden with true. Mode 1 and every other value call requestAction
 * with "reply_delete". PostRepliesUpdater attaches mode 0 to a reply's text button and mode 1 to
 * its delete button.
 */
package app.ui;

import android.view.View;

import com.quatetix.box.activities.PostActivity;

import app.auth.Reply;
import kotlin.jvm.internal.Intrinsics;

public final class PostReplyClickListener implements View.OnClickListener {
    /**
     * Only 0 and 2 hide the reply; any other value, negatives included, requests deletion.
     */
    public final int mode;
    public final PostActivity activity;
    public final Reply reply;

    public PostReplyClickListener(PostActivity postActivity, Reply reply, int mode) {
        this.mode = mode;
        this.activity = postActivity;
        this.reply = reply;
    }

    @Override
    public final void onClick(View view) {
        Reply reply = this.reply;
        PostActivity postActivity = this.activity;
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(postActivity, "this$0");
                Intrinsics.checkNotNullParameter(reply, "$element");
                int pageSize = PostActivity.pageSize;
                // Always passes true, so this path hides and never un-hides.
                postActivity.setReplyHidden(reply.id, true);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(postActivity, "this$0");
                Intrinsics.checkNotNullParameter(reply, "$element");
                int pageSize = PostActivity.pageSize;
                // The action name and id go to the activity, which carries out the deletion
                // request.
                postActivity.requestAction("reply_delete", reply.id);
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(postActivity, "this$0");
                Intrinsics.checkNotNullParameter(reply, "$element");
                int pageSize = PostActivity.pageSize;
                postActivity.setReplyHidden(reply.id, true);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(postActivity, "this$0");
                Intrinsics.checkNotNullParameter(reply, "$element");
                int pageSize = PostActivity.pageSize;
                postActivity.requestAction("reply_delete", reply.id);
                return;
            }
        }
    }
}
