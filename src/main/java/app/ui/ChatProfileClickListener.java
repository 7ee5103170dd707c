/*
 * Click handler for a chat avatar that opens ProfileActivity for the message's sender. onClick
 * builds an Intent carrying the sender as "uid" and the activity's nickName as "nickname", then
 * starts it; all three modes do the same steps.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.auth.Message;

import com.quatetix.box.activities.ChatActivity;
import com.quatetix.box.activities.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ChatProfileClickListener implements View.OnClickListener {
    /**
     * Chosen by the creator: ChatMessagesUpdater passes 0 or 1, and every value leads to the same
     * steps.
     */
    public final int mode;
    public ChatProfileClickListener(ChatActivity chatActivity, Message message, int mode) {
        this.mode = mode;
        this.activity = chatActivity;
        this.message = message;
    }
    public final ChatActivity activity;
    public final Message message;

    @Override
    public final void onClick(View view) {
        ChatActivity chatActivity = this.activity;
        Message message = this.message;
        switch (this.mode) {
    case 0: {
        Intrinsics.checkNotNullParameter(chatActivity, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        Intent intent = new Intent(chatActivity, ProfileActivity.class);
        // The id of the clicked row's sender, taken from the message held by this listener.
        intent.putExtra("uid", message.sender);
        // The nickname comes from the activity's field, not from the message.
        String nickName = chatActivity.nickName;
        if (nickName != null) {
            intent.putExtra("nickname", nickName);
            chatActivity.startActivity(intent);
            return;
        } else {
            // An unset nickName throws before startActivity, so no screen opens.
            Intrinsics.throwUninitializedPropertyAccessException("nickName");
            throw null;
        }
    }
    case 1: {
        Intrinsics.checkNotNullParameter(chatActivity, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        Intent intent = new Intent(chatActivity, ProfileActivity.class);
        intent.putExtra("uid", message.sender);
        String nickName = chatActivity.nickName;
        if (nickName != null) {
            intent.putExtra("nickname", nickName);
            chatActivity.startActivity(intent);
            return;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("nickName");
            throw null;
        }
    }
    default: {
        Intrinsics.checkNotNullParameter(chatActivity, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        Intent intent = new Intent(chatActivity, ProfileActivity.class);
        intent.putExtra("uid", message.sender);
        String nickName = chatActivity.nickName;
        if (nickName != null) {
            intent.putExtra("nickname", nickName);
            chatActivity.startActivity(intent);
            return;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("nickName");
            throw null;
        }
    }
}
    }
}
