/*
 * Runs a one-to-one chat screen. onCreate reads the peer's uid, avatar and nickname from the
 * launching intent and binds the send button, emoji toggle, emoji grid, text input and scrollable
 * message list. It then opens a loading dialog and asks a MultiTypeHolder for the message history.
 * After that first request it starts a ChatTask on its own thread and attaches a scroll listener.
 * Peer details sit in public fields, copied under a second set of names, and the callbacks and
 * listeners are each given the activity itself. onDestroy clears the active flag and dismisses any
 * loading dialog still open.
 */
package com.quatetix.box.activities;

import app.adapters.ImageChoiceAdapter;
import app.data.MessageDialog;
import app.holder.MultiTypeHolder;
import app.report.DialogUtils;
import app.ui.ActivityUiConfigurator;
import app.ui.ChatInputClickListener;
import app.ui.ChatListCallback;
import app.ui.ChatTask;
import app.ui.ItemClickHandler;
import app.ui.ScrollChangeListener;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.util.List;

public final class ChatActivity extends AppCompatActivity {
    public static final int defaultValue = 0;
    /**
     * True from construction until onDestroy runs; it is public so objects holding this activity
     * can test it.
     */
    public boolean active;
    /**
     * Starts true in the constructor; nothing in this class changes it.
     */
    public boolean autoScroll;
    public String avatarUrl;
    public GridView emojiPanel;
    public Button sendButton;
    public CardView emojiButton;
    public String nickname;
    /**
     * Holds -1 until onCreate replaces it with the uid read from the intent, which can itself
     * still be -1.
     */
    public int peerUid;
    /**
     * The most recent dialog opened by loadMessages; onDestroy dismisses it and sets it back to
     * null.
     */
    public MessageDialog loadingDialog;
    public int lastRequestId;
    /**
     * Null until onCreate builds it, so loadMessages cannot run before onCreate.
     */
    public MultiTypeHolder socialViewModel;
    public TextInputEditText messageInput;
    public LinearLayout messageList;
    public ScrollView messageScroller;
    /** Read (and ignored) by the chat's helpers. */
    public static final int flags = 0;
    /** Set while older messages are requested from the top of the list. */
    public boolean checkLoadEdge;
    /** peerUid, avatarUrl and nickname under the names the chat's helpers read them by. */
    public int chatId;
    public String avatar;
    public String nickName;

    /**
     * Starts the peer uid and last request id at -1, and turns auto-scroll and the active flag on.
     */
    public ChatActivity() {
        this.peerUid = -1;
        this.lastRequestId = -1;
        this.autoScroll = true;
        this.active = true;
    }

    /**
     * Opens a non-cancellable loading dialog, then hands the peer uid, a fixed -1 and a
     * ChatListCallback carrying preserveOffset to the view model. The initial load in onCreate
     * passes false.
     */
    public final void loadMessages(boolean preserveOffset) {
        // Each call replaces the stored reference, so onDestroy reaches only the latest dialog.
        this.loadingDialog = DialogUtils.showLoadingDialog(this, "\u52a0\u8f7d\u4e2d...", false);
        MultiTypeHolder model = this.socialViewModel;
        // The field is filled only in onCreate; calling earlier throws an
        // UninitializedPropertyAccessException, and the throw null below never runs.
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("socialViewModel");
            throw null;
        }
        model.loadMessages(this.peerUid, -1, new ChatListCallback(this, preserveOffset, 1));
    }

    /** Reloads the newest messages (after a send). */
    public final void refreshMessages(boolean preserveOffset) {
        // Passes preserveOffset through unchanged, so it issues the same request and also opens a
        // fresh loading dialog.
        loadMessages(preserveOffset);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        this.setContentView(2131427360);
        View root = this.findViewById(2131231311);
        // Window insets for the root view are handed to an ActivityUiConfigurator built with 4.
        ViewCompat.setOnApplyWindowInsetsListener(root, new ActivityUiConfigurator(4));
        // The action bar can be null under a theme without one, so each use is guarded.
        if (this.getSupportActionBar() != null) {
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }

        // Extras are null when the intent carries none; uidExtra then stays null and the last
        // branch below decides the uid.
        Bundle extras = this.getIntent().getExtras();
        Object uidExtra;
        if (extras != null) {
            uidExtra = extras.get("uid");
        } else {
            uidExtra = null;
        }

        // The uid extra may arrive as an int, a long or a string
        int uid;
        if (uidExtra instanceof Integer) {
            uid = (Integer) uidExtra;
        } else if (uidExtra instanceof Long) {
            // The narrowing cast keeps only the low 32 bits, so 4294967297L becomes 1.
            uid = (int) ((Long) uidExtra).longValue();
        } else {
            if (uidExtra instanceof String) {
                // A numeric string such as "42" gives 42; a non-numeric one such as "abc" parses
                // to null and falls back to -1.
                Integer parsed = StringsKt.toIntOrNull((String) uidExtra);
                uid = parsed != null ? parsed : -1;
            } else {
                // Reached for a null or other-typed extra; getIntExtra returns the -1 default when
                // no int is stored under uid.
                uid = this.getIntent().getIntExtra("uid", -1);
            }
        }

        this.peerUid = uid;
        // A missing avatar or nickname becomes an empty string, so both fields are never null
        // after onCreate.
        String extra = this.getIntent().getStringExtra("avatar");
        String value;
        if (extra != null) {
            value = extra;
        } else {
            value = "";
        }

        this.avatarUrl = value;
        extra = this.getIntent().getStringExtra("nickname");
        if (extra != null) {
            value = extra;
        } else {
            value = "";
        }

        this.nickname = value;
        // Copies the peer details into the second set of fields. nickName takes value, which at
        // this point holds the nickname.
        this.chatId = this.peerUid;
        this.avatar = this.avatarUrl;
        this.nickName = value;
        // The title is a fixed prefix followed by the nickname; an empty nickname leaves the
        // prefix alone.
        this.setTitle("\u79c1\u4fe1-" + value);
        View view = this.findViewById(2131231653);
        // Throws a NullPointerException right here if the id is absent from the layout, rather
        // than failing later at first use.
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.sendButton = (Button) view;
        view = this.findViewById(2131231067);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.emojiButton = (CardView) view;
        view = this.findViewById(2131231068);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.emojiPanel = (GridView) view;
        view = this.findViewById(2131231349);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.messageInput = (TextInputEditText) view;
        view = this.findViewById(2131231350);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.messageList = (LinearLayout) view;
        view = this.findViewById(2131231347);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.messageScroller = (ScrollView) view;
        // Must be built before the loadMessages call below.
        this.socialViewModel = new MultiTypeHolder(this, 8);
        // The bracketed emoji codes are built here, but the result is not used
        MapsKt.mapOf(new Pair("[MC\u8868\u60c5_\u5403\u74dc\u7fa4\u4f17]", 2131165469), new Pair("[MC\u8868\u60c5_\u51b7\u6f20]", 2131165470), new Pair("[MC\u8868\u60c5_\u53ef\u601c\u7948\u6c42]", 2131165471), new Pair("[MC\u8868\u60c5_\u6293\u72c2]", 2131165472), new Pair("[MC\u8868\u60c5_\u54fc]", 2131165473), new Pair("[MC\u8868\u60c5_\u505a\u529f\u8bfe\u4e86]", 2131165474), new Pair("[MC\u8868\u60c5_\u9177]", 2131165475), new Pair("[MC\u8868\u60c5_\u6211\u9119\u89c6\u4f60]", 2131165476), new Pair("[MC\u8868\u60c5_\u4e0d\u53ef\u63cf\u8ff0\u7684\u7b11]", 2131165477), new Pair("[MC\u8868\u60c5_\u4e0d\u5f00\u5fc3]", 2131165478), new Pair("[MC\u8868\u60c5_\u75b2\u52b3\u56f0\u4e86]", 2131165479), new Pair("[MC\u8868\u60c5_\u8868\u793a\u6000\u7591]", 2131165480), new Pair("[MC\u8868\u60c5_\u4f60\u61c2\u7684]", 2131165481), new Pair("[MC\u8868\u60c5_\u563b\u563b\u563b]", 2131165482), new Pair("[MC\u8868\u60c5_\u8870]", 2131165483), new Pair("[MC\u8868\u60c5_\u6124\u6012]", 2131165484), new Pair("[MC\u8868\u60c5_\u53e3\u7f69\u751f\u75c5]", 2131165485), new Pair("[MC\u8868\u60c5_\u554a]", 2131165486), new Pair("[MC\u8868\u60c5_\u4e0d\u8bf4\u8bdd\u4e86]", 2131165487), new Pair("[MC\u8868\u60c5_\u6d41\u6c57]", 2131165488), new Pair("[MC\u8868\u60c5_\u54ed]", 2131165489), new Pair("[MC\u8868\u60c5_\u59d4\u5c48]", 2131165490), new Pair("[MC\u8868\u60c5_\u4e03\u7a8d\u6d41\u8840]", 2131165491), new Pair("[MC\u8868\u60c5_\u6ed1\u7a3d]", 2131165492), new Pair("[MC\u8868\u60c5_\u5acc\u5f03]", 2131165493), new Pair("[MC\u8868\u60c5_\u6655]", 2131165494), new Pair("[MC\u8868\u60c5_\u7b11\u54ed]", 2131165495), new Pair("[MC\u8868\u60c5_\u795e\u70e6\u72d7]", 2131165496), new Pair("[MC\u8868\u60c5_\u610f\u6deb]", 2131165497), new Pair("[MC\u8868\u60c5_\u53d1\u5446]", 2131165498), new Pair("[MC\u8868\u60c5_\u62a0\u9f3b]", 2131165499), new Pair("[MC\u8868\u60c5_\u7591\u60d1]", 2131165500), new Pair("[MC\u8868\u60c5_\u9ed1\u7ebf]", 2131165501), new Pair("[MC\u8868\u60c5_\u9ab7\u9ac5]", 2131165502), new Pair("[MC\u8868\u60c5_\u60ca\u5446\u4e86]", 2131165503), new Pair("[MC\u8868\u60c5_\u4e8b\u5b9e\u5c31\u662f\u8fd9\u6837]", 2131165504), new Pair("[MC\u8868\u60c5_\u767d\u773c]", 2131165505), new Pair("[MC\u8868\u60c5_\u6c42\u4e92\u7c89]", 2131165506), new Pair("[MC\u8868\u60c5_\u7231\u5fc3]", 2131165507), new Pair("[MC\u8868\u60c5_\u7bb1\u5b50]", 2131165508), new Pair("[MC\u8868\u60c5_\u751f\u65e5]", 2131165509), new Pair("[MC\u8868\u60c5_\u70b8\u5f39]", 2131165510), new Pair("[MC\u8868\u60c5_\u73ab\u7470]", 2131165511), new Pair("[MC\u8868\u60c5_\u7ed9\u529b]", 2131165512), new Pair("[MC\u8868\u60c5_\u5357\u74dc\u7b11]", 2131165513), new Pair("[MC\u8868\u60c5_\u5357\u74dc\u6124\u6012]", 2131165514), new Pair("[MC\u8868\u60c5_\u5357\u74dc\u6487\u5634]", 2131165515), new Pair("[MC\u8868\u60c5_\u50f5\u5c38\u90aa\u6076]", 2131165516), new Pair("[MC\u8868\u60c5_\u50f5\u5c38\u9707\u60ca]", 2131165517), new Pair("[MC\u8868\u60c5_\u6076\u9b42\u60ca\u5446]", 2131165518), new Pair("[MC\u8868\u60c5_\u6076\u9b42\u5fae\u7b11]", 2131165519));
        // mapOf keeps insertion order, so the list holds 51 code-to-drawable pairs in the order
        // written.
        List emojis = MapsKt.toList(MapsKt.mapOf(new Pair(":emoji_mc_001:", 2131165469), new Pair(":emoji_mc_002:", 2131165470), new Pair(":emoji_mc_003:", 2131165471), new Pair(":emoji_mc_004:", 2131165472), new Pair(":emoji_mc_005:", 2131165473), new Pair(":emoji_mc_006:", 2131165474), new Pair(":emoji_mc_007:", 2131165475), new Pair(":emoji_mc_008:", 2131165476), new Pair(":emoji_mc_009:", 2131165477), new Pair(":emoji_mc_010:", 2131165478), new Pair(":emoji_mc_011:", 2131165479), new Pair(":emoji_mc_012:", 2131165480), new Pair(":emoji_mc_013:", 2131165481), new Pair(":emoji_mc_014:", 2131165482), new Pair(":emoji_mc_015:", 2131165483), new Pair(":emoji_mc_016:", 2131165484), new Pair(":emoji_mc_017:", 2131165485), new Pair(":emoji_mc_018:", 2131165486), new Pair(":emoji_mc_019:", 2131165487), new Pair(":emoji_mc_020:", 2131165488), new Pair(":emoji_mc_021:", 2131165489), new Pair(":emoji_mc_022:", 2131165490), new Pair(":emoji_mc_023:", 2131165491), new Pair(":emoji_mc_024:", 2131165492), new Pair(":emoji_mc_025:", 2131165493), new Pair(":emoji_mc_026:", 2131165494), new Pair(":emoji_mc_027:", 2131165495), new Pair(":emoji_mc_028:", 2131165496), new Pair(":emoji_mc_029:", 2131165497), new Pair(":emoji_mc_030:", 2131165498), new Pair(":emoji_mc_031:", 2131165499), new Pair(":emoji_mc_032:", 2131165500), new Pair(":emoji_mc_033:", 2131165501), new Pair(":emoji_mc_034:", 2131165502), new Pair(":emoji_mc_035:", 2131165503), new Pair(":emoji_mc_036:", 2131165504), new Pair(":emoji_mc_037:", 2131165505), new Pair(":emoji_mc_038:", 2131165506), new Pair(":emoji_mc_039:", 2131165507), new Pair(":emoji_mc_040:", 2131165508), new Pair(":emoji_mc_041:", 2131165509), new Pair(":emoji_mc_042:", 2131165510), new Pair(":emoji_mc_043:", 2131165511), new Pair(":emoji_mc_044:", 2131165512), new Pair(":emoji_mc_045:", 2131165513), new Pair(":emoji_mc_046:", 2131165514), new Pair(":emoji_mc_047:", 2131165515), new Pair(":emoji_mc_048:", 2131165516), new Pair(":emoji_mc_049:", 2131165517), new Pair(":emoji_mc_050:", 2131165518), new Pair(":emoji_mc_051:", 2131165519)));
        // The same list instance goes to the adapter and the item click handler, so both see the
        // entries at the same grid positions.
        ImageChoiceAdapter adapter = new ImageChoiceAdapter(this, emojis);
        GridView panel = this.emojiPanel;
        // These checks can only trip if a lookup above returned something else; after the casts
        // they always pass.
        if (panel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emojiPanel");
            throw null;
        } else {
            panel.setAdapter(adapter);
            CardView emojiToggle = this.emojiButton;
            if (emojiToggle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("emojiButton");
                throw null;
            } else {
                // ChatInputClickListener serves both the emoji toggle and the send button; the
                // second argument tells them apart (0 here, 1 below).
                emojiToggle.setOnClickListener(new ChatInputClickListener(this, 0));
                panel = this.emojiPanel;
                if (panel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emojiPanel");
                    throw null;
                } else {
                    panel.setOnItemClickListener(new ItemClickHandler(this, emojis, 2));
                    view = this.sendButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sendButton");
                        throw null;
                    } else {
                        view.setOnClickListener(new ChatInputClickListener(this, 1));
                        // The first load passes false for preserveOffset. It runs only after every
                        // view and listener above is in place.
                        this.loadMessages(false);
                        (new Thread(new ChatTask(this, 0))).start();
                        ScrollView scroller = this.messageScroller;
                        if (scroller == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("messageScroller");
                            throw null;
                        } else {
                            // The listener goes on the scroller's view tree observer, so it fires
                            // for scroll changes anywhere in that tree.
                            scroller.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangeListener(0, this));
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared after the superclass call, so any code polling the flag sees false from here on.
        this.active = false;
        // Dismisses only the last dialog stored by loadMessages, if one is still referenced.
        MessageDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        // Dropped so nothing keeps a dialog belonging to the destroyed activity.
        this.loadingDialog = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // An item with this fixed id finishes the activity and reports the event as handled; every
        // other item goes to the superclass.
        if (item.getItemId() == 16908332) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
