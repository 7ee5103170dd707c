/*
 * Builds the image viewer straight from an intent with two image urls and index 1, with no server
 * or post screen involved. It checks that the pager holds one page per url and opens on the chosen
 * one.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.quatetix.box.activities.ImageActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image viewer opens the images a post hands it (extras "url" and "index") at the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @Test
    public void opensAtTheChosenImage() throws Exception {
        String[] urls = {MainScreen.BASE + "/uploads/post/1.png", MainScreen.BASE + "/uploads/post/2.png"};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class).putExtra("url", urls).putExtra("index", 1);
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        // One page per entry of the url string-array extra: two urls give two pages.
        assertEquals(2, activity.pageView.getAdapter().getCount());
        assertEquals(1, activity.pageView.getCurrentItem());
    }
}
