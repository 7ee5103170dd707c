/*
 * Feeds rows to a ListView or Spinner from one of several catalogues, and the mode fixed at
 * construction decides every branch: which list the rows come from, how each element is cast, and
 * which image crop is drawn. Modes 0 and 1 show Effects, 2 and 3 Enchants, 4 and 5 Entities, and 6
 * to 8 Items. The PinController constructor sets mode 9, whose rows are drawable resource ids from
 * the controller's cache array. getCount and getItem read items directly in some modes and defer
 * to ArrayAdapter in others. ArrayAdapter holds the same list in every mode except 8 and 9.
 * getView and getDropDownView reuse or inflate a row and fill its text and image.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.Effect;
import app.data.Enchant;
import app.data.Entity;
import app.data.Item;
import app.pins.PinController;
import app.report.ReportManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

// The mode selects which item type is shown and which layout is used
public final class ListItemAdapter extends ArrayAdapter {
    /**
     * Fixed per instance. In getView, any value outside 0 to 8 falls to the default branch, which
     * casts items to PinController.
     */
    public final int mode;
    /**
     * Holds either the row list (modes 0 to 8) or the PinController (mode 9), so every read casts
     * it to the type its mode expects.
     */
    public final Object items;

    /**
     * ArrayAdapter receives the controller's cache of resource ids, so the inherited count and
     * items come from that array. items keeps the controller so getView can index the same array
     * by position.
     */
    public ListItemAdapter(PinController outer, Context context, Integer[] cache) {
        super(context, 2131427452, (Object[]) cache);
        this.mode = 9;
        this.items = outer;
    }

    /**
     * Modes 0 to 5 and 8 count the items list. Modes 6, 7 and 9 use ArrayAdapter's count, which
     * equals the list size for 6 and 7 and the cache length for 9. Mode 8 needs its own case
     * because its constructor gives ArrayAdapter no list, so the inherited count would be 0.
     */
    public int getCount() {
        switch (this.mode) {
            case 0:
                return ((List<?>) this.items).size();
            case 1:
                return ((List<?>) this.items).size();
            case 2:
                return ((List<?>) this.items).size();
            case 3:
                return ((List<?>) this.items).size();
            case 4:
                return ((List<?>) this.items).size();
            case 5:
                return ((List<?>) this.items).size();
            case 8:
                return ((List<?>) this.items).size();
            default:
                return super.getCount();
        }
    }

    /**
     * Casts each element to the type its mode expects, so a list holding another type throws
     * ClassCastException here. Modes 6, 7 and 9 return ArrayAdapter's item, which for mode 9 is an
     * Integer resource id from the cache.
     */
    public Object getItem(int position) {
        switch (this.mode) {
            case 0:
                return (Effect) ((List<?>) this.items).get(position);
            case 1:
                return (Effect) ((List<?>) this.items).get(position);
            case 2:
                return (Enchant) ((List<?>) this.items).get(position);
            case 3:
                return (Enchant) ((List<?>) this.items).get(position);
            case 4:
                return (Entity) ((List<?>) this.items).get(position);
            case 5:
                return (Entity) ((List<?>) this.items).get(position);
            case 8:
                return (Item) ((List<?>) this.items).get(position);
            default:
                return super.getItem(position);
        }
    }

    /**
     * Each branch reuses convertView when the list recycles one, and otherwise inflates a layout
     * against parent without attaching it. The text and image children are then looked up by id on
     * every call. Branches 0 to 8 share one row layout; the default branch inflates the layout
     * also passed by the mode 9 constructor.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View view0 = convertView;
                if (view0 == null) {
                    view0 = LayoutInflater.from(this.getContext()).inflate(2131427459, parent, false);
                }
                TextView textView = (TextView) view0.findViewById(2131231391);
                ImageView imageView = (ImageView) view0.findViewById(2131231182);
                // Only the Effect modes tolerate a null element: a null gets empty text, and an
                // image is still requested from the null-guarded position.
                Effect effect = (Effect) ((List) this.items).get(position);
                textView.setText(effect != null ? effect.name : null);
                Context context = this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // A new ReportManager is built for every row bound, each time a row comes into
                // view. Effect images use crop argument 3.
                ReportManager reportManager = new ReportManager(context);
                String imagePath = String.valueOf(effect != null ? effect.position : null);
                Bitmap img = reportManager.cropBitmap(imagePath, 3);
                imageView.setImageBitmap(img);
                return view0;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View view1 = convertView;
                if (view1 == null) {
                    view1 = LayoutInflater.from(this.getContext()).inflate(2131427459, parent, false);
                }
                TextView textView = (TextView) view1.findViewById(2131231391);
                ImageView imageView = (ImageView) view1.findViewById(2131231182);
                Effect effect = (Effect) ((List) this.items).get(position);
                textView.setText(effect != null ? effect.name : null);
                Context context = this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                ReportManager reportManager = new ReportManager(context);
                String imagePath = String.valueOf(effect != null ? effect.position : null);
                Bitmap img = reportManager.cropBitmap(imagePath, 3);
                imageView.setImageBitmap(img);
                return view1;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View view2 = convertView;
                if (view2 == null) {
                    view2 = LayoutInflater.from(this.getContext()).inflate(2131427459, parent, false);
                }
                ((TextView) view2.findViewById(2131231391)).setText(((Enchant) ((List) this.items).get(position)).name);
                return view2;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View view3 = convertView;
                if (view3 == null) {
                    view3 = LayoutInflater.from(this.getContext()).inflate(2131427459, parent, false);
                }
                ((TextView) view3.findViewById(2131231391)).setText(((Enchant) ((List) this.items).get(position)).name);
                return view3;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View view4 = convertView;
                if (view4 == null) {
                    view4 = LayoutInflater.from(this.getContext()).inflate(2131427459, parent, false);
                }
                ((TextView) view4.findViewById(2131231391)).setText(((Entity) ((List) this.items).get(position)).name);
                Context context = this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                ReportManager reportManager = new ReportManager(context);
                // Entities read the list element a second time for the image path, and use crop
                // argument 4.
                String imagePath = ((Entity) ((List) this.items).get(position)).position;
                Bitmap img = reportManager.cropBitmap(imagePath, 4);
                ImageView imageView = (ImageView) view4.findViewById(2131231182);
                imageView.setImageBitmap(img);
                return view4;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View view5 = convertView;
                if (view5 == null) {
                    view5 = LayoutInflater.from(this.getContext()).inflate(2131427459, parent, false);
                }
                ((TextView) view5.findViewById(2131231391)).setText(((Entity) ((List) this.items).get(position)).name);
                Context context = this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                ReportManager reportManager = new ReportManager(context);
                String imagePath = ((Entity) ((List) this.items).get(position)).position;
                Bitmap img = reportManager.cropBitmap(imagePath, 4);
                ImageView imageView = (ImageView) view5.findViewById(2131231182);
                imageView.setImageBitmap(img);
                return view5;
            }
            // Mode 6 comes from the constructor that gives ArrayAdapter resource 0. This branch
            // and the matching drop-down branch therefore inflate their own layout instead of
            // relying on the inherited view code.
            case 6: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View view6 = convertView;
                if (view6 == null) {
                    view6 = LayoutInflater.from(this.getContext()).inflate(2131427459, parent, false);
                    Intrinsics.checkNotNullExpressionValue(view6, "inflate(...)");
                }
                ((TextView) view6.findViewById(2131231391)).setText(((Item) ((List) this.items).get(position)).nameZh);
                Context context = this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                ReportManager reportManager = new ReportManager(context);
                String imagePath = ((Item) ((List) this.items).get(position)).position;
                Bitmap img = reportManager.cropBitmap(imagePath, 2);
                ImageView imageView = (ImageView) view6.findViewById(2131231182);
                imageView.setImageBitmap(img);
                return view6;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View view7 = convertView;
                if (view7 == null) {
                    view7 = LayoutInflater.from(this.getContext()).inflate(2131427459, parent, false);
                    Intrinsics.checkNotNullExpressionValue(view7, "inflate(...)");
                }
                ((TextView) view7.findViewById(2131231391)).setText(((Item) ((List) this.items).get(position)).nameZh);
                Context context = this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                ReportManager reportManager = new ReportManager(context);
                String imagePath = ((Item) ((List) this.items).get(position)).position;
                Bitmap img = reportManager.cropBitmap(imagePath, 2);
                ImageView imageView = (ImageView) view7.findViewById(2131231182);
                imageView.setImageBitmap(img);
                return view7;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View view8 = convertView;
                if (view8 == null) {
                    view8 = LayoutInflater.from(this.getContext()).inflate(2131427459, parent, false);
                    Intrinsics.checkNotNullExpressionValue(view8, "inflate(...)");
                }
                ((TextView) view8.findViewById(2131231391)).setText(((Item) ((List) this.items).get(position)).nameZh);
                Context context = this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                ReportManager reportManager = new ReportManager(context);
                String imagePath = ((Item) ((List) this.items).get(position)).position;
                // In mode 8, the spirit field, not the mode, picks the crop argument.
                String obj = ((Item) ((List) this.items).get(position)).spirit;
                // Item sprites use sheet 1, everything else sheet 0
                int fallback = 0;
                // Only an exact, case-sensitive "item-sprite" yields 1. "block-sprite", null or
                // any other value keeps 0.
                if (!Intrinsics.areEqual(obj, "block-sprite") && Intrinsics.areEqual(obj, "item-sprite")) fallback = 1;
                Bitmap img = reportManager.cropBitmap(imagePath, fallback);
                ImageView imageView = (ImageView) view8.findViewById(2131231182);
                imageView.setImageBitmap(img);
                return view8;
            }
            // Mode 9 and any unknown mode: items must be a PinController whose cache is an Integer
            // array, indexed by the same position ArrayAdapter counted.
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View rootView = convertView;
                if (rootView == null) {
                    rootView = LayoutInflater.from(this.getContext()).inflate(2131427452, parent, false);
                }
                PinController outer = (PinController) this.items;
                // Unboxes the Integer, so a null slot in the cache throws NullPointerException
                // here.
                int resId = ((Integer[]) outer.cache)[position];
                ImageView imageView = (ImageView) rootView.findViewById(2131231182);
                // The image view is looked up leniently here, unlike in the other branches, so a
                // layout without that id simply shows nothing.
                if (imageView != null) {
                    imageView.setImageResource(resId);
                }
                return rootView;
            }
        }
    }

    /**
     * Only modes 6, 7 and 9 build their own drop-down rows, using the same code as getView so a
     * Spinner's open list matches its closed row. Every other mode uses ArrayAdapter's drop-down
     * view, built from the constructor's layout resource.
     */
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        switch (this.mode) {
            case 6: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View view6 = view;
                if (view6 == null) {
                    view6 = LayoutInflater.from(this.getContext()).inflate(2131427459, parent, false);
                    Intrinsics.checkNotNullExpressionValue(view6, "inflate(...)");
                }
                ((TextView) view6.findViewById(2131231391)).setText(((Item) ((List) this.items).get(position)).nameZh);
                Context context = this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                ReportManager reportManager = new ReportManager(context);
                String imagePath = ((Item) ((List) this.items).get(position)).position;
                Bitmap img = reportManager.cropBitmap(imagePath, 2);
                ImageView imageView = (ImageView) view6.findViewById(2131231182);
                imageView.setImageBitmap(img);
                return view6;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View view7 = view;
                if (view7 == null) {
                    view7 = LayoutInflater.from(this.getContext()).inflate(2131427459, parent, false);
                    Intrinsics.checkNotNullExpressionValue(view7, "inflate(...)");
                }
                ((TextView) view7.findViewById(2131231391)).setText(((Item) ((List) this.items).get(position)).nameZh);
                Context context = this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                ReportManager reportManager = new ReportManager(context);
                String imagePath = ((Item) ((List) this.items).get(position)).position;
                Bitmap img = reportManager.cropBitmap(imagePath, 2);
                ImageView imageView = (ImageView) view7.findViewById(2131231182);
                imageView.setImageBitmap(img);
                return view7;
            }
            // Unlike getView's default branch, only exactly 9 reaches this case; any other
            // unlisted mode goes to ArrayAdapter.
            case 9: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                if (view == null) {
                    view = LayoutInflater.from(this.getContext()).inflate(2131427452, parent, false);
                }
                PinController outer = (PinController) this.items;
                int resId = ((Integer[]) outer.cache)[position];
                ImageView imageView = (ImageView) view.findViewById(2131231182);
                if (imageView != null) {
                    imageView.setImageResource(resId);
                }
                return view;
            }
            default:
                return super.getDropDownView(position, view, parent);
        }
    }

    /**
     * ArrayAdapter and items share the one list, so the inherited and overridden counts agree in
     * modes 0 to 7.
     */
    public ListItemAdapter(ArrayList list, Context context, int mode) {
        super(context, 2131427459, (List) list);
        this.mode = mode;
        this.items = list;
    }

    /**
     * Same as the constructor above but passes 0 as the layout resource. The boolean only selects
     * this overload and is never read.
     */
    public ListItemAdapter(ArrayList list, Context context, int mode, boolean dummy) {
        super(context, 0, (List) list);
        this.mode = mode;
        this.items = list;
    }

    /**
     * ArrayAdapter gets no list here, so getCount, getItem and getView must all read items for
     * mode 8.
     */
    public ListItemAdapter(Context context, ArrayList list) {
        super(context, 2131427459);
        this.mode = 8;
        Intrinsics.checkNotNullParameter(context, "context");
        this.items = list;
    }

    /** For the Kotlin panels, whose catalogue lists are read-only Lists: the rows get a copy. */
    public ListItemAdapter(List list, Context context, int mode) {
        // Copies into an ArrayList because the delegated constructor takes that type; later
        // changes to the caller's list do not reach the adapter.
        this(new ArrayList(list), context, mode);
    }

    /** Mode 8 for a read-only List (the block and item catalogue). */
    public ListItemAdapter(Context context, List list) {
        // Copies as well, then delegates to the mode 8 constructor, so that mode's counting rules
        // apply.
        this(context, new ArrayList(list));
    }
}
