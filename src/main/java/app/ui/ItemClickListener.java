/*
 * Click handler for a chat partner entry on the notice screen that opens either that user's
 * profile or a chat with them. The mode chosen at construction picks the target: 0 opens
 * ProfileActivity, and every other value opens ChatActivity.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quatetix.box.activities.ChatActivity;
import com.quatetix.box.activities.NoticeActivity;
import com.quatetix.box.activities.ProfileActivity;

import app.auth.ChatPartner;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final NoticeActivity activity;
    public final ChatPartner item;

    public ItemClickListener(NoticeActivity noticeActivity, ChatPartner chatPartner, int i) {
        this.mode = i;
        this.activity = noticeActivity;
        this.item = chatPartner;
    }

    public final void onClick(View view) {
        int mode = this.mode;
        ChatPartner chatPartner = this.item;
        Context context = this.activity;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(context, "this$0");
                Intrinsics.checkNotNullParameter(chatPartner, "$item");
                // The profile screen gets only uid and nickname; the chat intent below also passes
                // the avatar.
                Intent intent = new Intent(context, (Class<?>) ProfileActivity.class);
                intent.putExtra("uid", chatPartner.uid);
                intent.putExtra("nickname", chatPartner.nickname);
                // The intent is started from the activity itself as Context, so no new-task flag
                // is needed.
                context.startActivity(intent);
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "this$0");
                Intrinsics.checkNotNullParameter(chatPartner, "$item");
                // The chat screen receives uid and nickname under the same keys the profile intent
                // uses, plus avatar.
                Intent intent2 = new Intent(context, (Class<?>) ChatActivity.class);
                intent2.putExtra("uid", chatPartner.uid);
                intent2.putExtra("nickname", chatPartner.nickname);
                intent2.putExtra("avatar", chatPartner.avatar);
                context.startActivity(intent2);
                return;
        }
    }
}
