/*
 * Works an overlay panel the way a user would. It finds views by walking the panel tree depth
 * first, types into EditTexts by their order, clicks views by their text and picks spinner
 * entries, letting queued work run after each action. Build tests then read the game's state
 * through commands() and awaitBlocks and compare it with cell sets from cells and box.
 */
package com.quatetix.box.overlay;

import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.quatetix.box.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.robolectric.RuntimeEnvironment;
import stubs.game.StandInGame;

/**
 * A panel of the overlay menu as a user works it, with the stand-in game connected as Steve: its views in
 * screen order, the fields typed into, the buttons and switches pressed by their text.
 */
final class BuildForm {
    final GameTab tab;
    final StandInGame game;
    /**
     * The number of command lines the game had when the form was made; commands() skips these.
     */
    private final int before;

    private BuildForm(GameTab tab, StandInGame game) {
        this.tab = tab;
        this.game = game;
        before = game.commandLines().size();
    }

    /** Starts the overlay (debug entry shown or not), connects the game as Steve and opens a menu entry. */
    static BuildForm connect(boolean debug, String menuEntry) throws Exception {
        return connect(debug, menuEntry, "Steve");
    }

    /** The same, the game's local player named player. */
    static BuildForm connect(boolean debug, String menuEntry, String player) throws Exception {
        // The debug flag is committed to the aurora preferences before the tab connects.
        RuntimeEnvironment.getApplication().getSharedPreferences("aurora", 0).edit().putBoolean("debug", debug).commit();
        GameTab tab = GameTab.connected(player);
        tab.openPanel(menuEntry);
        return new BuildForm(tab, tab.game);
    }

    /** 快速建造 -> the shape row with this name. */
    static BuildForm shape(String name) throws Exception {
        return shape(name, "Steve");
    }

    /** The same, the game's local player named player. */
    static BuildForm shape(String name, String player) throws Exception {
        BuildForm form = connect(false, "快速建造", player);
        form.click(name);
        return form;
    }

    View panel() {
        return tab.overlay().menuView.findViewById(R.id.menuElements);
    }

    /** Every view of the panel, depth first. */
    List<View> views() {
        List<View> all = new ArrayList<>();
        collect(panel(), all);
        return all;
    }

    /**
     * Adds each view before its children, so the list follows the layout's order; type and select
     * take their indices from that order.
     */
    private static void collect(View view, List<View> all) {
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    <T extends View> List<T> all(Class<T> type) {
        // Keeps the depth-first order, so index i is the i-th such view from the top of the panel.
        List<T> found = new ArrayList<>();
        for (View v : views()) {
            if (type.isInstance(v)) {
                found.add(type.cast(v));
            }
        }
        return found;
    }

    /** Types into the form's fields in order; null leaves a field as it is. */
    BuildForm type(String... texts) {
        List<EditText> fields = all(EditText.class);
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                // More texts than fields throws from get. For example, type(null, "20") changes
                // only the second field.
                fields.get(i).setText(texts[i]);
            }
        }
        return this;
    }

    /** Clicks the view (button, switch, check box, row) showing this text. */
    BuildForm click(String text) {
        for (View v : views()) {
            // EditTexts are skipped so that typed text is never matched as a label, and the first
            // match wins.
            if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().equals(text)) {
                // A label that is not clickable itself and whose parent is not a LinearLayout
                // passes the click to that parent, the row it labels.
                View target = v.getParent() instanceof View && !(v.getParent() instanceof LinearLayout) && !v.isClickable()
                        ? (View) v.getParent() : v;
                target.performClick();
                // Lets posted work run, so the click's effects can be seen when click returns.
                GameTab.idle();
                return this;
            }
        }
        fail("no view showing " + text);
        return this;
    }

    /** Picks an entry of the form's n-th spinner. */
    BuildForm select(int spinner, int position) {
        Spinner s = all(Spinner.class).get(spinner);
        s.setSelection(position);
        // The listener is also called directly, with a null view and the position as id, so the
        // panel's handler has run when select returns.
        AdapterView.OnItemSelectedListener listener = s.getOnItemSelectedListener();
        if (listener != null) {
            listener.onItemSelected(s, null, position, position);
        }
        GameTab.idle();
        return this;
    }

    /** The command lines the game got since the form opened. */
    List<String> commands() {
        List<String> all = game.commandLines();
        // A view over the game's list that starts after the lines present when the form opened.
        return all.subList(before, all.size());
    }

    /** Waits until the game holds this many blocks, then lets later commands arrive (there must be none). */
    Set<String> awaitBlocks(int count) throws InterruptedException {
        // Waits for at least count blocks and then settles, so any extra blocks show up in the
        // returned keys and fail the caller's equality check.
        GameTab.await(count + " blocks", () -> game.blocks().size() >= count);
        GameTab.settle();
        return game.blocks().keySet();
    }

    static Set<String> cells(String... cells) {
        return new HashSet<>(Arrays.asList(cells));
    }

    /** The cells of the box between two corners that lie on at least this many of its faces (0 solid, 1 shell, 2 edges). */
    static Set<String> box(int x0, int y0, int z0, int x1, int y1, int z1, int faces) {
        Set<String> cells = new HashSet<>();
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    // Counts the axes on which the cell lies at a corner coordinate. In the box 20
                    // 64 0 to 22 66 2, cell 21 64 0 scores 2 and is kept for faces 2, while cell
                    // 21 65 0 scores 1 and is dropped.
                    int on = (x == x0 || x == x1 ? 1 : 0) + (y == y0 || y == y1 ? 1 : 0) + (z == z0 || z == z1 ? 1 : 0);
                    if (on >= faces) {
                        cells.add(x + " " + y + " " + z);
                    }
                }
            }
        }
        return cells;
    }
}
