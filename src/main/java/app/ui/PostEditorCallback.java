/*
 * Receives the two-argument results of the post editor's network calls and moves the follow-up
 * work onto the UI thread. The type code set at construction says what the first argument holds: a
 * success flag for types 0 and 3, a category list for 1, a post detail for 2, or an uploaded image
 * URL for the default. On success the data goes into the editor's fields and a PostEditorRunnable
 * with a matching code refreshes the screen. On failure a PostEditorToastRunnable shows the
 * message, carrying the same code. A finishing activity gets no further work.
 */
package app.ui;

import com.quatetix.box.activities.PostEditorActivity;

import java.util.List;

import app.auth.CategoryPost;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * super(2) declares the arity of Function2; invoke always returns Unit.
 */
public final class PostEditorCallback extends Lambda implements Function2 {
    public final int type;
    public final PostEditorActivity activity;

    public PostEditorCallback(PostEditorActivity postEditorActivity, int i) {
        super(2);
        this.type = i;
        this.activity = postEditorActivity;
    }

    /** invoke under the name the editor's submit listener reports its own check failures with. */
    public final Object onResult(Object value, Object message) {
        return invoke(value, message);
    }

    @Override
    public final Object invoke(Object value, Object message) {
        switch (this.type) {
            case 0: {
                Boolean success = (Boolean) value;
                String msg = (String) message;
                PostEditorActivity activity = this.activity;
                // runOnUiThread runs at once when already on the UI thread and posts otherwise, so
                // invoke may be called from any thread.
                if (!activity.isFinishing()) {
                    // Only an explicit TRUE counts as success; null or FALSE both show the
                    // message.
                    activity.runOnUiThread(Intrinsics.areEqual(success, Boolean.TRUE) ? new PostEditorRunnable(activity, 1) : new PostEditorToastRunnable(activity, msg, 0));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                List list = (List) value;
                String errMsg = (String) message;
                PostEditorActivity activity = this.activity;
                if (!activity.isFinishing()) {
                    if (list == null) {
                        activity.runOnUiThread(new PostEditorToastRunnable(activity, errMsg, 1));
                    } else {
                        // The list is stored on the activity first, so the runnable posted next
                        // can read it.
                        activity.categoryList = list;
                        activity.runOnUiThread(new PostEditorRunnable(activity, 2));
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                CategoryPost detail = (CategoryPost) value;
                String errMsg = (String) message;
                PostEditorActivity activity = this.activity;
                if (!activity.isFinishing()) {
                    if (detail == null) {
                        activity.runOnUiThread(new PostEditorToastRunnable(activity, errMsg, 2));
                    } else {
                        // Replaces the editor's image list with a mutable copy of the loaded
                        // post's images, so later uploads can append to it.
                        activity.imagePaths = CollectionsKt.toMutableList(detail.images);
                        // UiTask mode 4 receives the activity, the title and the content,
                        // presumably to fill in the editor fields.
                        activity.runOnUiThread(new UiTask((Object) activity, (Object) detail.title, (Object) detail.content, 4));
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Boolean success = (Boolean) value;
                String msg = (String) message;
                PostEditorActivity activity = this.activity;
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(Intrinsics.areEqual(success, Boolean.TRUE) ? new PostEditorRunnable(activity, 3) : new PostEditorToastRunnable(activity, msg, 3));
                }
                return Unit.INSTANCE;
            }
            default: {
                String url = (String) value;
                String errMsg = (String) message;
                PostEditorActivity activity = this.activity;
                if (!activity.isFinishing()) {
                    if (url == null) {
                        activity.runOnUiThread(new PostEditorToastRunnable(activity, errMsg, 4));
                    } else {
                        // The URL is appended on the calling thread; only the screen refresh is
                        // posted to the UI thread.
                        activity.imagePaths.add(url);
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(new PostEditorRunnable(activity, 4));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
