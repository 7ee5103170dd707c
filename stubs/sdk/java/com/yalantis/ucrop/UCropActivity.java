/*
 * Stand-in for uCrop's crop screen (see UCrop): crops without a screen and returns at once.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap image;
            try (InputStream stream = getContentResolver().openInputStream(source)) {
                // The picture is decoded as stored and at full size, unlike uCrop, which turns it
                // upright by its EXIF orientation and samples it down while loading.
                image = BitmapFactory.decodeStream(stream);
            }
            if (image == null) {
                throw new IllegalArgumentException("not an image: " + source);
            }
            // The centred part with the asked aspect ratio (none asked: the whole image).
            float ratioX = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
            float ratioY = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
            int width = image.getWidth();
            int height = image.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                if (width * ratioY > height * ratioX) {
                    width = Math.max(1, Math.round(height * ratioX / ratioY));
                } else {
                    height = Math.max(1, Math.round(width * ratioY / ratioX));
                }
            }
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
            // Scaled down, never up, to fit the maximum size.
            int maxX = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
            int maxY = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
            float scale = 1f;
            if (maxX > 0 && width > maxX) {
                scale = Math.min(scale, maxX / (float) width);
            }
            if (maxY > 0 && height > maxY) {
                scale = Math.min(scale, maxY / (float) height);
            }
            if (scale < 1f) {
                width = Math.max(1, Math.round(width * scale));
                height = Math.max(1, Math.round(height * scale));
                cropped = Bitmap.createScaledBitmap(cropped, width, height, true);
            }
            // A file destination is written as a file, as the library does (no descriptor through the resolver).
            try (OutputStream out = "file".equals(destination.getScheme()) ? new FileOutputStream(destination.getPath())
                    : getContentResolver().openOutputStream(destination)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The result carries only the URI and the output size, unlike uCrop, whose result also
            // gives the crop's aspect ratio and its x and y offsets.
            setResult(RESULT_OK, new Intent()
                    .putExtra(UCrop.EXTRA_OUTPUT_URI, destination)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, width)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, height));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
