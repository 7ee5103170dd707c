/*
 * Works two catalogue panels through their views and the window each one opens, then checks the
 * command line the game got and the game's changed state. The give window's player spinner is
 * filled only after the game has answered, so the test waits for its adapter before picking.
 */
package com.quatetix.box.overlay;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import com.quatetix.box.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.game.StandInGame;

/** The block/item catalogue gives an item to a player; the enchantment catalogue enchants the held item. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private GameTab tab;

    @After
    public void tearDown() throws Exception {
        tab.close();
    }

    @Test
    public void searchAnItemAndGiveItToAPlayer() throws Exception {
        tab = GameTab.connected("Steve");
        StandInGame game = tab.game;
        tab.openPanel("物品方块");
        View panel = tab.overlay().menuView.findViewById(R.id.menuElements);
        ListView list = panel.findViewById(R.id.entityListContainer);
        ((EditText) panel.findViewById(R.id.entityListSearch)).setText("钻石剑");
        GameTab.idle();
        // The search text narrows the list to the one matching entry.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        GameTab.idle();

        // The item click opens a window on top, and its name and key fields come from the chosen
        // entry.
        View window = GameTab.topWindow(tab);
        assertEquals("钻石剑", ((TextView) window.findViewById(R.id.effect_name_zh)).getText().toString());
        assertEquals("diamond_sword", ((TextView) window.findViewById(R.id.effect_key)).getText().toString());
        Spinner to = window.findViewById(R.id.spinner_player_list);
        GameTab.await("players", () -> to.getAdapter() != null);
        // The spinner has three entries, the last being the everyone target; entry 1 is Alex, the
        // player the give command names.
        assertEquals(3, to.getAdapter().getCount());
        assertEquals("所有人@a", to.getAdapter().getItem(2));
        to.setSelection(1);
        ((EditText) window.findViewById(R.id.input_max)).setText("5");
        window.findViewById(R.id.btn_confirm).performClick();
        GameTab.await("toast", () -> "给予Alex 钻石剑*5成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("give \"Alex\" diamond_sword 5", game.commandLines().get(game.commandLines().size() - 1));
        assertEquals(Integer.valueOf(5), game.players.get("Alex").inventory.get("diamond_sword"));
    }

    @Test
    public void enchantTheHeldItem() throws Exception {
        tab = GameTab.connected("Steve");
        StandInGame game = tab.game;
        tab.openPanel("物品附魔");
        ListView list = tab.overlay().menuView.findViewById(R.id.menuElements).findViewById(R.id.effectListContainer);
        list.performItemClick(null, 1, 1);
        GameTab.idle();

        View window = GameTab.topWindow(tab);
        assertEquals("锋利", ((TextView) window.findViewById(R.id.effect_name_zh)).getText().toString());
        ((SeekBar) window.findViewById(R.id.seekbar)).setProgress(2);
        // The level shown is the progress plus one, so progress 2 shows 3.
        assertEquals("3", ((TextView) window.findViewById(R.id.seek_text)).getText().toString());
        // btn_cancel sends the enchantment. Its toast shows at once, while the game's change has
        // to be awaited.
        window.findViewById(R.id.btn_cancel).performClick();
        assertEquals("已发送附魔：锋利 3", ShadowToast.getTextOfLatestToast());
        // The enchantment goes to the local player Steve, as the command line's target shows.
        GameTab.await("enchanted", () -> Integer.valueOf(3).equals(game.players.get("Steve").enchantments.get("sharpness")));
        assertEquals("enchant \"Steve\" sharpness 3", game.commandLines().get(game.commandLines().size() - 1));
    }
}
