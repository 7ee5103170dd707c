/*
 * Receives a loaded message list or an error message as a two-argument Kotlin function and turns
 * the outcome into work on the chat screen's main thread. An error wins: a non-null error posts
 * ChatToastRunnable, otherwise the list goes to ChatMessagesUpdater together with the refresh
 * flag. Nothing is posted once the activity is finishing.
 */
package app.ui;

import com.quatetix.box.activities.ChatActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Callback for chat messages loaded
public final class ChatListCallback extends Lambda implements Function2 {

    /**
     * Selects the branch: 0 passes 0 to the posted runnables, and any other value passes 1.
     */
    public final int variant;
    public final ChatActivity activity;
    public final boolean refresh;

    public ChatListCallback(final ChatActivity activity, final boolean refresh, final int variant) {
        super(2);
        this.variant = variant;
        this.activity = activity;
        this.refresh = refresh;
    }

    // Handle message list loaded or error
    @Override
    public final Object invoke(final Object messages, final Object errorMessage) {
        // These casts throw ClassCastException if the caller passes other types; a null list is
        // passed on unchanged.
        final List list = (List) messages;
        final String error = (String) errorMessage;
        switch (this.variant) {
            case 0:
                if (!this.activity.isFinishing()) {
                    if (error != null) {
                        // runOnUiThread runs the task at once if already on the main thread and
                        // queues it there otherwise, so this callback can be invoked from any
                        // thread.
                        this.activity.runOnUiThread(new ChatToastRunnable(this.activity, error, 0));
                    } else {
                        this.activity.runOnUiThread(new ChatMessagesUpdater(this.activity, this.refresh, list, 0));
                    }
                }
                return Unit.INSTANCE;
            default:
                if (!this.activity.isFinishing()) {
                    if (error != null) {
                        this.activity.runOnUiThread(new ChatToastRunnable(this.activity, error, 1));
                    } else {
                        this.activity.runOnUiThread(new ChatMessagesUpdater(this.activity, this.refresh, list, 1));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
