/*
 * Receives the (value, error) pair of a post-screen request and routes the outcome back to
 * PostActivity on its UI thread. The mode picks which request is answered: three Boolean results,
 * a permission load, the post itself, and a like toggle. Errors go to PostToastRunnable with a
 * matching mode, and successes go to ScrollRunnable2, PostRenderer or PostLikeUpdater. Every
 * branch skips its UI work once the activity is finishing, and every branch returns Unit.
 */
package app.ui;

import android.text.SpannableString;
import android.widget.TextView;

import app.auth.CategoryPost;
import app.auth.PostAuthorInfo;
import app.auth.PostPermission;
import app.auth.Verification;
import app.data.MessageDialog;
import app.holder.MultiTypeHolder;
import app.net.ApiClient;

import com.quatetix.box.activities.PostActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

import java.util.List;

public class PostResultHandler extends Lambda implements Function2 {
    /**
     * Values 0 to 4 select a branch in invoke; any other value handles the like result.
     */
    public final int mode;
    public PostResultHandler(PostActivity postActivity, int mode) {
        super(2);
        this.mode = mode;
        this.activity = postActivity;
    }
    public final PostActivity activity;

    @Override
    public final Object invoke(Object value, Object error) {
        Object invoke;
        PostActivity postActivity = this.activity;
        switch (this.mode) {
    case 0: {
        Boolean result = (Boolean) value;
        String errorMessage = (String) error;
        // Here the error message alone decides the outcome: a non-null message shows a toast, and
        // null goes to ScrollRunnable2 mode 2.
        if (!postActivity.isFinishing()) {
            if (errorMessage != null) {
                postActivity.runOnUiThread(new PostToastRunnable(postActivity, errorMessage, 0));
            } else {
                postActivity.runOnUiThread(new ScrollRunnable2(postActivity, 2));
            }
        }
        invoke = Unit.INSTANCE;
        break;
    }
    case 1: {
        PostPermission postPermission = (PostPermission) value;
        String errorMessage = (String) error;
        if (!postActivity.isFinishing()) {
            // A null permission means failure, and errorMessage is passed on as it is.
            if (postPermission == null) {
                postActivity.runOnUiThread(new PostToastRunnable(postActivity, errorMessage, 1));
            } else {
                // The permission is stored before the UI step is posted, so ScrollRunnable2 mode 3
                // sees postPermission already set.
                MessageDialog dialog = postActivity.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                postActivity.postPermission = postPermission;
                postActivity.runOnUiThread(new ScrollRunnable2(postActivity, 3));
            }
        }
        invoke = Unit.INSTANCE;
        break;
    }
    case 2: {
        Boolean result = (Boolean) value;
        String errorMessage = (String) error;
        if (!postActivity.isFinishing()) {
            if (errorMessage != null) {
                postActivity.runOnUiThread(new PostToastRunnable(postActivity, errorMessage, 2));
            } else {
                postActivity.runOnUiThread(new ScrollRunnable2(postActivity, 4));
            }
        }
        invoke = Unit.INSTANCE;
        break;
    }
    case 3: {
        Boolean result = (Boolean) value;
        String errorMessage = (String) error;
        if (!postActivity.isFinishing()) {
            if (errorMessage != null) {
                postActivity.runOnUiThread(new PostToastRunnable(postActivity, errorMessage, 3));
            } else {
                postActivity.runOnUiThread(new ScrollRunnable2(postActivity, 5));
            }
            // The reload runs after either outcome, as long as the activity is not finishing.
            PostActivity.reload(postActivity, false, false, 5);
        }
        invoke = Unit.INSTANCE;
        break;
    }
    case 4: {
        CategoryPost categoryPost = (CategoryPost) value;
        String errorMessage = (String) error;
        if (!postActivity.isFinishing()) {
            if (errorMessage != null) {
                postActivity.runOnUiThread(new PostToastRunnable(postActivity, errorMessage, 4));
            } else {
                // With no error the post must be present; a null post throws here.
                Intrinsics.checkNotNull(categoryPost);
                PostAuthorInfo postAuthorInfo = categoryPost.author;
                // authorId and, below, categoryId are set on the activity directly, before
                // rendering is posted.
                postActivity.authorId = postAuthorInfo.uid;
                String formatRelativeTime = new MultiTypeHolder(5).formatRelativeTime(categoryPost.createdAt);
                // Matches a self-closing dice-result tag with a double-quoted type and a
                // single-quoted data attribute, and captures both.
                Regex regex = new Regex("<dice-result\\s+type=\\\"([^\\\"]+)\\\"\\s+data='([^']*)'\\s*/>");
                String rawContent = categoryPost.content;
                String text;
                // Null content is treated as an empty string, so neither the strip loop nor
                // replaceEmojis sees null.
                if (rawContent == null) {
                    text = "";
                } else {
                    text = rawContent;
                }
                // remove every dice-result tag from the content
                int position = 0;
                // No match leaves the text as it is. Otherwise each match is replaced with
                // nothing: for "ab<dice-result type="d6" data='1'/>cd" the loop copies "ab", skips
                // past the tag, then appends the tail "cd" to give "abcd".
                MatchResult match = regex.find(text, 0);
                if (match != null) {
                    int length = text.length();
                    StringBuilder sb = new StringBuilder(length);
                    do {
                        sb.append(text, position, match.getRange().getFirst());
                        sb.append((CharSequence) "");
                        // getLast is inclusive, so copying resumes one character past the tag.
                        position = match.getRange().getLast() + 1;
                        match = match.next();
                    } while (position < length && match != null);
                    if (position < length) {
                        sb.append(text, position, length);
                    }
                    text = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
                }
                SpannableString replaceEmojis = new ApiClient(5).replaceEmojis(postActivity, text);
                postActivity.categoryId = categoryPost.categoryId;
                // Checked again just before posting, so no render is queued for a finishing
                // activity.
                if (!postActivity.isFinishing()) {
                    int level = postAuthorInfo.level;
                    List images = categoryPost.images;
                    boolean isDeleted = categoryPost.isDeleted;
                    PostActivity target = this.activity;
                    String title = categoryPost.title;
                    String nickname = postAuthorInfo.nickname;
                    int views = categoryPost.views;
                    int likes = categoryPost.likes;
                    int reply = categoryPost.reply;
                    String categoryName = categoryPost.categoryName;
                    boolean isPrime = categoryPost.isPrime;
                    boolean isHot = categoryPost.isHot;
                    boolean isRecommend = categoryPost.isRecommend;
                    boolean isTop = categoryPost.isTop;
                    String avatar = postAuthorInfo.avatar;
                    Verification verification = postAuthorInfo.verify;
                    // The renderer gets the stripped, emoji-replaced text together with the raw
                    // content and the regex, plus every counter and flag of the post and its
                    // author.
                    target.runOnUiThread(new PostRenderer(isDeleted, target, categoryPost, title, nickname,
                            views, formatRelativeTime, replaceEmojis, regex, rawContent, likes, reply, categoryName,
                            isPrime, isHot, isRecommend, isTop, avatar, verification, level, images, postAuthorInfo));
                }
            }
        }
        invoke = Unit.INSTANCE;
        break;
    }
    default: {
        Boolean liked = (Boolean) value;
        String errorMessage = (String) error;
        // A non-null Boolean means the toggle succeeded: true adds one to the shown count and
        // false subtracts one. Null shows the error instead.
        if (liked != null) {
            if (liked.booleanValue()) {
                if (!postActivity.isFinishing()) {
                    TextView textView = postActivity.likeCount;
                    if (textView != null) {
                        // The count is parsed from the label text, which must hold a plain
                        // integer. For example, "12" becomes 13 here, or 11 in the branch below.
                        int parseInt = Integer.parseInt(textView.getText().toString()) + 1;
                        postActivity.runOnUiThread(new PostLikeUpdater(postActivity, parseInt, 0));
                        postActivity.onLikeChanged();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("likeCount");
                        throw null;
                    }
                }
            } else if (!postActivity.isFinishing()) {
                TextView textView = postActivity.likeCount;
                if (textView != null) {
                    int parseInt = Integer.parseInt(textView.getText().toString()) - 1;
                    postActivity.runOnUiThread(new PostLikeUpdater(postActivity, parseInt, 1));
                    postActivity.onLikeChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("likeCount");
                    throw null;
                }
            }
        } else if (!postActivity.isFinishing()) {
            // PostToastRunnable mode 5 only shows the toast and leaves the loading dialog as it
            // is.
            postActivity.runOnUiThread(new PostToastRunnable(postActivity, errorMessage, 5));
        }
        invoke = Unit.INSTANCE;
        break;
    }
}
        return invoke;
    }
}
