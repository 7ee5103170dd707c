/*
 * Runs the pixel-art build through the picker activity the overlay starts. pick answers that
 * activity's own image request with a PNG served from a registered content URI, or with a cancel.
 * The first test converts a 4 by 2 image at a width of 4 and checks each wool block's position.
 * The second test checks the convert button's two refusals, then uses a 1024 by 512 image scaled
 * down to 4 by 2 and placed upright.
 */
package com.quatetix.box.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import com.quatetix.box.activities.FloatingViewUtilActivity;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.TreeMap;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** 快速建造 / 像素画 - an image picked through the app's picker screen, turned into wool blocks and placed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PixelArtTest {
    /**
     * Each test makes its own form, and tearDown closes the tab behind it.
     */
    private BuildForm form;

    @After
    public void tearDown() throws Exception {
        form.tab.close();
    }

    /** 选择图片: the picker screen the overlay starts, where the user picks an image of these pixels (null: cancels). */
    private void pick(int width, int[] pixels) {
        form.click("选择图片");
        // Choosing an image hides the overlay menu while the picker is in front.
        assertTrue(!form.tab.overlay().menuShown);
        Intent started = shadowOf(form.tab.app).getNextStartedActivity();
        assertEquals(FloatingViewUtilActivity.class.getName(), started.getComponent().getClassName());
        // The picker is built from the captured intent so that it gets what the overlay sent.
        Activity picker = Robolectric.buildActivity(FloatingViewUtilActivity.class, started).setup().get();
        if (pixels == null) {
            // The picker's own request is answered with a cancel, which must still finish the
            // picker and bring back the menu.
            shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        } else {
            // The height is pixels.length / width: for example, 8 pixels at width 4 give 2 rows.
            Bitmap image = Bitmap.createBitmap(pixels, width, pixels.length / width, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, png);
            // Each width gets its own URI; the shadow content resolver serves the PNG bytes when
            // the app opens it.
            Uri uri = Uri.parse("content://media/external/images/media/" + width);
            shadowOf(form.tab.app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
            shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        }
        GameTab.idle();
        assertTrue(picker.isFinishing());
        assertTrue(form.tab.overlay().menuShown);
        // The selection receiver has to be unregistered after every pick, whether OK or cancel, so
        // that a later pick starts clean.
        assertFalse(shadowOf(form.tab.app).hasReceiverForIntent(new Intent("com.quatetix.box.SERVICE_IMAGE_SELECTED")));
    }

    @Test
    public void pickedImageBecomesWoolBlocksLaidFlat() throws Exception {
        form = BuildForm.shape("像素画");
        int w = Color.WHITE;
        int k = Color.BLACK;
        int r = Color.RED;
        // Row 0 is white, white, black, black and row 1 is red, red, white, white.
        pick(4, new int[] {w, w, k, k, r, r, w, w});
        // A target width of 4 equals the image width, so no scaling takes place.
        form.type("4").click("转换");
        assertTrue(ShadowToast.showedToast("方块像素处理完成！"));

        form.type(null, "100", "64", "200").click("建造");
        // The tp goes to 103 64 201, the position of the last block (i = 7), after all eight
        // blocks are placed.
        GameTab.await("tp after eight blocks", () -> form.commands().contains("/tp \"Steve\" 103 64 201"));
        Map<String, String> want = new TreeMap<>();
        String[] blocks = {"white_wool", "white_wool", "black_wool", "black_wool", "red_wool", "red_wool", "white_wool", "white_wool"};
        for (int i = 0; i < 8; i++) {
            // i % 4 steps x and i / 4 steps z while y stays at 64, so the image lies flat. For
            // example, i = 5 is 101 64 201, red.
            want.put((100 + i % 4) + " 64 " + (200 + i / 4), blocks[i]);
        }
        assertEquals(want, new TreeMap<>(form.game.blocks()));
    }

    @Test
    public void aLargeImageIsScaledToTheTypedWidthAndTheConvertNeedsWidthAndImage() throws Exception {
        form = BuildForm.shape("像素画");
        form.click("转换");
        // The width is checked before the image: with neither given, only the width is reported.
        assertTrue(ShadowToast.showedToast("未设置缩放目标块数！"));
        form.type("4").click("转换");
        assertTrue(ShadowToast.showedToast("未选择图片！"));
        // Width 0 is unused here, because a null pixel array means the picker is cancelled.
        pick(0, null);

        // 1024 x 512 pixels (taller than the preview shows, at most 400), black on the left half: the whole image,
        // 4 blocks wide, is 2 rows, here upright along z
        int[] pixels = new int[1024 * 512];
        for (int i = 0; i < pixels.length; i++) {
            // i % 1024 is the column, so columns 0 to 511 are black.
            pixels[i] = i % 1024 < 512 ? Color.BLACK : Color.WHITE;
        }
        pick(1024, pixels);
        // At a width of 4 blocks each block covers 256 pixels, so 512 rows become 2.
        form.click("转换").select(1, 3).type(null, "0", "64", "0").click("建造");
        GameTab.await("8 blocks", () -> form.game.blocks().size() == 8);
        GameTab.settle();
        // Nine commands: eight blocks and one tp.
        assertEquals(9, form.commands().size());
        assertEquals("black_wool", form.game.blocks().get("0 64 0"));
        // Here z follows the image columns and y the rows, so z 3 lies in the white right half.
        assertEquals("white_wool", form.game.blocks().get("0 65 3"));
    }
}
