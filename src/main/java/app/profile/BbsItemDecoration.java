package app.profile;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Offsets are in pixels: 8 left and right and 16 below every item. The 16 above applies only to
 * adapter positions 0 and 1.
 */
public final class BbsItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        outRect.left = 8;
        outRect.right = 8;
        outRect.bottom = 16;
        RecyclerView.ViewHolder childViewHolder = parent.getChildViewHolder(view);
        // With no view holder or no owning RecyclerView (position NO_POSITION), the top offset is
        // applied as for the leading items.
        if (childViewHolder != null) {
            if (childViewHolder.getAdapterPosition() >= 2) {
                return;
            }
        }
        outRect.top = 16;
    }
}
