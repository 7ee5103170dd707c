package com.quatetix.box.overlay;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.quatetix.box.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.game.StandInGame;

/** The players panel lists the game's players, and sets a player's game mode and experience. */
@RunWith(RobolectricTestRunner.class)
public class PlayersPanelTest {
    private GameTab tab;

    @After
    public void tearDown() throws Exception {
        tab.close();
    }

    @Test
    public void listPlayersThenGameModeAndExperience() throws Exception {
        tab = GameTab.connected("Steve");
        StandInGame game = tab.game;
        // The name contains a space, which the commands below must quote.
        StandInGame.Player alex = game.join("Alex Smith", 0, 64, 0);
        tab.openPanel("玩家管理");
        View panel = tab.overlay().menuView.findViewById(R.id.menuElements);
        LinearLayout rows = panel.findViewById(R.id.player_text_v);
        // Two players give three rows: the host with a suffix, then the joined name as its first
        // word alone and as the whole name.
        GameTab.await("player rows", () -> rows.getChildCount() == 3);
        assertEquals("Steve 游戏主持者", ((TextView) rows.getChildAt(0).findViewById(2131231499)).getText().toString());
        assertEquals("Alex", ((TextView) rows.getChildAt(1).findViewById(2131231499)).getText().toString());
        assertEquals("Alex Smith", ((TextView) rows.getChildAt(2).findViewById(2131231499)).getText().toString());

        rows.getChildAt(2).findViewById(2131231854).performClick();
        GameTab.idle();
        panel.findViewById(2131230978).performClick();
        Spinner unit = panel.findViewById(2131231275);
        // Unit 1 switches the apply button to the level mode, as its text confirms.
        unit.setSelection(1);
        GameTab.idle();
        Button apply = panel.findViewById(2131231272);
        assertEquals("增减经验等级", apply.getText().toString());
        ((EditText) panel.findViewById(2131231273)).setText("5");
        apply.performClick();
        // Awaiting the level also covers the earlier game-mode command, because the game handles
        // commands in the order they were sent.
        GameTab.await("experience given", () -> alex.level == 5);
        assertEquals("creative", alex.gameMode);
        // The mode command comes second to last and the xp command last, with L marking levels.
        assertEquals("/gamemode c \"Alex Smith\"", game.commandLines().get(game.commandLines().size() - 2));
        assertEquals("/xp 5L \"Alex Smith\"", game.commandLines().get(game.commandLines().size() - 1));
    }
}
