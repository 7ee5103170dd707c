/*
 * Runs when a dialog button confirms deleting one reply. It clears the replies shown on the post
 * screen and stores a loading dialog on the activity. It then makes a delete call to /bbs/reply/
 * plus the id, for example /bbs/reply/57, and the result reaches ActivityCallback through
 * ResultParser and ThreadDispatcher. The which argument is not read, so any button using this
 * listener starts the deletion.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.ViewGroup;

import app.report.DialogUtils;
import app.net.ApiClient;
import app.account.ForumViewModel;
import app.account.ThreadDispatcher;
import app.auth.ResultParser;
import app.data.MessageDialog;

import com.quatetix.box.activities.PostActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ReplyDeleteListener implements DialogInterface.OnClickListener {
    public final PostActivity activity;
    public final int replyId;

    public ReplyDeleteListener(PostActivity activity, int replyId) {
        this.activity = activity;
        this.replyId = replyId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = PostActivity.flags;
        PostActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ViewGroup viewGroup = activity.repliesContainer;
        // Unlike the other fields, a null replies container is skipped rather than thrown on.
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        int i2 = MessageDialog.defaultFlags;
        activity.loadingDialog = DialogUtils.showLoadingDialog(activity, "\u6b63\u5728\u5220\u9664\u56de\u5e16", false);
        ForumViewModel bbsViewModel = activity.bbsViewModel;
        if (bbsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bbsViewModel");
            throw null;
        }
        ActivityCallback activityCallback = new ActivityCallback(activity, 3);
        final ThreadDispatcher callback = new ThreadDispatcher(10, activityCallback);
        ApiClient apiClient = (ApiClient) bbsViewModel.apiClient;
        // Calling getClass makes a null client fail here with a NullPointerException. The request
        // itself goes through a new ApiClient(6).
        apiClient.getClass();
        new ApiClient(6).deleteEncrypted("/bbs/reply/" + this.replyId, null, new ResultParser(callback, 3));
    }
}
