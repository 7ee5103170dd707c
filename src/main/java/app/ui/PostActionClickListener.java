/*
 * Turns clicks on the post screen into actions on one PostActivity. The action is chosen by the
 * integer id fixed at construction. Ids 0 and 1 swap which of the two only-poster buttons is
 * visible, set onlyPoster to match, and then call loadReplies$default. Id 2 sends the like
 * request, and ids 3 to 10 hand off to showReplyInput or performAction. Any other id opens
 * CategoryActivity. The listener keeps no state of its own, so each result shows only through
 * fields and methods of the activity it was built with.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.account.ForumViewModel;
import app.account.ThreadDispatcher;
import app.auth.ResultParser;
import codec.FieldCodec;
import com.quatetix.box.activities.CategoryActivity;
import com.quatetix.box.activities.PostActivity;
import kotlin.jvm.internal.Intrinsics;
import app.net.ApiClient;

import org.json.JSONObject;

public final class PostActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; PostActivityRunnable builds instances with 5 to 10 for the
     * edit, delete, prime, recommend, ban and top action views.
     */
    public final int id;
    public final PostActivity activity;

    public PostActionClickListener(PostActivity postActivity, int i) {
        this.id = i;
        this.activity = postActivity;
    }

    /**
     * Each lateinit view is checked before use: Intrinsics throws
     * UninitializedPropertyAccessException naming the field if it was never assigned, so the throw
     * null after it is never reached.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PostActivity postActivity = this.activity;
        switch (this.id) {
            case 0: {
                int defaultValue = PostActivity.DEFAULT_VALUE;
                View falseButton = postActivity.onlyPosterButtonFalse;
                if (falseButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onlyPosterButtonFalse");
                    throw null;
                }
                // 8 is View.GONE and 0 is View.VISIBLE, so after this case only the "true" button
                // is shown; case 1 does the reverse.
                falseButton.setVisibility(8);
                View trueButton = postActivity.onlyPosterButtonTrue;
                if (trueButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onlyPosterButtonTrue");
                    throw null;
                }
                trueButton.setVisibility(0);
                // onlyPoster is set before loadReplies$default is called, so that call runs with
                // the flag already changed; the same order holds in case 1.
                postActivity.onlyPoster = true;
                PostActivity.loadReplies$default(postActivity, false, false, 4);
                return;
            }
            case 1: {
                int defaultValue = PostActivity.DEFAULT_VALUE;
                View trueButton = postActivity.onlyPosterButtonTrue;
                if (trueButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onlyPosterButtonTrue");
                    throw null;
                }
                trueButton.setVisibility(8);
                View falseButton = postActivity.onlyPosterButtonFalse;
                if (falseButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onlyPosterButtonFalse");
                    throw null;
                }
                falseButton.setVisibility(0);
                postActivity.onlyPoster = false;
                PostActivity.loadReplies$default(postActivity, false, false, 4);
                return;
            }
            case 2: {
                int defaultValue = PostActivity.DEFAULT_VALUE;
                ForumViewModel bbsViewModel = postActivity.bbsViewModel;
                if (bbsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bbsViewModel");
                    throw null;
                }
                int postId = postActivity.postId;
                // The response handler is nested: ResultParser wraps the ThreadDispatcher, which
                // in turn holds a PostResultCallback bound to this activity with id 5.
                PostResultCallback resultCallback = new PostResultCallback(postActivity, 5);
                ThreadDispatcher dispatcher = new ThreadDispatcher(15, resultCallback);
                // Posts an empty JSON body to a path built by FieldCodec.concatLong from postId
                // and "/bbs/like/"; nothing on screen changes in this branch, so any visible
                // update is left to the callback chain.
                new ApiClient(6).postEncrypted(FieldCodec.concatLong(postId, "/bbs/like/"), new JSONObject(), new ResultParser(dispatcher, 7));
                return;
            }
            case 3:
            case 4: {
                int defaultValue = PostActivity.DEFAULT_VALUE;
                // Ids 3 and 4 share this branch and pass the same arguments, -1 and false.
                postActivity.showReplyInput(-1, false);
                return;
            }
            case 5: {
                int defaultValue = PostActivity.DEFAULT_VALUE;
                // Cases 5 to 10 differ only in the action name passed to performAction, and each
                // passes -1 as the second argument.
                postActivity.performAction("edit", -1);
                return;
            }
            case 6: {
                int defaultValue = PostActivity.DEFAULT_VALUE;
                postActivity.performAction("delete", -1);
                return;
            }
            case 7: {
                int defaultValue = PostActivity.DEFAULT_VALUE;
                postActivity.performAction("prime", -1);
                return;
            }
            case 8: {
                int defaultValue = PostActivity.DEFAULT_VALUE;
                postActivity.performAction("recommend", -1);
                return;
            }
            case 9: {
                int defaultValue = PostActivity.DEFAULT_VALUE;
                postActivity.performAction("ban", -1);
                return;
            }
            case 10: {
                int defaultValue = PostActivity.DEFAULT_VALUE;
                postActivity.performAction("top", -1);
                return;
            }
            // Reached for any id outside 0 to 10, including negative ones; the activity's
            // categoryId is sent as the "id" extra to CategoryActivity.
            default: {
                Intent intent = new Intent(postActivity, CategoryActivity.class);
                intent.putExtra("id", postActivity.categoryId);
                postActivity.startActivity(intent);
                return;
            }
        }
    }
}
