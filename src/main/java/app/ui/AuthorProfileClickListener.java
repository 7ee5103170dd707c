/*
 * Opens the profile screen for a post or reply author when a view is clicked. The listener holds
 * the post screen and the author's details, then builds an Intent that carries the author's uid
 * and nickname to ProfileActivity and starts it from the post screen.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.auth.PostAuthorInfo;

import com.quatetix.box.activities.PostActivity;
import com.quatetix.box.activities.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public class AuthorProfileClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch. Both branches do the same work, so any value opens the same
     * profile screen.
     */
    public final int type;
    public final PostActivity activity;
    public final PostAuthorInfo authorInfo;

    public AuthorProfileClickListener(PostActivity activity, PostAuthorInfo author_info, int n) {
        this.type = n;
        this.activity = activity;
        this.authorInfo = author_info;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Context context = this.activity;
                PostAuthorInfo authorInfo = this.authorInfo;

                // The not-null checks fail before any Intent is built, so a null activity or
                // author never starts a half-filled profile screen.
                Intrinsics.checkNotNullParameter(context, "this$0");

                Intrinsics.checkNotNullParameter(authorInfo, "$authorInfo");
                Intent intent1 = new Intent(context, (Class) ProfileActivity.class);
                // ProfileActivity gets the author from the "uid" and "nickname" extras. Renaming
                // either key here breaks the profile lookup.
                intent1.putExtra("uid", authorInfo.uid);
                intent1.putExtra("nickname", authorInfo.nickname);
                context.startActivity(intent1);

                break;

            default:
                Context context2 = this.activity;
                PostAuthorInfo author_info2 =  this.authorInfo;

                Intrinsics.checkNotNullParameter(context2, "this$0");

                Intrinsics.checkNotNullParameter(author_info2, "$authorInfo");
                Intent intent2 = new Intent(context2, (Class) ProfileActivity.class );
                intent2.putExtra("uid", author_info2.uid);
                intent2.putExtra("nickname", author_info2.nickname);
                context2.startActivity(intent2);

                break;
        }
    }
}
