/*
 * Adds no behaviour: the activity, image list, start index and variant reach ImageOpenListener
 * unchanged.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

/** The name PostRepliesUpdater gives ImageOpenListener for reply images. */
public final class ImagePreviewClickListener extends ImageOpenListener {
    public ImagePreviewClickListener(AppCompatActivity activity, List<String> images, int index, int variant) {
        super(activity, images, index, variant);
    }
}
