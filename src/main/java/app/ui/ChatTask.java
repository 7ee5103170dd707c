/*
 * Runs one of four actions for a chat screen, chosen by the mode given at construction. Mode 0 is
 * a long-running polling loop: while auto-scroll is off, it asks the server for messages after the
 * id shown in the last row, then posts a view update for every row to the UI thread. Mode 2
 * finishes a successful send by closing the loading dialog, showing a toast, clearing the input
 * and turning auto-scroll on before a refresh. Mode 1 and any other value scroll the list to its
 * end. A failure in any branch leaves run through rethrow with its type unchanged.
 */
package app.ui;

import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.account.ThreadDispatcher;
import app.auth.ListResponseHandler;
import app.commandbridge.CompositeAdapter;
import app.data.MessageDialog;
import app.holder.MultiTypeHolder;
import app.net.ApiClient;
import codec.FieldCodec;

import com.quatetix.box.activities.ChatActivity;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChatTask implements Runnable {
    /**
     * Selects the branch in run: 0 polls, 2 completes a send, and 1 or any other value scrolls to
     * the bottom.
     */
    public final int mode;
    /**
     * Shared with every branch. Modes other than 0 change views and show a toast directly, which
     * Android allows only on the UI thread. Mode 0 instead hands its view work to runOnUiThread.
     */
    public final ChatActivity activity;

    public ChatTask(ChatActivity chatActivity, int mode) {
        this.mode = mode;
        this.activity = chatActivity;
    }

    @Override
    public final void run() {
        try {
            switch (this.mode) {
                case 0:
                    ChatActivity chatActivity = this.activity;
                    int i = ChatActivity.flags;
                    Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                    // Loops until active turns false. It sleeps, so it must not run on the UI
                    // thread. Every round, fetching or not, ends with a 3 s pause.
                    while (chatActivity.active) {
                        // While autoScroll is set, nothing is fetched. Mode 2 sets it, so polling
                        // pauses after a send until the flag is cleared again.
                        if (!chatActivity.autoScroll) {
                            ViewGroup viewGroup = chatActivity.messageList;
                            // A null list throws here instead of being skipped. The throw leaves
                            // the while loop, so the polling thread ends.
                            if (viewGroup == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("messageList");
                                throw null;
                            }
                            // An empty list has no last id to page from, so this round sends no
                            // request.
                            if (viewGroup.getChildCount() > 0) {
                                ViewGroup viewGroup2 = chatActivity.messageList;
                                if (viewGroup2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("messageList");
                                    throw null;
                                }
                                // Reads the text of one view in the last row. parseInt below needs
                                // it to be a plain decimal integer. For example, "42" becomes 42,
                                // while "" or "4a" throws NumberFormatException and ends the loop.
                                CharSequence text = ((TextView) viewGroup2.getChildAt(viewGroup2.getChildCount() - 1).findViewById(2131231348)).getText();
                                MultiTypeHolder multiTypeHolder = chatActivity.socialViewModel;
                                if (multiTypeHolder == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("socialViewModel");
                                    throw null;
                                }
                                int chatId = chatActivity.chatId;
                                int parseInt = Integer.parseInt(text.toString());
                                ChatStatusCallback callback = new ChatStatusCallback(chatActivity, 1);
                                final ThreadDispatcher callback2 = new ThreadDispatcher(24, callback);
                                CompositeAdapter compositeAdapter = (CompositeAdapter) multiTypeHolder.repository;
                                // Calling getClass makes a null repository fail here with a
                                // NullPointerException, before any request is built.
                                compositeAdapter.getClass();
                                ApiClient apiClient = new ApiClient(6);
                                String path = FieldCodec.concatLong(chatId, "/social/messages/");
                                // Sends the query parameter after set to the parsed id, for
                                // example after=42. ListResponseHandler receives the response and
                                // holds the wrapped status callback.
                                apiClient.getEncrypted(path, MapsKt.mapOf(new Pair("after", String.valueOf(parseInt))), new ListResponseHandler(callback2, compositeAdapter, 3));
                                ViewGroup viewGroup3 = chatActivity.messageList;
                                if (viewGroup3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("messageList");
                                    throw null;
                                }
                                // childCount is read once. Rows added while this loop runs are not
                                // visited until the next round.
                                int childCount = viewGroup3.getChildCount();
                                for (int index = 0; index < childCount; index++) {
                                    ViewGroup viewGroup4 = chatActivity.messageList;
                                    if (viewGroup4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("messageList");
                                        throw null;
                                    }
                                    TextView textView = (TextView) viewGroup4.getChildAt(index).findViewById(2131231809);
                                    ViewGroup viewGroup5 = chatActivity.messageList;
                                    if (viewGroup5 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("messageList");
                                        throw null;
                                    }
                                    TextView textView2 = (TextView) viewGroup5.getChildAt(index).findViewById(2131231568);
                                    // The two views of each row are paired in a ViewUpdateTask and
                                    // changed on the UI thread, because this loop runs elsewhere.
                                    chatActivity.runOnUiThread(new ViewUpdateTask(textView, 5, textView2));
                                }
                            }
                        }
                        // An interrupt during the sleep raises InterruptedException. rethrow
                        // passes it on unchanged, which also ends the loop.
                        Thread.sleep(3000L);
                    }
                    return;
                // Scrolls to the list's bottom coordinate. ScrollView limits the target to its
                // scroll range, so the last message comes into view.
                case 1:
                    ChatActivity chatActivity2 = this.activity;
                    Intrinsics.checkNotNullParameter(chatActivity2, "this$0");
                    ScrollView scrollView = chatActivity2.messageScroller;
                    if (scrollView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageScroller");
                        throw null;
                    }
                    ViewGroup viewGroup6 = chatActivity2.messageList;
                    if (viewGroup6 != null) {
                        scrollView.smoothScrollTo(0, viewGroup6.getBottom());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("messageList");
                        throw null;
                    }
                // Handles a sent message. loadingDialog may be null when none was shown, so it is
                // dismissed only if present.
                case 2:
                    ChatActivity chatActivity3 = this.activity;
                    Intrinsics.checkNotNullParameter(chatActivity3, "this$0");
                    MessageDialog loadingDialog = chatActivity3.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(chatActivity3, "\u53d1\u9001\u6210\u529f\uff01", 0).show();
                    TextView textView3 = chatActivity3.messageInput;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageInput");
                        throw null;
                    }
                    textView3.setText("");
                    // Set before refreshMessages so that the mode 0 loop stops fetching from now
                    // on.
                    chatActivity3.autoScroll = true;
                    chatActivity3.refreshMessages(true);
                    return;
                // Same as mode 1. Every mode other than 0, 1 and 2 lands here.
                default:
                    ChatActivity chatActivity4 = this.activity;
                    Intrinsics.checkNotNullParameter(chatActivity4, "this$0");
                    ScrollView scrollView2 = chatActivity4.messageScroller;
                    if (scrollView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageScroller");
                        throw null;
                    }
                    ViewGroup viewGroup7 = chatActivity4.messageList;
                    if (viewGroup7 != null) {
                        scrollView2.smoothScrollTo(0, viewGroup7.getBottom());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("messageList");
                        throw null;
                    }
            }
        } catch (Throwable thrown) {
            // Failures from every branch reach the caller unchanged. This includes the
            // uninitialized-property throws above and checked exceptions such as
            // InterruptedException.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
