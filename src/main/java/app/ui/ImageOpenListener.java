/*
 * Opens ImageActivity on a tap, passing the image URLs as a String array under "url" and the
 * starting position under "index". The variant changes only the extras: values 0, 1 and 2 build
 * the same intent, while any other value also sets "rebox" to true.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quatetix.box.activities.ImageActivity;

import java.util.List;

public class ImageOpenListener implements View.OnClickListener {

    // Open image viewer for post detail
    public final int variant;
    /**
     * Any AppCompatActivity works here; it serves as the Context that launches the viewer.
     */
    public final AppCompatActivity activity;
    public final List< String > images;
    /**
     * Position of the image to show first; it is not checked against the list size here.
     */
    public final int index;

    public ImageOpenListener(final AppCompatActivity activity,
                             final List< String > images, final int index, final int variant) {
        this.variant = variant;
        this.activity = activity;
        this.images = images;
        this.index = index;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.variant) {
            case 0:
                final Context context = (Context) this.activity;
                final List urls = this.images;
                final Intent intent = new Intent(context, (Class) ImageActivity.class);
                // toArray with an empty array returns a new String array sized to the list; an
                // empty list sends an empty array.
                intent.putExtra("url", (String[]) urls.toArray(new String[0]));
                intent.putExtra("index", this.index);
                context.startActivity(intent);
                break;
            case 1:
                final Context context2 = (Context) this.activity;
                final List urls2 = this.images;
                final Intent intent2 = new Intent(context2, (Class) ImageActivity.class);
                intent2.putExtra("url", (String[]) urls2.toArray(new String[0]));
                intent2.putExtra("index", this.index);
                context2.startActivity(intent2);
                break;
            case 2:
                final Context context3 = (Context) this.activity;
                final List urls3 = this.images;
                final Intent intent3 = new Intent(context3, (Class) ImageActivity.class);
                intent3.putExtra("url", (String[]) urls3.toArray(new String[0]));
                intent3.putExtra("index", this.index);
                context3.startActivity(intent3);
                break;
            default:
                final Context context4 = (Context) this.activity;
                final List urls4 = this.images;
                final Intent intent4 = new Intent(context4, (Class) ImageActivity.class);
                // Only this branch adds the rebox flag; the rest of the intent matches the other
                // branches.
                intent4.putExtra("rebox", true);
                intent4.putExtra("url", (String[]) urls4.toArray(new String[0]));
                intent4.putExtra("index", this.index);
                context4.startActivity(intent4);
                break;
        }
    }
}
