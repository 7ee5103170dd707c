/*
 * Receives results from the reply screen's async work and forwards them to the main thread.
 * Variant 0 handles a send result: Boolean true posts ReplyStatusTask 1, and anything else posts
 * ReplyToastTask with the error. Other variants handle an image upload: a URL is appended to
 * imagePaths and ReplyStatusTask 2 refreshes the images, while a null URL shows the error.
 */
package app.ui;

import com.quatetix.box.activities.ReplyActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Handle reply result and image URL
public final class ReplyResultCallback extends Lambda implements Function2 {

    public final int variant;
    public final ReplyActivity activity;

    public ReplyResultCallback(final ReplyActivity activity, final int variant) {
        super(2);
        this.variant = variant;
        this.activity = activity;
    }

    /** invoke under the name the send listener reports its own check failures with. */
    public final Object onResult(final Object value, final Object message) {
        return invoke(value, message);
    }

    // Handle reply result and image URL
    @Override
    public final Object invoke(final Object value, final Object value2) {
        switch (this.variant) {
            case 0:
                // The casts make Java pick the typed overloads below; without them, the call would
                // resolve to invoke(Object, Object) and recurse without end.
                this.invoke((Boolean) value, (String) value2);
                return Unit.INSTANCE;
            default:

                this.invoke((String) value, (String) value2);
                return Unit.INSTANCE;
        }
    }

    public void invoke(final Boolean success, final String errorMessage) {
        if (!this.activity.isFinishing()) {
            // areEqual treats a null Boolean like false, so only an explicit true counts as
            // success.
            if (Intrinsics.areEqual((Object) success, (Object) true)) {
                this.activity.runOnUiThread(new ReplyStatusTask(this.activity, 1));
            } else {
                this.activity.runOnUiThread(new ReplyToastTask(this.activity, errorMessage, 0));
            }
        }
    }

    public void invoke(final String url, final String errorMessage) {
        if (!this.activity.isFinishing()) {
            if (url == null) {
                this.activity.runOnUiThread(new ReplyToastTask(this.activity, errorMessage, 1));
            } else {
                // The URL is added on the calling thread before the refresh is posted, so the
                // refresh sees it.
                this.activity.imagePaths.add(url);
                if (!this.activity.isFinishing()) {
                    this.activity.runOnUiThread(new ReplyStatusTask(this.activity, 2));
                }
            }
        }
    }
}
