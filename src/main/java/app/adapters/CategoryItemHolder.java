/*
 * Looks up the four views of one category row once, when the holder is created, so the list
 * adapter can fill them for each item without searching the row's view tree again.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetix.box.R;

/** A row of the forum's category list (category_item): card, icon, name and post count. */
public final class CategoryItemHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final ImageView iconView;
    public final TextView nameText;
    public final TextView postsText;

    public CategoryItemHolder(View itemView) {
        super(itemView);
        // Each id must exist in the inflated row layout; findViewById returns null for a missing
        // id, which would leave that field null.
        this.container = itemView.findViewById(R.id.categoryCard);
        this.iconView = (ImageView) itemView.findViewById(R.id.categoryIcon);
        this.nameText = (TextView) itemView.findViewById(R.id.categoryName);
        this.postsText = (TextView) itemView.findViewById(R.id.categoryPosts);
    }
}
