/*
 * Backs a RecyclerView with a list of users, where each user is a map from string keys to string
 * values. Rows are inflated into UserViewHolder and bound by reading the "name", "role" and
 * "avatar_url" keys.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

// Adapter for user list
public final class UserListAdapter extends RecyclerView.Adapter {

    public final List<Map<String, String>> users;

    public UserListAdapter(final List<Map<String, String>> users) {
        // The caller's list is kept by reference, so changes to it show up only after the adapter
        // is notified.
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      final int viewType) {
        // Passing false lets RecyclerView attach the row itself.
        final View inflate = LayoutInflater.from(parent.getContext())
                .inflate(2131427447, parent, false);
        return new UserViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        final Map<String, String> user = this.users.get(position);
        // This cast relies on onCreateViewHolder always returning a UserViewHolder.
        final UserViewHolder viewHolder = (UserViewHolder) holder;
        viewHolder.name.setText(user.get("name"));
        viewHolder.role.setText(user.get("role"));
        final View view = holder.itemView;
        final String url = user.get("avatar_url");
        // The request manager follows the fragment or activity that holds the view
        Glide.with(view).load(url).into(viewHolder.avatar);
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }
}
