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

/** The entity catalogue summons a named entity at typed coordinates, at a player picked from the game's list and at the local player. */
@RunWith(RobolectricTestRunner.class)
public class SummonTest {
    private GameTab tab;

    @After
    public void tearDown() throws Exception {
        tab.close();
    }

    @Test
    public void summonAtCoordinatesAndAtAPlayer() throws Exception {
        tab = GameTab.connected("Steve Jobs");
        StandInGame game = tab.game;
        game.join("Alex Smith", -5, 70, 30);
        tab.openPanel("生物实体");
        ((ListView) tab.overlay().menuView.findViewById(R.id.menuElements).findViewById(R.id.entityListContainer))
                .performItemClick(null, 0, 0);
        GameTab.idle();
        View window = GameTab.topWindow(tab);
        assertEquals("pig", ((TextView) window.findViewById(R.id.effect_key)).getText().toString());
        ((EditText) window.findViewById(R.id.input_1)).setText("Babe");
        Spinner where = window.findViewById(R.id.spinner_player_list);
        where.setSelection(2);
        GameTab.idle();
        ((EditText) window.findViewById(R.id.et_2)).setText("1");
        ((EditText) window.findViewById(R.id.et_3)).setText("64");
        ((EditText) window.findViewById(R.id.et_4)).setText("2");
        window.findViewById(R.id.btn_send).performClick();
        GameTab.await("summoned", () -> game.entities.size() == 1);
        // The given name follows the coordinates in quotes.
        assertEquals("summon pig 1 64 2 \"Babe\"", game.commandLines().get(game.commandLines().size() - 1));

        where.setSelection(1);
        Spinner player = window.findViewById(R.id.spinner_favorite_list);
        // The list of players is fetched from the game, so the adapter stays null until the reply
        // arrives.
        GameTab.await("players", () -> player.getAdapter() != null);
        assertEquals("Alex Smith", player.getAdapter().getItem(2));
        player.setSelection(2);
        GameTab.idle();
        window.findViewById(R.id.btn_send).performClick();
        GameTab.await("summoned at Alex Smith", () -> game.entities.size() == 2);
        // Summoning at a player runs an execute at that player with relative coordinates.
        assertEquals("execute \"Alex Smith\" ~~~ summon pig ~~~ \"Babe\"", game.commandLines().get(game.commandLines().size() - 1));
        StandInGame.Entity at = game.entities.get(1);
        assertEquals("Babe", at.name);
        // The entity lands at the joined player's x and z, -5 and 30.
        assertEquals(-5, at.x, 0);
        assertEquals(30, at.z, 0);

        where.setSelection(0);
        GameTab.idle();
        window.findViewById(R.id.btn_send).performClick();
        GameTab.await("summoned at the local player", () -> game.entities.size() == 3);
        assertEquals("execute \"Steve Jobs\" ~~~ summon pig ~~~ \"Babe\"", game.commandLines().get(game.commandLines().size() - 1));
        // An x of 12.5 rather than the joined player's -5 shows that this summon ran at the local
        // player.
        assertEquals(12.5, game.entities.get(2).x, 0);
    }
}
