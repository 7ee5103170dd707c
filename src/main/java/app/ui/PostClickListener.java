/*
 * Opens PostActivity for a tapped search result, passing the post's id as the "post_id" intent
 * extra.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.auth.CategoryPost;

import com.quatetix.box.activities.PostActivity;
import com.quatetix.box.activities.SearchActivity;

public final class PostClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchActivity activity;
    public final CategoryPost item;

    /**
     * mode only selects a switch branch in onClick; SearchListUpdater passes 0 for rows appended
     * in its mode 0 and 1 for rows built after clearing the list.
     */
    public PostClickListener(SearchActivity activity, CategoryPost item, int i) {
        this.mode = i;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Both branches build the same intent, so every mode behaves alike: the search activity is
        // the launching context and item.id travels under "post_id".
        switch (this.mode) {
            case 0:
                Context context = this.activity;
                CategoryPost item = this.item;
                Intent intent = new Intent(context, PostActivity.class);
                intent.putExtra("post_id", item.id);
                context.startActivity(intent);
                return;
            default:
                Context context2 = this.activity;
                CategoryPost item2 = this.item;
                Intent intent2 = new Intent(context2, PostActivity.class);
                intent2.putExtra("post_id", item2.id);
                context2.startActivity(intent2);
                return;
        }
    }
}
