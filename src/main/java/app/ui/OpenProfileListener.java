/*
 * Click listener that opens the profile screen for a user picked from search results. Both kinds
 * do the same thing: they build an intent for ProfileActivity carrying the user's uid and
 * nickname, then start it from the search activity.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quatetix.box.activities.ProfileActivity;
import com.quatetix.box.activities.SearchActivity;

import app.auth.UserProfile2;
import kotlin.jvm.internal.Intrinsics;

public final class OpenProfileListener implements View.OnClickListener {
    public final int kind;
    public final SearchActivity activity;
    public final UserProfile2 item;

    public OpenProfileListener(SearchActivity searchActivity, UserProfile2 userProfile2, int i) {
        this.kind = i;
        this.activity = searchActivity;
        this.item = userProfile2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SearchActivity searchActivity = this.activity;
                // These checks fail at click time if the activity or the item was null when the
                // listener was built.
                Intrinsics.checkNotNullParameter(searchActivity, "this$0");
                UserProfile2 userProfile2 = this.item;
                Intrinsics.checkNotNullParameter(userProfile2, "$item");
                Intent intent = new Intent(searchActivity, (Class<?>) ProfileActivity.class);
                // The cast narrows uid to int, so ProfileActivity must read it as an int extra; a
                // value outside the int range would not arrive unchanged.
                intent.putExtra("uid", (int) userProfile2.uid);
                intent.putExtra("nickname", userProfile2.nickname);
                searchActivity.startActivity(intent);
                break;
            default:
                SearchActivity searchActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(searchActivity2, "this$0");
                UserProfile2 userProfile22 = this.item;
                Intrinsics.checkNotNullParameter(userProfile22, "$item");
                Intent intent2 = new Intent(searchActivity2, (Class<?>) ProfileActivity.class);
                intent2.putExtra("uid", (int) userProfile22.uid);
                intent2.putExtra("nickname", userProfile22.nickname);
                searchActivity2.startActivity(intent2);
                break;
        }
    }
}
