/*
 * Robolectric test that drives the overlay's world panel against the StandInGame behind a
 * connected GameTab. It checks two things: the exact command lines the panel sends, counted from
 * an index taken before the panel opens, and the game state those commands produce. The tab is
 * closed after the test.
 */
package com.quatetix.box.overlay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import com.quatetix.box.R;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.game.StandInGame;

/** The world panel shows the game's rules and sets rules, time, difficulty, weather, world spawn and spawn radius. */
@RunWith(RobolectricTestRunner.class)
public class WorldPanelTest {
    private GameTab tab;

    @After
    public void tearDown() throws Exception {
        tab.close();
    }

    @Test
    public void worldSettingsFromTheWorldPanel() throws Exception {
        tab = GameTab.connected("Steve");
        StandInGame game = tab.game;
        // Commands sent while connecting come before this index and are left out of every check.
        int from = game.commandLines().size();
        tab.openPanel("世界设置");
        View panel = tab.overlay().menuView.findViewById(R.id.menuElements);
        Switch pvp = panel.findViewById(R.id.gamerule_pvp);
        GameTab.await("rules shown", () -> pvp.isChecked());
        // Settling after the first switch shows ensures every rule query has been answered before
        // the sent lines are compared.
        GameTab.settle();
        List<String> sent = game.commandLines().subList(from, game.commandLines().size());
        // one query per rule, and no rule sent back when the answers set the switches
        assertEquals(Arrays.asList("/gamerule keepInventory", "/gamerule showCoordinates", "/gamerule showDaysPlayed",
                "/gamerule pvp", "/gamerule doFireTick", "/gamerule tntExplodes", "/gamerule mobGriefing",
                "/gamerule doWeatherCycle", "/gamerule doDaylightCycle"), sent);
        assertFalse(((Switch) panel.findViewById(R.id.gamerule_keepInventory)).isChecked());
        assertTrue(((Switch) panel.findViewById(R.id.gamerule_daylightCycle)).isChecked());

        pvp.performClick();
        SeekBar day = panel.findViewById(R.id.currentDay);
        day.setProgress(6000);
        // setProgress does not call onStopTrackingTouch, so the listener is called by hand; that
        // call is what sends the time.
        shadowOf(day).getOnSeekBarChangeListener().onStopTrackingTouch(day);
        GameTab.await("time said", () -> game.commandLines().contains("/say 设置时间为6000"));
        panel.findViewById(R.id.worldBorderInput).performClick();
        panel.findViewById(R.id.effectInput).performClick();
        ((EditText) panel.findViewById(R.id.worldBorder)).setText("");
        // With the field empty the panel only shows a toast and sends no command.
        panel.findViewById(R.id.worldBorderIncrease).performClick();
        assertTrue(ShadowToast.showedToast("出生点半径无效！"));
        ((EditText) panel.findViewById(R.id.worldBorder)).setText("5");
        panel.findViewById(R.id.worldBorderIncrease).performClick();
        panel.findViewById(R.id.worldRadiusEdit).performClick();
        EditText x = panel.findViewById(R.id.worldNameEdit);
        // The position fields are filled asynchronously from the game's answer: x is 12.5 and z is
        // -3.2.
        GameTab.await("position filled", () -> x.length() > 0);
        assertEquals("12.5", x.getText().toString());
        assertEquals("-3.2", ((EditText) panel.findViewById(R.id.worldGeneratorEdit)).getText().toString());
        panel.findViewById(R.id.worldSyncButton).performClick();
        String y = ((EditText) panel.findViewById(R.id.worldSeedEdit)).getText().toString();
        GameTab.await("spawn said", () -> game.commandLines().contains("/say \"世界出生点设置为12.5 " + y + " -3.2\""));

        // The range starts at from + 9 to skip the nine rule queries, and stops one short of the
        // end to leave out the final spawn announcement. By order, the two clicks after the time
        // give the difficulty and weather lines, and the radius click gives spawnradius 5.
        assertEquals(Arrays.asList("/gamerule pvp false", "/time set 6000", "/say 设置时间为6000", "/difficulty hard",
                "/weather rain", "/gamerule spawnradius 5", "/tp \"Steve\" ~~~", "/setworldspawn 12.5 " + y + " -3.2"),
                game.commandLines().subList(from + 9, game.commandLines().size() - 1));
        assertFalse(game.gameRules.get("pvp"));
        assertEquals(6000, game.time);
        assertEquals("hard", game.difficulty);
        assertEquals("rain", game.weather);
        assertEquals(5, game.spawnRadius);
        // x 12.5 and z -3.2 arrive as 12 and -4, which is 12.5 floored to 12 and -3.2 floored to
        // -4. The 64 means the y field held 64.
        assertArrayEquals(new int[] {12, 64, -4}, game.worldSpawn);
    }
}
