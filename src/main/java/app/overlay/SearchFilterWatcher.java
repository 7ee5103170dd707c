/*
 * Filters a fixed list as the user types and swaps a freshly built ListItemAdapter into the
 * attached ListView or Spinner. Only afterTextChanged does work. It reads the whole text and keeps
 * each element where any of several name fields contains it, ignoring case. The survivors are
 * wrapped in an adapter whose mode matches the element type. The watcher mode picks the element
 * type, the fields checked and the kind of view. Because items is never replaced, each keystroke
 * filters the full list, so deleting characters brings rows back.
 */
package app.overlay;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import app.data.Effect;
import app.data.Enchant;
import app.data.Entity;
import app.data.Item;
import app.pins.PinController;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class SearchFilterWatcher implements TextWatcher {
    /**
     * 0 means Effects, 1 Enchants, 2 Entities and 3 Items, all for a FloatingPanelController. Any
     * other value means Items for a PinController shown in a Spinner.
     */
    public final int mode;
    /**
     * Its runtime type must match the mode: FloatingPanelController for 0 to 3 and PinController
     * otherwise, because afterTextChanged casts it without checking.
     */
    public final Object owner;
    /**
     * The unfiltered source, read on every change and never modified here.
     */
    public final List items;
    /**
     * Must be a ListView for modes 0 to 3 and a Spinner otherwise, matching the cast used when the
     * adapter is replaced.
     */
    public final AdapterView listView;

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it are seen by the next
     * filter pass.
     */
    public SearchFilterWatcher(Object owner, ArrayList items, AdapterView listView, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = items;
        this.listView = listView;
    }

    /** For the Kotlin panels, whose lists are read-only Lists: the watcher keeps a copy. */
    public SearchFilterWatcher(Object owner, List items, AdapterView listView, int mode) {
        this(owner, new ArrayList(items), listView, mode);
    }

    /**
     * Both pre-change callbacks route to empty per-mode handlers, so nothing happens until the
     * edit is complete.
     */
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.mode) {
            case 0:
                onFilterA(start, count, after, s);
                return;
            case 1:
                onFilterB(start, count, after, s);
                return;
            case 2:
                onFilterC(start, count, after, s);
                return;
            case 3:
                onFilterD(start, count, after, s);
                return;
            case 4:
                onFilterE(start, count, after, s);
                return;
            case 5:
                onFilterF(start, count, after, s);
                return;
            case 6:
                onFilterG(start, count, after, s);
                return;
            case 7:
                onFilterH(start, count, after, s);
                return;
            case 8:
                onFilterI(start, count, after, s);
                return;
            default:
                onFilterJ(start, count, after, s);
                return;
        }
    }

    public final void onTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.mode) {
            case 0:
                onFilterA(start, count, after, s);
                return;
            case 1:
                onFilterB(start, count, after, s);
                return;
            case 2:
                onFilterC(start, count, after, s);
                return;
            case 3:
                onFilterD(start, count, after, s);
                return;
            case 4:
                onFilterE(start, count, after, s);
                return;
            case 5:
                onFilterF(start, count, after, s);
                return;
            case 6:
                onFilterG(start, count, after, s);
                return;
            case 7:
                onFilterH(start, count, after, s);
                return;
            case 8:
                onFilterI(start, count, after, s);
                return;
            default:
                onFilterJ(start, count, after, s);
                return;
        }
    }

    public final void afterTextChanged(Editable s) {
        int mode = this.mode;
        // An empty text matches every element, since any string contains the empty string, so
        // clearing the field restores the full list. A null Editable becomes the text "null".
        String filteredText = String.valueOf(s);
        switch (mode) {
            case 0: {
                FloatingPanelController effectOwner = (FloatingPanelController) this.owner;
                // The getClass call makes a null owner fail here, before any filtering is done.
                effectOwner.getClass();
                ArrayList<Effect> filteredEffects = new ArrayList<>();
                java.util.Iterator iter = this.items.iterator();
                while (iter.hasNext()) {
                    Effect effect = (Effect) iter.next();
                    // Each test is a case-insensitive substring check, so typing "fire" keeps an
                    // effect named "Fire Resistance".
                    boolean matchName = StringsKt.contains(effect.name, filteredText, true);
                    boolean matchNameCn = StringsKt.contains(effect.nameCn, filteredText, true);
                    boolean matchNameCnInitials = StringsKt.contains(effect.nameCnInitials, filteredText, true);
                    boolean matchCode = StringsKt.contains(effect.code, filteredText, true);
                    // One hit on name, nameCn, nameCnInitials or code is enough to keep the
                    // effect, and results keep the order of the source list.
                    if (matchName || matchNameCn || matchNameCnInitials || matchCode) {
                        filteredEffects.add(effect);
                    }
                }
                // A new adapter is built on every keystroke rather than updating the old one.
                // Adapter mode 0 draws effects with their images.
                ListItemAdapter effectAdapter = new ListItemAdapter(filteredEffects, effectOwner.context, 0);
                ((ListView) this.listView).setAdapter(effectAdapter);
                return;
            }
            case 1: {
                FloatingPanelController enchantOwner = (FloatingPanelController) this.owner;
                enchantOwner.getClass();
                ArrayList<Enchant> filteredEnchants = new ArrayList<>();
                java.util.Iterator iter = this.items.iterator();
                while (iter.hasNext()) {
                    Enchant enchant = (Enchant) iter.next();
                    boolean matchName = StringsKt.contains(enchant.name, filteredText, true);
                    boolean matchNameCn = StringsKt.contains(enchant.nameCn, filteredText, true);
                    boolean matchNameCnInitials = StringsKt.contains(enchant.nameCnInitials, filteredText, true);
                    boolean matchCode = StringsKt.contains(enchant.code, filteredText, true);
                    if (matchName || matchNameCn || matchNameCnInitials || matchCode) {
                        filteredEnchants.add(enchant);
                    }
                }
                // Enchant results use adapter mode 2, which shows names only.
                ListItemAdapter enchantAdapter = new ListItemAdapter(filteredEnchants, enchantOwner.context, 2);
                ((ListView) this.listView).setAdapter(enchantAdapter);
                return;
            }
            case 2: {
                FloatingPanelController entityOwner = (FloatingPanelController) this.owner;
                entityOwner.getClass();
                ArrayList<Entity> filteredEntities = new ArrayList<>();
                java.util.Iterator iter = this.items.iterator();
                while (iter.hasNext()) {
                    Entity entity = (Entity) iter.next();
                    boolean matchName = StringsKt.contains(entity.name, filteredText, true);
                    boolean matchNameCn = StringsKt.contains(entity.nameCn, filteredText, true);
                    boolean matchNameCnInitials = StringsKt.contains(entity.nameCnInitials, filteredText, true);
                    boolean matchCode = StringsKt.contains(entity.code, filteredText, true);
                    // Entities are also matched on nameEn, which the effect and enchant filters do
                    // not check.
                    boolean matchNameEn = StringsKt.contains(entity.nameEn, filteredText, true);
                    if (matchName || matchNameCn || matchNameCnInitials || matchCode || matchNameEn) {
                        filteredEntities.add(entity);
                    }
                }
                // Adapter mode 4 draws entity rows with their images.
                ListItemAdapter entityAdapter = new ListItemAdapter(filteredEntities, entityOwner.context, 4);
                ((ListView) this.listView).setAdapter(entityAdapter);
                return;
            }
            case 3: {
                FloatingPanelController playerOwner = (FloatingPanelController) this.owner;
                playerOwner.getClass();
                ArrayList<Item> filteredItems = new ArrayList<>();
                java.util.Iterator iter = this.items.iterator();
                while (iter.hasNext()) {
                    Item item = (Item) iter.next();
                    // Items are matched on nameZh, nameEn, nameCn and nameCnInitials; no code
                    // field is checked for them.
                    boolean matchNameZh = StringsKt.contains(item.nameZh, filteredText, true);
                    boolean matchNameEn = StringsKt.contains(item.nameEn, filteredText, true);
                    boolean matchNameCn = StringsKt.contains(item.nameCn, filteredText, true);
                    boolean matchNameCnInitials = StringsKt.contains(item.nameCnInitials, filteredText, true);
                    if (matchNameZh || matchNameEn || matchNameCn || matchNameCnInitials) {
                        filteredItems.add(item);
                    }
                }
                // The two-argument constructor gives adapter mode 8, where each item's spirit
                // field picks its image crop.
                ListItemAdapter playerAdapter = new ListItemAdapter(playerOwner.context, filteredItems);
                ((ListView) this.listView).setAdapter(playerAdapter);
                return;
            }
            default: {
                // Any watcher mode above 3, or a negative one, lands here.
                PinController pinOwner = (PinController) this.owner;
                pinOwner.getClass();
                ArrayList<Item> filteredPins = new ArrayList<>();
                java.util.Iterator iter = this.items.iterator();
                while (iter.hasNext()) {
                    Item item = (Item) iter.next();
                    boolean matchNameZh = StringsKt.contains(item.nameZh, filteredText, true);
                    boolean matchNameEn = StringsKt.contains(item.nameEn, filteredText, true);
                    boolean matchNameCn = StringsKt.contains(item.nameCn, filteredText, true);
                    boolean matchNameCnInitials = StringsKt.contains(item.nameCnInitials, filteredText, true);
                    if (matchNameZh || matchNameEn || matchNameCn || matchNameCnInitials) {
                        filteredPins.add(item);
                    }
                }
                // Logs the whole filtered list under the tag "filteredList" on every change.
                Log.d("filteredList", filteredPins.toString());
                // Adapter mode 6 comes from the constructor that passes layout resource 0. Mode 6
                // draws both its rows and its drop-down rows itself, so that resource is not used.
                // The pin controller's target serves as the Context.
                ListItemAdapter pinAdapter = new ListItemAdapter(filteredPins, (Context) pinOwner.target, 6, false);
                ((Spinner) this.listView).setAdapter(pinAdapter);
                return;
            }
        }
    }

    /**
     * Each of the ten handlers below is empty, so the two pre-completion callbacks have no effect
     * in any mode.
     */
    private final void onFilterA(int start, int count, int after, CharSequence s) {
    }

    private final void onFilterB(int start, int count, int after, CharSequence s) {
    }

    private final void onFilterC(int start, int count, int after, CharSequence s) {
    }

    private final void onFilterD(int start, int count, int after, CharSequence s) {
    }

    private final void onFilterE(int start, int count, int after, CharSequence s) {
    }

    private final void onFilterF(int start, int count, int after, CharSequence s) {
    }

    private final void onFilterG(int start, int count, int after, CharSequence s) {
    }

    private final void onFilterH(int start, int count, int after, CharSequence s) {
    }

    private final void onFilterI(int start, int count, int after, CharSequence s) {
    }

    private final void onFilterJ(int start, int count, int after, CharSequence s) {
    }
}
