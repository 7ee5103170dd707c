package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.ViewGroup;
import com.quatetix.box.activities.ImageActivity;
import com.quatetix.box.activities.PostActivity;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** A post's second image opens full screen, and its save button writes it to the gallery as a JPEG. */
@RunWith(RobolectricTestRunner.class)
public class ImageSaveTest {

    @Test
    public void savesTheShownImage() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("post_id", 2);
        PostActivity post = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        // The post's images arrive from the server on OkHttp threads, so the list is polled until
        // both rows exist.
        MainScreen.await("the images", () -> post.imagesList.getChildCount() == 2);
        ((ViewGroup) post.imagesList.getChildAt(1)).getChildAt(0).performClick();
        Intent open = MainScreen.started("the image viewer");
        // The viewer learns the clicked image from the index extra; the default of -1 makes a
        // missing extra fail the check.
        assertEquals(1, open.getIntExtra("index", -1));
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, open).setup().get();
        // The save needs a decoded bitmap, so the test waits until the page at index 1 holds a
        // BitmapDrawable and not a placeholder.
        MainScreen.await("the shown image", () -> activity.imageAdapter.imageViews.get(1).getDrawable() instanceof BitmapDrawable);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The stream is registered before the click, so it is already bound when the viewer opens
        // an output stream on the inserted row.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), jpeg); // the first insert's row
        activity.downloadImage.performClick();
        assertTrue(ShadowToast.showedToast("图片已保存到相册"));
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/Download", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches("aurora-saved-\\d+\\.jpg"));
        // A JPEG stream always starts with the marker bytes FF D8, so these two checks show the
        // image was compressed as JPEG, not merely that some bytes were written.
        assertEquals((byte) 0xFF, jpeg.toByteArray()[0]);
        assertEquals((byte) 0xD8, jpeg.toByteArray()[1]);
    }
}
