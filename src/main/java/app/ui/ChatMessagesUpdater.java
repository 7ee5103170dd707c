/*
 * Renders a page of chat messages into the activity's message list. Mode 0 inserts each row at the
 * top, so an older page lands above the rows already shown. Any other mode reverses the list,
 * appends the rows at the bottom and then queues a ChatTask. Both paths first dismiss the loading
 * dialog and optionally clear the list, then inflate one row per message, picking the layout by
 * comparing the sender with the stored uid. Rows read the "aurora" preferences and the activity's
 * avatar and messageList fields, and other users' avatars get a ChatProfileClickListener.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.auth.Message;
import app.data.MessageDialog;
import app.data.TokenStore;
import app.holder.MultiTypeHolder;
import app.net.ApiClient;
import codec.FieldCodec;

import com.quatetix.box.MainApplication;
import com.quatetix.box.activities.ChatActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public final class ChatMessagesUpdater implements Runnable {
    /**
     * Picks the branch in run: 0 prepends rows, and every other value appends them after reversing
     * the list.
     */
    public final int mode;
    public ChatMessagesUpdater(ChatActivity chatActivity, boolean clearList, List messages, int mode) {
        this.mode = mode;
        this.activity = chatActivity;
        this.clearList = clearList;
        this.messages = messages;
    }
    public final ChatActivity activity;
    /**
     * When true, run removes every row already in messageList before adding the new ones.
     */
    public final boolean clearList;
    /**
     * A raw list of Message that may be null, in which case no rows are added. The appending mode
     * reverses it in place, so the caller's list changes order.
     */
    public final List messages;

    /**
     * Touches views, so it has to run on the main thread. The appending branch also posts
     * follow-up work to the main looper.
     */
    @Override
    public final void run() {
        List list = this.messages;
        boolean clearList = this.clearList;
        ChatActivity chatActivity = this.activity;
        switch (this.mode) {
    case 0: {
        // Throws if the activity is null, before any field is read.
        Intrinsics.checkNotNullParameter(chatActivity, "this$0");
        // The older page is in: the next scroll to the top may ask for the one before it.
        chatActivity.checkLoadEdge = false;

        // The dialog is dismissed even when the list is null, so a failed or empty load still
        // removes it. The field is null when no dialog is open.
        MessageDialog dialog = chatActivity.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        // With clearList false the existing rows stay, and the new page is inserted above them.
        if (clearList) {
            ViewGroup container = chatActivity.messageList;
            if (container == null) {
                // messageList must be set before this runs. An unset field throws
                // UninitializedPropertyAccessException, and the throw null after it is never
                // reached.
                Intrinsics.throwUninitializedPropertyAccessException("messageList");
                throw null;
            }
            container.removeAllViews();
        }

        // A null list skips all rows and leaves autoScroll unchanged.
        if (list != null) {

            // Newest first from the server: each row goes on top, so the oldest ends up first.
            for (Message message : (List<Message>) list) {
                long sender = message.sender;
                new HashMap<>();
                new LinkedHashSet<>();
                Intrinsics.checkNotNullExpressionValue(chatActivity.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
                Intrinsics.checkNotNullExpressionValue(chatActivity.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
                // The stored uid defaults to 0 and is narrowed to int. A sender equal to it counts
                // as the user's own message.
                int myUid = (int) TokenStore.getPrefs().getLong("uid", 0L);
                TokenStore.getToken();
                View view;
                if (sender == myUid) {
                    LayoutInflater inflater = LayoutInflater.from(chatActivity);
                    LinearLayout parent = chatActivity.messageList;
                    if (parent == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageList");
                        throw null;
                    }
                    // attachToRoot is false: the parent only supplies layout params, and addView
                    // attaches the row later at index 0.
                    view = inflater.inflate(2131427458, parent, false);
                } else {
                    LayoutInflater inflater = LayoutInflater.from(chatActivity);
                    LinearLayout parent = chatActivity.messageList;
                    if (parent == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageList");
                        throw null;
                    }
                    // Other senders use the second layout. Both layouts must contain every id
                    // looked up below, or findViewById returns null and the later setText or into
                    // calls fail.
                    view = inflater.inflate(2131427457, parent, false);
                }
                ImageView avatarView = (ImageView) view.findViewById(2131231852);
                TextView relativeTimeView = (TextView) view.findViewById(2131231809);
                TextView timeView = (TextView) view.findViewById(2131231568);
                TextView contentView = (TextView) view.findViewById(2131231346);
                TextView idView = (TextView) view.findViewById(2131231348);
                new HashMap<>();
                new LinkedHashSet<>();
                Intrinsics.checkNotNullExpressionValue(chatActivity.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
                Intrinsics.checkNotNullExpressionValue(chatActivity.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
                // Read again for the avatar choice; it matches myUid unless the preference changes
                // during the loop.
                int currentUid = (int) TokenStore.getPrefs().getLong("uid", 0L);
                TokenStore.getToken();
                // Own rows take the avatar path from the "avatar" preference. Other rows use the
                // activity's avatar field, which must be set.
                if (message.sender == currentUid) {
                    RequestManager requestManager = Glide.with(chatActivity);
                    StringBuilder builder = new StringBuilder();
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    MainApplication application = MainApplication.instance;
                    // backup server when enabled, plain http below API 25
                    StringBuilder urlBuilder = builder.append(FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)
                            ? "http://203.0.113.10:38080/v2"
                            : Build.VERSION.SDK_INT < 25 ? "http://api.backend.example/v2"
                            : "https://api.backend.example/v2");
                    new HashMap<>();
                    new LinkedHashSet<>();
                    SharedPreferences sharedPreferences = chatActivity.getSharedPreferences("aurora", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                    Intrinsics.checkNotNullExpressionValue(chatActivity.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
                    sharedPreferences.getString("nickname", null);
                    // The avatar path is appended to the chosen base, and Glide loads the
                    // resulting URL into the row's image.
                    requestManager.load(urlBuilder.append(sharedPreferences.getString("avatar", null)).toString()).into(avatarView);
                } else {
                    RequestManager requestManager = Glide.with(chatActivity);
                    StringBuilder builder = new StringBuilder();
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    MainApplication application = MainApplication.instance;
                    // Same base choice as above: first the "backup_api" preference, then the SDK
                    // level.
                    StringBuilder urlBuilder = builder.append(FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)
                            ? "http://203.0.113.10:38080/v2"
                            : Build.VERSION.SDK_INT < 25 ? "http://api.backend.example/v2"
                            : "https://api.backend.example/v2");
                    String avatar = chatActivity.avatar;
                    if (avatar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("avatar");
                        throw null;
                    }
                    requestManager.load(urlBuilder.append(avatar).toString()).into(avatarView);
                    // Only other users' avatars are clickable, and the listener opens the profile
                    // for message.sender. Mode 0 here and mode 1 in the appending branch behave
                    // the same.
                    avatarView.setOnClickListener(new ChatProfileClickListener(
                            chatActivity,
                            message,
                            0));
                }

                // The message id is put into a row view as text.
                idView.setText(String.valueOf(message.messageId));
                String time = message.time;
                timeView.setText(time);
                // The same time string feeds both the raw label and formatRelativeTime.
                relativeTimeView.setText(
                        new MultiTypeHolder(5).formatRelativeTime(time));
                // replaceEmojis turns the message text into a styled string before it is
                // displayed.
                contentView.setText(
                        new ApiClient(5).replaceEmojis(
                                chatActivity,
                                message.message));

                ViewGroup targetContainer = chatActivity.messageList;
                if (targetContainer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("messageList");
                    throw null;
                }

                // Index 0 also places the whole page above any rows kept when clearList is false.
                // For example, kept rows r1, r2 plus a new page give the page rows first, then r1,
                // r2.
                targetContainer.addView(
                        view, 0);
            }

            // Reset only when a list was shown.
            chatActivity.autoScroll = false;
        }
        return;
    }
    // Appending branch: rows are built the same way but go to the bottom, and checkLoadEdge is not
    // touched.
    default: {
        Intrinsics.checkNotNullParameter(chatActivity, "this$0");

        MessageDialog dialog = chatActivity.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        if (clearList) {
            ViewGroup container = chatActivity.messageList;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("messageList");
                throw null;
            }
            container.removeAllViews();
        }

        if (list != null) {

            // Reverses the caller's list in place. A page m3, m2, m1 becomes m1, m2, m3 and is
            // appended in that order, so the last row shown is m3.
            Collections.reverse(list);

            for (Message message : (List<Message>) list) {
                long sender = message.sender;
                new HashMap<>();
                new LinkedHashSet<>();
                Intrinsics.checkNotNullExpressionValue(chatActivity.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
                Intrinsics.checkNotNullExpressionValue(chatActivity.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
                int myUid = (int) TokenStore.getPrefs().getLong("uid", 0L);
                TokenStore.getToken();
                LayoutInflater inflater;
                LinearLayout parent;
                int layoutId;
                if (sender == myUid) {
                    inflater = LayoutInflater.from(chatActivity);
                    parent = chatActivity.messageList;
                    if (parent == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageList");
                        throw null;
                    }
                    layoutId = 2131427458;
                } else {
                    inflater = LayoutInflater.from(chatActivity);
                    parent = chatActivity.messageList;
                    if (parent == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageList");
                        throw null;
                    }
                    layoutId = 2131427457;
                }
                // One inflate serves both layouts. With attachToRoot false, the row is attached by
                // addView below.
                View view = inflater.inflate(layoutId, parent, false);
                ImageView avatarView = (ImageView) view.findViewById(2131231852);
                TextView relativeTimeView = (TextView) view.findViewById(2131231809);
                TextView timeView = (TextView) view.findViewById(2131231568);
                TextView contentView = (TextView) view.findViewById(2131231346);
                TextView idView = (TextView) view.findViewById(2131231348);
                new HashMap<>();
                new LinkedHashSet<>();
                Intrinsics.checkNotNullExpressionValue(chatActivity.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
                Intrinsics.checkNotNullExpressionValue(chatActivity.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
                int currentUid = (int) TokenStore.getPrefs().getLong("uid", 0L);
                TokenStore.getToken();
                if (message.sender == currentUid) {
                    RequestManager requestManager = Glide.with(chatActivity);
                    StringBuilder builder = new StringBuilder();
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    MainApplication application = MainApplication.instance;
                    StringBuilder urlBuilder = builder.append(FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)
                            ? "http://203.0.113.10:38080/v2"
                            : Build.VERSION.SDK_INT < 25 ? "http://api.backend.example/v2"
                            : "https://api.backend.example/v2");
                    new HashMap<>();
                    new LinkedHashSet<>();
                    SharedPreferences sharedPreferences = chatActivity.getSharedPreferences("aurora", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                    Intrinsics.checkNotNullExpressionValue(chatActivity.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
                    sharedPreferences.getString("nickname", null);
                    requestManager.load(urlBuilder.append(sharedPreferences.getString("avatar", null)).toString()).into(avatarView);

                } else {
                    RequestManager requestManager = Glide.with(chatActivity);
                    StringBuilder builder = new StringBuilder();
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    MainApplication application = MainApplication.instance;
                    StringBuilder urlBuilder = builder.append(FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)
                            ? "http://203.0.113.10:38080/v2"
                            : Build.VERSION.SDK_INT < 25 ? "http://api.backend.example/v2"
                            : "https://api.backend.example/v2");
                    String avatar = chatActivity.avatar;
                    if (avatar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("avatar");
                        throw null;
                    }
                    requestManager.load(urlBuilder.append(avatar).toString()).into(avatarView);

                    // Mode 1 of the listener opens the same profile screen as mode 0.
                    avatarView.setOnClickListener(new ChatProfileClickListener(
                            chatActivity, message, 1));
                }

                idView.setText(String.valueOf(message.messageId));
                String time = message.time;
                timeView.setText(time);

                relativeTimeView.setText(
                        new MultiTypeHolder(5).formatRelativeTime(time));

                contentView.setText(
                        new ApiClient(5).replaceEmojis(
                                chatActivity,
                                message.message));

                LinearLayout container = chatActivity.messageList;
                if (container == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("messageList");
                    throw null;
                }

                // With no index, each row goes after all existing ones, so with clearList false
                // the page follows the rows already shown.
                container.addView(view);
            }

            // Queued on the main looper 100 ms later, so ChatTask runs only after this run has
            // returned with every row in place.
            new Handler(Looper.getMainLooper()).postDelayed(new ChatTask(chatActivity, 1), 100L);

            // autoScroll is cleared after the ChatTask is queued but before it can run.
            chatActivity.autoScroll = false;
        }
        return;
    }
}
    }
}
