/*
 * An ArrayAdapter whose behavior is picked by an integer kind fixed at construction. Kinds 3
 * through 16 return the superclass row with its text turned white. Kind 17 reports each position
 * as its own id and claims stable ids. Every other kind keeps the stock ArrayAdapter behavior. The
 * array constructor that takes a text field id always uses kind 17, and the other two constructors
 * take the kind from the caller.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Extends the raw ArrayAdapter type, so item types are unchecked; the kind field lets one class
 * stand in for several adapters.
 */
public final class ColorArrayAdapter extends ArrayAdapter {
    /**
     * Selects the behavior of getItemId, getView and hasStableIds; it is set once in a constructor
     * and never changed.
     */
    public final int kind;

    @Override
    public long getItemId(int n) {
        // Kind 17 returns the position itself as the id, for example 4 for the fifth row; all
        // other kinds defer to ArrayAdapter.
        switch (this.kind) {
            default: {
                return super.getItemId(n);
            }
            case 17:
        }
        return n;
    }

    @Override
    public View getView(int n, View view, ViewGroup viewGroup) {
        // Kinds 3 to 16 share one path; kind 17 and any kind outside 3 to 16 fall to default and
        // get the unchanged superclass view.
        switch (this.kind) {
            default: {
                return super.getView(n, view, viewGroup);
            }
            // The superclass view is cast to TextView, so the row layout used with these kinds
            // must itself be a TextView, or the cast throws ClassCastException.
            case 16: {
                // The parent must be non-null; the check throws if it is null.
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View view2 = super.getView(n, view, viewGroup);
                // -1 is the ARGB value 0xFFFFFFFF, opaque white. It is applied each time a row is
                // bound, including recycled convertView rows.
                Intrinsics.checkNotNullExpressionValue(view2, "getView(...)");
                ((TextView) view2).setTextColor(-1);
                return view2;
            }
            case 15: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View view3 = super.getView(n, view, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view3, "getView(...)");
                ((TextView) view3).setTextColor(-1);
                return view3;
            }
            case 14: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View view4 = super.getView(n, view, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view4, "getView(...)");
                ((TextView) view4).setTextColor(-1);
                return view4;
            }
            case 13: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View view5 = super.getView(n, view, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view5, "getView(...)");
                ((TextView) view5).setTextColor(-1);
                return view5;
            }
            case 12: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View view6 = super.getView(n, view, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view6, "getView(...)");
                ((TextView) view6).setTextColor(-1);
                return view6;
            }
            case 11: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View view7 = super.getView(n, view, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view7, "getView(...)");
                ((TextView) view7).setTextColor(-1);
                return view7;
            }
            case 10: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View view8 = super.getView(n, view, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view8, "getView(...)");
                ((TextView) view8).setTextColor(-1);
                return view8;
            }
            case 9: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View view9 = super.getView(n, view, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view9, "getView(...)");
                ((TextView) view9).setTextColor(-1);
                return view9;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View view10 = super.getView(n, view, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view10, "getView(...)");
                ((TextView) view10).setTextColor(-1);
                return view10;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View view11 = super.getView(n, view, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view11, "getView(...)");
                ((TextView) view11).setTextColor(-1);
                return view11;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View view12 = super.getView(n, view, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view12, "getView(...)");
                ((TextView) view12).setTextColor(-1);
                return view12;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View view13 = super.getView(n, view, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view13, "getView(...)");
                ((TextView) view13).setTextColor(-1);
                return view13;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View view14 = super.getView(n, view, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view14, "getView(...)");
                ((TextView) view14).setTextColor(-1);
                return view14;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View view15 = super.getView(n, view, viewGroup);
                Intrinsics.checkNotNullExpressionValue(view15, "getView(...)");
                ((TextView) view15).setTextColor(-1);
                return view15;
            }
        }
    }

    @Override
    public boolean hasStableIds() {
        boolean bl;
        // Kind 17 always reports stable ids, which matches its position-based getItemId; other
        // kinds keep the superclass answer.
        switch (this.kind) {
            default: {
                bl = super.hasStableIds();
                break;
            }
            case 17: {
                bl = true;
            }
        }
        return bl;
    }

    /**
     * Array constructor with a separate text field id; it hard-codes kind 17, so rows keep default
     * styling but their ids equal their positions.
     */
    public ColorArrayAdapter(Context context, int n, int n2, Object[] objectArray) {
        super(context, n, n2, objectArray);
        this.kind = 17;
    }

    /**
     * List-backed constructor: the caller chooses the kind, for example one of 3 to 16 for white
     * text.
     */
    public ColorArrayAdapter(Context context, int n, List mutableLinkedList, int n2) {
        super(context, n, mutableLinkedList);
        this.kind = n2;
    }

    /**
     * Array-backed constructor without a field id; the caller again supplies the kind.
     */
    public ColorArrayAdapter(Context context, int n, Object[] objectArray, int n2) {
        super(context, n, objectArray);
        this.kind = n2;
    }
}
