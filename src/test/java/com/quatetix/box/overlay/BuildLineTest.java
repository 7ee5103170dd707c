/*
 * Checks the line row of the quick-build panel in three steps: a line between typed points, a line
 * whose block comes from a placed block, and the quick line that follows the player's facing until
 * it is switched off. Block counts add up across the three steps.
 */
package com.quatetix.box.overlay;

import static com.quatetix.box.overlay.BuildForm.cells;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 快速建造 / 直线 - a line between two typed points, with the block picked by placing it, and the quick line. */
@RunWith(RobolectricTestRunner.class)
public class BuildLineTest {
    private BuildForm form;

    @After
    public void tearDown() throws Exception {
        form.tab.close();
    }

    @Test
    public void typedLinePickedBlockAndQuickLine() throws Exception {
        form = BuildForm.shape("直线");
        form.type("stone", "0", "64", "0", "4", "66", "0").click("绘制直线");
        // From 0 64 0 to 4 66 0 there is one cell per x step, with y going 64, 64, 65, 65, 66.
        assertEquals(cells("0 64 0", "1 64 0", "2 65 0", "3 65 0", "4 66 0"), form.awaitBlocks(5));

        // a block placed in the game gives the block id and draws the line between the typed points
        form.type(null, "0", "70", "0", "0", "70", "2").click("放置方块选取方块ID并绘制");
        JSONObject placed = new JSONObject("{\"block\":{\"id\":\"glass\"},\"player\":{\"name\":\"Steve\",\"yRot\":-90}}");
        GameTab.await("BlockPlaced sent", () -> form.game.emit("BlockPlaced", placed));
        // The three cells from 0 70 0 to 0 70 2 join the five, making 8.
        form.awaitBlocks(8);
        assertEquals("glass", form.all(android.widget.EditText.class).get(0).getText().toString());
        assertEquals("glass", form.game.blocks().get("0 70 1"));

        // quick line: the block placed while facing east (yRot -90) starts a line of the typed length along +x
        form.type(null, null, null, null, null, null, null, "3").click("快速直线：放置方块后沿朝向延伸");
        placed.getJSONObject("block").put("id", "oak_planks");
        GameTab.await("BlockPlaced sent", () -> form.game.emit("BlockPlaced", placed));
        // The three cells of the typed length make 11.
        form.awaitBlocks(11);
        for (String cell : new String[] {"13 64 -4", "14 64 -4", "15 64 -4"}) {
            assertEquals("oak_planks", form.game.blocks().get(cell));
        }
        // Through execute, the fill is relative to the player and runs from one to three blocks
        // ahead on x.
        assertTrue(form.commands().contains("execute \"Steve\" ~~~ fill ~+1 ~ ~ ~+3 ~ ~ oak_planks keep"));
        assertTrue(form.commands().contains("title \"Steve\" actionbar §f当前朝向：§6正东方 §9X轴+\n将放置3格"));

        // A second click switches the quick line off: the game's subscription ends and the overlay
        // drops its handler.
        form.click("快速直线：放置方块后沿朝向延伸");
        GameTab.await("unsubscribed", () -> !form.game.subscriptions.contains("BlockPlaced"));
        assertFalse(form.tab.overlay().itemsByName.containsKey("BlockPlaced"));
    }
}
