/*
 * Runnable that shows the result of a like or unlike on the post screen: it writes the given count
 * into likeCount, sets likeButton's label and shows a short toast. Variant 0 is the liked state,
 * where the button reads "已点赞" and the toast reports success. Any other variant is the unliked
 * state, where the button reads "点赞" and the toast reports that the like was cancelled.
 */
package app.ui;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.quatetix.box.activities.PostActivity;

import kotlin.jvm.internal.Intrinsics;

// Update like count and button text on post page
public final class PostLikeUpdater implements Runnable {

    public final int variant;
    public final PostActivity activity;
    /**
     * The new total to display; it is shown as given and not computed here.
     */
    public final int count;

    public PostLikeUpdater(final PostActivity activity, final int count, final int variant) {
        this.variant = variant;
        this.activity = activity;
        this.count = count;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:

                final TextView likeCount = this.activity.likeCount;
                // Both views are late-initialized on the activity: a null likeCount throws before
                // anything changes, while a null likeButton throws after the count is already
                // written.
                if (likeCount == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("likeCount");
                }
                likeCount.setText(String.valueOf(this.count));
                final TextView likeButton = this.activity.likeButton;
                if (likeButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("likeButton");
                }
                likeButton.setText("已点赞");
                final Context context = (Context) this.activity;
                Toast.makeText(context, (CharSequence) "点赞成功!", Toast.LENGTH_SHORT).show();
                break;
            default:

                final TextView likeCount2 = this.activity.likeCount;
                if (likeCount2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("likeCount");
                }
                likeCount2.setText(String.valueOf(this.count));
                final TextView likeButton2 = this.activity.likeButton;
                if (likeButton2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("likeButton");
                }
                likeButton2.setText("点赞");
                final Context context2 = (Context) this.activity;
                Toast.makeText(context2, (CharSequence) "已取消点赞", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
