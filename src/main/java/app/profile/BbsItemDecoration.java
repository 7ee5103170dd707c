package app.profile;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import n0.P_2;
import n0.d0_2;
import n0.h0_2;

/**
 * Offsets are in pixels: 8 left and right and 16 below every item. The 16 above applies only to
 * adapter positions 0 and 1.
 */
public final class BbsItemDecoration extends P_2 {

    @Override
    public final void a(Rect outRect, View view, RecyclerView parent, d0_2 state) {
        D2.g_2.e(outRect, "outRect");
        D2.g_2.e(view, "view");
        D2.g_2.e(parent, "parent");
        D2.g_2.e(state, "state");
        outRect.left = 8;
        outRect.right = 8;
        outRect.bottom = 16;
        h0_2 childViewHolder = RecyclerView.M(view);
        // With no view holder or no owning RecyclerView, the top offset is applied as for the
        // leading items.
        if (childViewHolder != null) {
            RecyclerView recyclerView = childViewHolder.r;
            if (recyclerView != null) {
                if (recyclerView.J(childViewHolder) >= 2) {
                    return;
                }
            }
        }
        outRect.top = 16;
    }
}
