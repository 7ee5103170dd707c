/*
 * Checks the round row of the quick-build panel by comparing the game's cells with sets built by
 * around, one shape per step: ring, disc, two-layer cylinder and sphere shell, then the radius
 * edge cases. The solid and layer switches toggle on each click, so each step switches off what
 * the last one switched on.
 */
package com.quatetix.box.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 快速建造 / 圆形 - rings, discs, cylinders of stacked rings and sphere shells around a typed centre. */
@RunWith(RobolectricTestRunner.class)
public class BuildRoundTest {
    private BuildForm form;

    @After
    public void tearDown() throws Exception {
        form.tab.close();
    }

    /** The cells around (x y z) in the given axes whose squared distance from it is one of these. */
    private static Set<String> around(int x, int y, int z, String axes, int... squares) {
        Set<String> cells = new HashSet<>();
        for (int dx = -3; dx <= 3; dx++) {
            for (int dy = -3; dy <= 3; dy++) {
                for (int dz = -3; dz <= 3; dz++) {
                    for (int square : squares) {
                        // An axis not named in axes must have offset 0, which keeps flat shapes in
                        // their plane. Offsets run only from -3 to 3, which bounds the shapes this
                        // can describe.
                        if ((axes.contains("x") || dx == 0) && (axes.contains("y") || dy == 0) && (axes.contains("z") || dz == 0)
                                && dx * dx + dy * dy + dz * dz == square) {
                            cells.add((x + dx) + " " + (y + dy) + " " + (z + dz));
                        }
                    }
                }
            }
        }
        return cells;
    }

    @Test
    public void ringDiscCylinderAndSphere() throws Exception {
        form = BuildForm.shape("圆形");
        form.type("stone", "0", "64", "0", "2").click("建造");
        // For a ring of radius 2, square 4 gives 4 cells and square 5 gives 8, so 12 in all.
        Set<String> want = around(0, 64, 0, "xz", 4, 5);
        assertEquals(want, form.awaitBlocks(12));
        assertTrue(form.commands().get(0).startsWith("execute \"Steve\" ~~~ fill "));

        form.click("实心").type(null, "10").click("建造");
        // For a disc of radius 2 at x 10, squares 0, 1 and 2 give 1 + 4 + 4 = 9 cells, for 21 in
        // all.
        want.addAll(around(10, 64, 0, "xz", 0, 1, 2));
        assertEquals(want, form.awaitBlocks(21));

        // two layers (height 1) of rings of radius 1, upward
        form.click("实心").click("多层（圆柱）").type(null, "20", null, null, "1", "1").click("建造");
        want.addAll(around(20, 64, 0, "xz", 1, 2));
        want.addAll(around(20, 65, 0, "xz", 1, 2));
        // Each ring has 8 cells, so both layers give 16, for 37.
        assertEquals(want, form.awaitBlocks(37));

        form.click("多层（圆柱）").select(0, 3).type(null, "30").click("建造");
        // Spinner entry 3 is the sphere: 6 cells at square 1 and 12 at square 2 give 18, for 55.
        // The corners at square 3 are left out.
        want.addAll(around(30, 64, 0, "xyz", 1, 2));
        assertEquals(want, form.awaitBlocks(55));
    }

    @Test
    public void aRadiusOfZeroIsTheCentreAsARingAndNothingAsADisc() throws Exception {
        form = BuildForm.shape("圆形");
        // a radius with a fraction is refused with the form's toast, and nothing is sent
        form.type("stone", "0", "64", "0", "0.5").click("建造");
        assertEquals("未设置所有坐标和参数！", ShadowToast.getTextOfLatestToast());
        form.type(null, null, null, null, "0").click("建造");
        assertEquals(Collections.singleton("0 64 0"), form.awaitBlocks(1));
        form.click("实心").type(null, "5").click("建造");
        // After settling and a short wait, only the first fill has been sent, so a solid disc of
        // radius 0 sends nothing.
        GameTab.settle();
        Thread.sleep(300);
        assertEquals(1, form.commands().size());

        // the block placed in the game is the block of the ring of radius 0 at the typed centre
        form.click("实心").type(null, "7").click("放置方块选取方块ID并建造");
        JSONObject placed = new JSONObject("{\"block\":{\"id\":\"glass\"}}");
        GameTab.await("BlockPlaced sent", () -> form.game.emit("BlockPlaced", placed));
        form.awaitBlocks(2);
        assertEquals("glass", form.game.blocks().get("7 64 0"));
    }
}
