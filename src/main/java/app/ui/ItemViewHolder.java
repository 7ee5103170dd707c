package app.ui;

import android.view.View;

public final class ItemViewHolder extends n0.h0_2 {
    public final View itemView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
