/*
 * Drives the cube row of the quick-build panel and checks the game's cells after each step against
 * corner boxes from BuildForm.box. The expected set only grows, so every step must add exactly its
 * own cells, and awaitBlocks waits for the new total before comparing.
 */
package com.quatetix.box.overlay;

import static com.quatetix.box.overlay.BuildForm.box;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Set;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 快速建造 / 立方体 - solid, hollow and frame boxes of a typed start and size, extended once and repeated. */
@RunWith(RobolectricTestRunner.class)
public class BuildBoxTest {
    private BuildForm form;

    @After
    public void tearDown() throws Exception {
        form.tab.close();
    }

    @Test
    public void solidExtendedRepeatedHollowAndFrameBoxes() throws Exception {
        // a local player's name with a space is quoted in every fill
        form = BuildForm.shape("立方体", "Steve Jobs");
        // the second triple is the size: from (0 64 0) by 1 1 1 is the box to (1 65 1)
        form.type("stone", "0", "64", "0", "1", "1", "1").click("建造");
        // Start 0 64 0 plus size 1 1 1 gives the far corner 1 65 1, so the box is 2 x 2 x 2 = 8
        // cells.
        Set<String> want = box(0, 64, 0, 1, 65, 1, 0);
        assertEquals(want, form.awaitBlocks(8));

        // extend once along x: the box moved by its size; repeat twice: moved by one and two sizes
        form.click("沿x轴延伸").click("延伸一次");
        // The shifted box covers x 1..2, so only the 4 cells at x 2 are new, making 12.
        want.addAll(box(1, 64, 0, 2, 65, 1, 0));
        assertEquals(want, form.awaitBlocks(12));
        // The eighth field is the repeat count; two repeats reach x 3 and add 4 more cells, making
        // 16.
        form.type(null, null, null, null, null, null, null, "2").click("重复延伸");
        want.addAll(box(1, 64, 0, 3, 65, 1, 0));
        assertEquals(want, form.awaitBlocks(16));

        form.select(0, 1).type(null, "10", "64", "0", "2", "2", "2").click("建造");
        // Spinner entry 1 is the hollow box: its 27 cells less the one inside give 26, for 42 in
        // all.
        want.addAll(box(10, 64, 0, 12, 66, 2, 1));
        assertEquals(want, form.awaitBlocks(42));
        form.select(0, 2).type(null, "20").click("建造");
        // Entry 2 is the frame. Only the x start changes, and its 8 corners plus 12 edge middles
        // give 20 cells, for 62.
        want.addAll(box(20, 64, 0, 22, 66, 2, 2));
        assertEquals(want, form.awaitBlocks(62));
        assertTrue(form.commands().contains("execute \"Steve Jobs\" ~~~ fill 10 64 0 12 66 2 stone outline"));
    }

    @Test
    public void aBoxWhoseCornersAreTheSameIsOneBlockAndMissingFieldsAreRefused() throws Exception {
        form = BuildForm.shape("立方体");
        // With the last size field empty, the build is refused.
        form.type(null, "5", "70", "5", "0", "0").click("建造");
        assertTrue(ShadowToast.showedToast("未设置所有坐标！"));

        // the block placed in the game is the block of a box of size 0: its one cell, solid or as a frame
        form.type(null, null, null, null, null, null, "0").click("放置方块选取方块ID并建造");
        JSONObject placed = new JSONObject("{\"block\":{\"id\":\"glass\"}}");
        GameTab.await("BlockPlaced sent", () -> form.game.emit("BlockPlaced", placed));
        assertEquals(Collections.singleton("5 70 5"), form.awaitBlocks(1));
        form.select(0, 2);
        GameTab.await("BlockPlaced sent", () -> form.game.emit("BlockPlaced", placed));
        // With the frame chosen, the next placed block sends one fill per edge. The first fill
        // plus 12 gives 13 lines since the form opened, all on the one cell.
        GameTab.await("12 edges", () -> form.commands().size() == 13);
        assertEquals(Collections.singletonMap("5 70 5", "glass"), form.game.blocks());
    }
}
