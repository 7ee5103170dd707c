/*
 * A second name for ImageOpenListener. The activity, image list, start index and variant go to it
 * as given.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

/** The name ReboxPostRenderer gives ImageOpenListener for archived-post images. */
public final class ImagePreviewListener extends ImageOpenListener {
    public ImagePreviewListener(AppCompatActivity activity, List<String> images, int index, int variant) {
        super(activity, images, index, variant);
    }
}
