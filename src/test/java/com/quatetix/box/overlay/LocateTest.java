package com.quatetix.box.overlay;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.game.StandInGame;

/** The structure search locates a structure, copies its position and teleports there; a structure not found. */
@RunWith(RobolectricTestRunner.class)
public class LocateTest {
    private GameTab tab;

    @After
    public void tearDown() throws Exception {
        tab.close();
    }

    @Test
    public void locateCopyAndTeleport() throws Exception {
        tab = GameTab.connected("Steve");
        StandInGame game = tab.game;
        LinearLayout column = TeleportTest.openTeleportRow(tab, "世界定位");
        TextView result = (TextView) column.getChildAt(3);
        View copy = column.getChildAt(4);
        View teleport = column.getChildAt(5);
        // Searches with the input left at its default, which sends a village search.
        column.getChildAt(2).performClick();
        // The teleport button only becomes visible after a structure was found.
        GameTab.await("found", () -> teleport.getVisibility() == View.VISIBLE);
        assertEquals("locate village", game.commandLines().get(game.commandLines().size() - 1));
        // The result text shows the game's answer as it came, without a y, while the clipboard
        // below holds a full coordinate with y 68.
        assertEquals("The nearest village is at block 320, (y?), -144", result.getText().toString());

        copy.performClick();
        assertEquals("已经复制结构坐标！", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) tab.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("x: 320 y: 68 z: -144", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        teleport.performClick();
        StandInGame.Player steve = game.players.get("Steve");
        GameTab.await("teleported", () -> steve.x == 320 && steve.y == 68 && steve.z == -144);
        assertEquals("tp \"Steve\" 320 68 -144", game.commandLines().get(game.commandLines().size() - 1));
    }

    @Test
    public void structureNotFoundInTheGamesLanguage() throws Exception {
        tab = GameTab.connected("Steve");
        StandInGame game = tab.game;
        // Set before the search so that the reply comes back in English.
        game.language = "en_US";
        LinearLayout column = TeleportTest.openTeleportRow(tab, "世界定位");
        ((EditText) column.getChildAt(0)).setText("要塞");
        // Applies the typed text before the search button reads it.
        GameTab.idle();
        TextView result = (TextView) column.getChildAt(3);
        column.getChildAt(2).performClick();
        GameTab.await("answer shown", () -> result.getText().length() > 0);
        assertEquals("locate stronghold", game.commandLines().get(game.commandLines().size() - 1));
        assertEquals("Could not find a structure of type stronghold within a reasonable distance", result.getText().toString());
        // Gives a late reply time to arrive, so the hidden checks below would catch any control it
        // made visible.
        GameTab.settle();
        for (int i = 4; i < 7; i++) {
            assertEquals(View.GONE, column.getChildAt(i).getVisibility());
        }
    }
}
