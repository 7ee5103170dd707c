package com.quatetix.box.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.quatetix.box.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.game.StandInGame;

/** A waypoint set is made and chosen, a waypoint saved at the player's position, teleported to and navigated to. */
@RunWith(RobolectricTestRunner.class)
public class WaypointTest {
    private GameTab tab;

    @After
    public void tearDown() throws Exception {
        tab.close();
    }

    @Test
    public void waypointSetSavedReadBackTeleportAndNavigate() throws Exception {
        tab = GameTab.connected("Steve");
        StandInGame game = tab.game;
        TeleportTest.openTeleportRow(tab, "坐标点");
        View panel = tab.overlay().menuView.findViewById(R.id.menuElements);
        // Before any set is chosen, the label reports that none is selected.
        assertEquals("未选中集合", ((TextView) panel.findViewById(2131231489)).getText().toString());
        panel.findViewById(2131231645).performClick();
        ((EditText) panel.findViewById(R.id.export_editText1)).setText("home");
        panel.findViewById(R.id.button_export).performClick();
        // Creating the set selects its file, home.json, which has no waypoints yet.
        assertEquals("home.json", ((Spinner) panel.findViewById(R.id.dye_select)).getSelectedItem());
        assertTrue(((TextView) panel.findViewById(R.id.pin_sub_text)).getText().toString().endsWith("坐标点数量：0"));
        panel.findViewById(R.id.button_import).performClick();
        // The import button makes the selected set current, and its label then shows the file
        // name.
        assertEquals("home.json", ((TextView) panel.findViewById(2131231489)).getText().toString());

        // a new waypoint at the player's position; an empty coordinate is refused
        panel.findViewById(2131230975).performClick();
        EditText x = panel.findViewById(2131231906);
        panel.findViewById(2131231139).performClick();
        // The fill sends a tp to the player's own relative position and fills the fields from the
        // game's reply, so the x field is awaited.
        GameTab.await("position filled", () -> x.length() > 0);
        assertEquals("/tp \"Steve\" ~~~", game.commandLines().get(game.commandLines().size() - 1));
        ((EditText) panel.findViewById(2131231393)).setText("Base");
        x.setText("");
        panel.findViewById(2131231612).performClick();
        // An empty x is refused with a toast, and nothing is written to the set file.
        assertEquals("坐标或坐标命名为空！", ShadowToast.getTextOfLatestToast());
        x.setText("20");
        panel.findViewById(2131231612).performClick();
        GameTab.idle();
        JSONObject set = new JSONObject(new String(Files.readAllBytes(
                new File(tab.app.getFilesDir(), "worldPins/home.json").toPath()), StandardCharsets.UTF_8));
        // The saved waypoint stores its coordinates as strings: x is the typed 20, while y 64 and
        // z -3.2 come from the position fill; icon is 0.
        assertEquals("{\"name\":\"Base\",\"position\":{\"x\":\"20\",\"y\":\"64\",\"z\":\"-3.2\"},\"icon\":0}",
                set.getJSONArray("pins").get(0).toString());
        ListView pins = panel.findViewById(2131231487);
        // The list row only appears after the saved set is loaded again.
        GameTab.await("row shown", () -> pins.getChildCount() == 1);
        View row = pins.getChildAt(0);
        assertEquals("Base", ((TextView) row.findViewById(R.id.pinlist_title)).getText().toString());

        Spinner action = row.findViewById(R.id.pin_action);
        // Action 1 teleports to the waypoint at once; action 2 starts navigation.
        action.setSelection(1);
        StandInGame.Player steve = game.players.get("Steve");
        GameTab.await("teleported", () -> steve.x == 20);
        assertEquals("tp \"Steve\" 20 64 -3.2", game.commandLines().get(game.commandLines().size() - 1));

        // navigation: a path of particles while away, none when standing on the waypoint, then done
        action.setSelection(2);
        TextView status = panel.findViewById(R.id.locate);
        // Navigation subscribes to the game's PlayerTransform events and reacts to each move.
        GameTab.await("subscribed", () -> game.subscriptions.contains("PlayerTransform"));
        assertEquals("正在导航到：Base 点击以停止导航", status.getText().toString());
        assertTrue(game.commandLines().contains("title \"Steve\" actionbar §c随意移动以显示路径"));
        int from = game.commandLines().size();
        // At x 30 the player is 10.00 blocks from (20, 64, -3.2), and the move produces 13 lines.
        // The first is the distance title, the first dust particle is at x 29.0, one block toward
        // the waypoint, and the last is a totem particle at the waypoint itself.
        game.move("Steve", 30, 64, -3.2);
        GameTab.await("path", () -> game.commandLines().size() >= from + 13);
        List<String> path = game.commandLines().subList(from, from + 13);
        assertEquals("title \"Steve\" actionbar 正在导航至 §9 Base §f剩余距离 §610.00 §f格", path.get(0));
        assertEquals("particle minecraft:redstone_wire_dust_particle 29.0 63.5 -3.2", path.get(2));
        assertEquals("particle minecraft:totem_particle 20 64.5 -3.2", path.get(12));
        int at = game.commandLines().size();
        // Standing exactly on the waypoint makes the distance zero, which must finish the
        // navigation without any NaN coordinates in the commands sent.
        game.move("Steve", 20, 64, -3.2);
        GameTab.await("done", () -> game.commandLines().contains("title \"Steve\" actionbar §a导航完成"));
        for (String line : game.commandLines().subList(at, game.commandLines().size())) {
            assertFalse(line, line.contains("NaN"));
        }
        // When navigation finishes, the status label goes back to its idle text.
        assertEquals("当前没有进行导航", status.getText().toString());
    }
}
