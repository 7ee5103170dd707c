package com.quatetix.box.overlay;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import com.quatetix.box.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.game.StandInGame;

/** The teleport panel sends the local player to typed coordinates, and a listed player to another. */
@RunWith(RobolectricTestRunner.class)
public class TeleportTest {
    private GameTab tab;

    @After
    public void tearDown() throws Exception {
        tab.close();
    }

    @Test
    public void teleportMeToCoordinatesThenAPlayerToAPlayer() throws Exception {
        tab = GameTab.connected("Steve");
        StandInGame game = tab.game;
        LinearLayout column = openTeleportRow(tab, "移动传送");
        Spinner who = (Spinner) column.getChildAt(1);
        ViewGroup whoArea = (ViewGroup) column.getChildAt(2);
        Spinner where = (Spinner) column.getChildAt(4);
        ViewGroup whereArea = (ViewGroup) column.getChildAt(5);
        View send = column.getChildAt(6);

        where.setSelection(2);
        GameTab.idle();
        ((EditText) whereArea.findViewById(R.id.entityXInput)).setText("1");
        ((EditText) whereArea.findViewById(R.id.entityYInput)).setText("70");
        ((EditText) whereArea.findViewById(R.id.entityZInput)).setText("2");
        send.performClick();
        StandInGame.Player steve = game.players.get("Steve");
        GameTab.await("Steve moved", () -> steve.x == 1 && steve.y == 70 && steve.z == 2);
        assertEquals("tp \"Steve\" 1 70 2", game.commandLines().get(game.commandLines().size() - 1));

        // Both areas now hold a player spinner, and each is filled only after the game answers.
        who.setSelection(1);
        where.setSelection(0);
        GameTab.idle();
        Spinner player = whoArea.findViewById(R.id.spinner);
        Spinner to = whereArea.findViewById(R.id.spinner);
        GameTab.await("players", () -> player.getAdapter() != null && to.getAdapter() != null);
        // The target spinner stays at its first item; the expected result shows this is the local
        // player, now at 1, 70, 2.
        player.setSelection(1);
        send.performClick();
        StandInGame.Player alex = game.players.get("Alex");
        // The moved player reaches the local player's x and z.
        GameTab.await("Alex moved", () -> alex.x == 1 && alex.z == 2);
        assertEquals("tp \"Alex\" \"Steve\"", game.commandLines().get(game.commandLines().size() - 1));
    }

    /** 定位传送 -> the row with this text: its sub-panel's column. */
    static LinearLayout openTeleportRow(GameTab tab, String row) {
        tab.openPanel("定位传送");
        ViewGroup panel = tab.overlay().menuView.findViewById(R.id.menuElements);
        // The panel's rows sit two levels below it.
        ViewGroup rows = (ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.name)).getText().toString().equals(row)) {
                // Every row whose name matches is clicked, because the loop does not stop at the
                // first match.
                rows.getChildAt(i).findViewById(R.id.methodview).performClick();
            }
        }
        GameTab.idle();
        // After the click the same slot holds the chosen sub-panel; if that is not a LinearLayout
        // the method returns null, and callers that index into the result fail there.
        View shown = ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
        return shown instanceof LinearLayout ? (LinearLayout) shown : null;
    }
}
