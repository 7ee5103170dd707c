/*
 * Handles two kinds of results for the chat screen, chosen by variant, and forwards each to the
 * main thread. Variant 0 reads only the error argument: a non-null error posts ChatToastRunnable,
 * otherwise ChatTask runs, both with code 2. Any other variant treats the first argument as a list
 * and posts ViewUpdateTask with code 6.
 */
package app.ui;

import android.app.Activity;

import com.quatetix.box.activities.ChatActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Callback for chat status results and loaded lists
public final class ChatStatusCallback extends Lambda implements Function2 {

    public final int variant;
    public final ChatActivity activity;

    public ChatStatusCallback(final ChatActivity activity, final int variant) {
        super(2);
        this.variant = variant;
        this.activity = activity;
    }

    // Handle status result or loaded list
    @Override
    public final Object invoke(final Object success, final Object errorMessage) {
        switch (this.variant) {
            case 0:
                final String error = (String) errorMessage;
                if (!this.activity.isFinishing()) {
                    if (error != null) {
                        this.activity.runOnUiThread(new ChatToastRunnable(this.activity, error, 2));
                    } else {
                        this.activity.runOnUiThread(new ChatTask(this.activity, 2));
                    }
                }
                return Unit.INSTANCE;
            default:
                // In this branch the first argument is a list despite its parameter name, and the
                // task is posted without checking isFinishing.
                final List list = (List) success;
                final Activity activity = this.activity;
                activity.runOnUiThread(new ViewUpdateTask(activity, 6, list));
                return Unit.INSTANCE;
        }
    }
}
