/*
 * Gives an effect through the effect window and clears effects through the clear window, checking
 * the command line and the game's player records after each step. Targets are picked with the
 * window's player spinner and, for a listed player, a second spinner filled from the game's list.
 * Both players' names contain a space, so every target is quoted.
 */
package com.quatetix.box.overlay;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.quatetix.box.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.game.StandInGame;

/** The effects catalogue gives the local player and a listed player an effect, the clear window clears theirs and everyone's. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    private GameTab tab;

    @After
    public void tearDown() throws Exception {
        tab.close();
    }

    @Test
    public void giveAnEffectThenClearEffects() throws Exception {
        tab = GameTab.connected("Steve Jobs");
        StandInGame game = tab.game;
        StandInGame.Player me = game.players.get("Steve Jobs");
        // Joins a second player at 0 64 0, so the game's list has an entry to pick.
        StandInGame.Player listed = game.join("Alex Smith", 0, 64, 0);
        tab.openPanel("药水效果");
        View panel = tab.overlay().menuView.findViewById(R.id.menuElements);
        ((ListView) panel.findViewById(R.id.effectListContainer)).performItemClick(null, 0, 0);
        GameTab.idle();
        View window = GameTab.topWindow(tab);
        assertEquals("迅捷", ((TextView) window.findViewById(R.id.effect_name_zh)).getText().toString());
        ((EditText) window.findViewById(R.id.input_max)).setText("1");
        ((EditText) window.findViewById(R.id.input_value)).setText("30");
        window.findViewById(R.id.checkbox).performClick();
        window.findViewById(R.id.btn_confirm).performClick();
        GameTab.await("effect given", () -> me.effects.containsKey("speed"));
        assertEquals("effect \"Steve Jobs\" speed 30 1 true", game.commandLines().get(game.commandLines().size() - 1));
        // The game stores the level under the effect's key.
        assertEquals(Integer.valueOf(1), me.effects.get("speed"));
        ((Spinner) window.findViewById(R.id.spinner_player_list)).setSelection(3);
        pickListed(window.findViewById(R.id.spinner_favorite_list));
        window.findViewById(R.id.btn_confirm).performClick();
        GameTab.await("effect given to a listed player", () -> listed.effects.containsKey("speed"));

        // Gives a third player an effect, so that clearing everyone can be seen.
        game.players.get("Alex").effects.put("slowness", 0);
        panel.findViewById(R.id.effectListAdd).performClick();
        GameTab.idle();
        View clear = GameTab.topWindow(tab);
        assertEquals("清除效果", ((TextView) clear.findViewById(R.id.modeTitle)).getText().toString());
        Spinner mode = clear.findViewById(R.id.targetModeSpinner);
        // Mode 3 clears a player picked from the list.
        mode.setSelection(3);
        pickListed(clear.findViewById(R.id.layerSpinner));
        clear.findViewById(R.id.clearButton).performClick();
        GameTab.await("listed player's effects cleared", () -> listed.effects.isEmpty());
        // Mode 0 targets the local player, and idle lets the change reach the window before the
        // click.
        mode.setSelection(0);
        GameTab.idle();
        clear.findViewById(R.id.clearButton).performClick();
        GameTab.await("own effects cleared", () -> me.effects.isEmpty());
        assertEquals("effect \"Steve Jobs\" clear", game.commandLines().get(game.commandLines().size() - 1));
        // Mode 2 targets @a.
        mode.setSelection(2);
        GameTab.idle();
        clear.findViewById(R.id.clearButton).performClick();
        GameTab.await("effects cleared", () -> game.players.get("Alex").effects.isEmpty());
        assertEquals("effect @a clear", game.commandLines().get(game.commandLines().size() - 1));
    }

    /** Picks "Alex Smith" from the game's player list, once it has come. */
    private static void pickListed(Spinner players) throws InterruptedException {
        // The list arrives from the game after the window opens, so the adapter is awaited first.
        GameTab.await("players", () -> players.getAdapter() != null);
        assertEquals("Alex Smith", players.getAdapter().getItem(2));
        players.setSelection(2);
        GameTab.idle();
    }
}
