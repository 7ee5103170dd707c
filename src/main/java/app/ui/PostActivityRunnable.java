/*
 * Runs UI updates on one PostActivity as a Runnable, choosing the update by the integer id given
 * at construction. Some branches show the reply loading bar or scroll the ScrollView to a position
 * derived from scrollOffset. Two branches close the loading dialog and show a result toast, and
 * one of them also reloads the post and its permissions. Id 3 turns the activity's PostPermission
 * into the like button text, the permissions map and the visible action views, wiring each shown
 * view to a PostActionClickListener. Every branch reads or writes only fields of that activity, so
 * the lateinit views it touches must be set before run() executes.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.auth.PostPermission;
import com.quatetix.box.activities.PostActivity;
import app.data.MessageDialog;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public class PostActivityRunnable implements Runnable {
    /**
     * Branch selector for run(): 0 shows the progress bar, 1 scrolls to scrollOffset, 2 reports
     * success and reloads, 3 applies permissions, 4 and 5 report a deletion, 6 and 8 recompute
     * scrollOffset and scroll, and anything else scrolls toward the top.
     */
    public final int id;
    public final PostActivity activity;

    public PostActivityRunnable(PostActivity postActivity, int i) {
        this.id = i;
        this.activity = postActivity;
    }

    /**
     * Each lateinit field is checked before use, and an unset one throws
     * UninitializedPropertyAccessException naming it.
     */
    @Override // java.lang.Runnable
    public final void run() {
        PostActivity postActivity = this.activity;
        switch (this.id) {
            case 0: {
                int defaultValue = PostActivity.DEFAULT_VALUE;
                View progressBar = postActivity.replyLoadProgressBar;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("replyLoadProgressBar");
                    throw null;
                }
                progressBar.setVisibility(0);
                return;
            }
            case 1: {
                int defaultValue = PostActivity.DEFAULT_VALUE;
                Log.d("scroll", "1");
                ScrollView scrollView = postActivity.scrollView;
                if (scrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                    throw null;
                }
                // Targets scrollOffset minus the viewport height, so the point at scrollOffset
                // sits at the bottom edge; with an offset of 2800 and a height of 800 it scrolls
                // to 2000. This case uses the stored scrollOffset without recomputing it, unlike
                // cases 6 and 8.
                scrollView.smoothScrollTo(0, postActivity.scrollOffset - scrollView.getHeight());
                return;
            }
            case 2: {
                // loadingDialog may be null, in which case only the toast and the two reloads run.
                MessageDialog loadingDialog = postActivity.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Shows "操作成功" (operation succeeded) as a short toast, since 0 is
                // Toast.LENGTH_SHORT.
                Toast.makeText(postActivity, "操作成功", 0).show();
                // The post reload is started before the permissions reload, and both come after
                // the dialog is dismissed and the toast is shown.
                postActivity.reloadPost();
                postActivity.reloadPermissions();
                return;
            }
            case 3: {
                PostPermission postPermission = postActivity.postPermission;
                if (postPermission == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("postPermission");
                    throw null;
                }
                // The like flag only picks the button text: "已点赞" (liked) when true and "点赞"
                // (like) otherwise. It takes no part in the map or the action-bar decision.
                if (postPermission.like) {
                    TextView textView = postActivity.likeButton;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("likeButton");
                        throw null;
                    }
                    textView.setText("已点赞");
                } else {
                    TextView textView2 = postActivity.likeButton;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("likeButton");
                        throw null;
                    }
                    textView2.setText("点赞");
                }
                PostPermission postPermission2 = postActivity.postPermission;
                if (postPermission2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("postPermission");
                    throw null;
                }
                boolean edit = postPermission2.edit;
                boolean delete = postPermission2.delete;
                // replyDelete is a boxed Boolean, so the map may hold null under "reply_delete",
                // whereas the other six entries are always true or false.
                Boolean replyDelete = postPermission2.replyDelete;
                boolean prime = postPermission2.prime;
                boolean recommend = postPermission2.recommend;
                boolean ban = postPermission2.ban;
                boolean top = postPermission2.top;
                // The map is replaced as a whole on each run. It is keyed by the same action names
                // that PostActionClickListener passes to performAction, plus "reply_delete".
                postActivity.permissions = MapsKt.mapOf(
                        new Pair<>("edit", edit),
                        new Pair<>("delete", delete),
                        new Pair<>("reply_delete", replyDelete),
                        new Pair<>("prime", prime),
                        new Pair<>("recommend", recommend),
                        new Pair<>("ban", ban),
                        new Pair<>("top", top));
                // replyDelete is not part of this test, so with only reply deletion allowed the
                // action bar is still hidden. Returning here leaves every individual action view
                // untouched.
                if (!edit && !delete && !prime && !recommend && !ban && !top) {
                    View actionBar = postActivity.actionBar;
                    if (actionBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionBar");
                        throw null;
                    }
                    actionBar.setVisibility(8);
                    return;
                }
                // Each of the six blocks only shows a view and attaches its listener. A view whose
                // flag is false is not hidden here, so it keeps whatever visibility it had before
                // this run.
                if (edit) {
                    View editView = postActivity.actionEdit;
                    if (editView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionEdit");
                        throw null;
                    }
                    editView.setVisibility(0);
                    View editClickView = postActivity.actionEdit;
                    if (editClickView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionEdit");
                        throw null;
                    }
                    // Listener ids 5 to 10 map to edit, delete, prime, recommend, ban and top in
                    // PostActionClickListener. Each run sets a new listener, replacing the earlier
                    // one on that view.
                    editClickView.setOnClickListener(new PostActionClickListener(postActivity, 5));
                }
                if (delete) {
                    View deleteView = postActivity.actionDelete;
                    if (deleteView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionDelete");
                        throw null;
                    }
                    deleteView.setVisibility(0);
                    View deleteClickView = postActivity.actionDelete;
                    if (deleteClickView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionDelete");
                        throw null;
                    }
                    deleteClickView.setOnClickListener(new PostActionClickListener(postActivity, 6));
                }
                if (prime) {
                    View primeView = postActivity.actionPrime;
                    if (primeView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionPrime");
                        throw null;
                    }
                    primeView.setVisibility(0);
                    View primeClickView = postActivity.actionPrime;
                    if (primeClickView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionPrime");
                        throw null;
                    }
                    primeClickView.setOnClickListener(new PostActionClickListener(postActivity, 7));
                }
                if (recommend) {
                    View recommendView = postActivity.actionRecommend;
                    if (recommendView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionRecommend");
                        throw null;
                    }
                    recommendView.setVisibility(0);
                    View recommendClickView = postActivity.actionRecommend;
                    if (recommendClickView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionRecommend");
                        throw null;
                    }
                    recommendClickView.setOnClickListener(new PostActionClickListener(postActivity, 8));
                }
                if (ban) {
                    View banView = postActivity.actionBan;
                    if (banView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionBan");
                        throw null;
                    }
                    banView.setVisibility(0);
                    View banClickView = postActivity.actionBan;
                    if (banClickView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionBan");
                        throw null;
                    }
                    banClickView.setOnClickListener(new PostActionClickListener(postActivity, 9));
                }
                if (top) {
                    View topView = postActivity.actionTop;
                    if (topView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionTop");
                        throw null;
                    }
                    topView.setVisibility(0);
                    View topClickView = postActivity.actionTop;
                    if (topClickView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionTop");
                        throw null;
                    }
                    topClickView.setOnClickListener(new PostActionClickListener(postActivity, 10));
                }
                return;
            }
            case 4:
            case 5: {
                MessageDialog loadingDialog = postActivity.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Shows "删除成功" (deleted successfully) for both ids 4 and 5, after dismissing the
                // loading dialog if one exists.
                Toast.makeText(postActivity, "删除成功", 0).show();
                return;
            }
            case 6:
            case 8: {
                // Scroll so that the end of the content (above the bottom buffer) is in view
                ScrollView scrollView = postActivity.scrollView;
                if (scrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                    throw null;
                }
                // Content height minus the bottom buffer gives the new scrollOffset: content 3000
                // and buffer 200 give 2800, and a viewport of 800 then scrolls to 2000.
                // getChildAt(0) requires the ScrollView to already hold its content child.
                int contentHeight = scrollView.getChildAt(0).getHeight();
                View bottomBuffer = postActivity.bottomBuffer;
                if (bottomBuffer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomBuffer");
                    throw null;
                }
                // The new value is also stored on the activity, so a later case 1 scrolls to the
                // same spot.
                int offset = postActivity.scrollOffset = contentHeight - bottomBuffer.getHeight();
                ScrollView scroller = postActivity.scrollView;
                if (scroller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                    throw null;
                }
                scroller.smoothScrollTo(0, offset - scroller.getHeight());
                return;
            }
            default: {
                ScrollView scrollView = postActivity.scrollView;
                if (scrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                    throw null;
                }
                // The target is negative for any non-zero height; ScrollView.smoothScrollTo clamps
                // it, so the scroll ends at the top.
                scrollView.smoothScrollTo(0, 0 - scrollView.getHeight());
                return;
            }
        }
    }
}
