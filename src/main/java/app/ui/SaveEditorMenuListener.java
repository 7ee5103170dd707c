/*
 * Opens a popup menu for one item in the save editor when a view is clicked. The activity, the
 * anchor view, the item position and the SlotAdapter are fixed at construction. Every click builds
 * a fresh PopupMenu anchored to that view, inflates a menu resource into it and sends the chosen
 * item to an ItemMenuListener that carries the same activity, position and adapter.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class SaveEditorMenuListener implements android.view.View.OnClickListener {
    public final com.quatetix.box.activities.SaveEditorActivity activity;
    /**
     * Position captured when the listener is created; the click passes this stored value on
     * unchanged.
     */
    public final int position;
    public final android.view.View anchor;
    public final app.ui.SlotAdapter handler;

    public SaveEditorMenuListener(com.quatetix.box.activities.SaveEditorActivity activity, android.view.View anchor, int position, app.ui.SlotAdapter handler) {
        this.activity = activity;
        this.anchor = anchor;
        this.position = position;
        this.handler = handler;
    }

    @Override
    public final void onClick(android.view.View v) {
        com.quatetix.box.activities.SaveEditorActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        app.ui.SlotAdapter handler = this.handler;
        Intrinsics.checkNotNullParameter(handler, "this$1");

        // The popup anchors to the stored anchor view, not to v, so the clicked view and the
        // anchor may be different views.
        android.widget.PopupMenu popupMenu = new android.widget.PopupMenu(activity, anchor);
        // The int literal is a generated menu resource id; the items in that menu are the ones
        // ItemMenuListener can receive.
        popupMenu.getMenuInflater().inflate(2131558405, popupMenu.getMenu());
        ItemMenuListener listener = new ItemMenuListener(activity, position, handler);
        popupMenu.setOnMenuItemClickListener(listener);
        popupMenu.show();
    }
}
