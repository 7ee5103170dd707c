/*
 * Holds the avatar, name and role views of one user row; they are looked up once when the row is
 * created, so binding only sets values.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetix.box.R;

// Holder for user item
public final class UserViewHolder extends RecyclerView.ViewHolder {
    public final ImageView avatar;
    public final TextView name;
    public final TextView role;

    public UserViewHolder(final View view) {
        super(view);
        // If the row layout lacks one of these ids, the field is null; a view of another type
        // makes the cast throw ClassCastException.
        final View view2 = this.itemView.findViewById(R.id.avatar);
        this.avatar = (ImageView) view2;
        final View viewById = this.itemView.findViewById(R.id.name);
        this.name = (TextView) viewById;
        final View viewById2 = this.itemView.findViewById(R.id.role);
        this.role = (TextView) viewById2;
    }
}
