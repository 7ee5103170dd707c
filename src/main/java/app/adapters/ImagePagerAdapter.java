/*
 * Backs an image pager with one ImageView per URL, all created in the constructor and reused
 * whenever a page is shown again. instantiateItem works out the page's address, starts a Glide
 * load into that page's view and attaches the view to the pager. destroyItem only detaches the
 * view, so it and its last image stay in imageViews.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import app.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.MapsKt;

/**
 * One page per image of ImageActivity. Forum posts and replies name their images by paths under
 * the API base; the archive (rebox) names whole URLs. imageViews holds the page of each index, which
 * the save button reads the shown image from.
 */
public final class ImagePagerAdapter extends PagerAdapter {
    public final AppCompatActivity activity;
    public final String[] urls;
    public final boolean rebox;
    public final List<ImageView> imageViews = new ArrayList<>();

    public ImagePagerAdapter(AppCompatActivity activity, String[] urls, boolean rebox) {
        this.activity = activity;
        this.urls = urls;
        this.rebox = rebox;
        // Building the views up front keeps imageViews as long as urls, so get(position) in
        // instantiateItem always finds a view; an empty array gives a pager with no pages.
        for (int i = 0; i < urls.length; i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.imageViews.add(imageView);
        }
    }

    @Override
    public int getCount() {
        return this.urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = this.imageViews.get(position);
        // Outside the archive, each entry is a path that ApiClient turns into a full request URL
        // with no query parameters. Archive entries are loaded exactly as given.
        String url = this.rebox ? this.urls[position] : ApiClient.buildRequestUrl(this.urls[position], MapsKt.emptyMap()).toString();
        Glide.with(this.activity).load(url).into(imageView);
        // The view fills the page, and FIT_CENTER from the constructor scales the image inside it
        // without cropping.
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in imageViews, and a later instantiateItem for the same
        // position re-adds it and starts a new load.
        container.removeView((View) object);
    }
}
