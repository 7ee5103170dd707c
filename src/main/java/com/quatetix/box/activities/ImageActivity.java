/*
 * Full-screen image preview. It reads an array of image URLs, a start index and a "rebox" flag
 * from the launching intent, then pages through the images with a ViewPager backed by
 * ImagePagerAdapter. A save button is wired to ActionClickListener, which reaches the adapter
 * through getAdapter, and the up button finishes the activity.
 */
package com.quatetix.box.activities;

import app.ui.ActionClickListener;
import app.ui.ActivityUiConfigurator;

import app.adapters.ImagePagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public final class ImageActivity extends AppCompatActivity {
    /**
     * All four fields are null until onCreate assigns them. The null branches below throw Kotlin's
     * uninitialized-property exception.
     */
    public ViewPager pageView;
    public ImagePagerAdapter imageAdapter;
    public String[] imagesArray;
    public ImageView downloadImage;
    public static final int defaultIndex = 0;

    /** imageAdapter under the name the save button's listener reads. */
    public ImagePagerAdapter getAdapter() {
        return imageAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427363);
        View contentView = findViewById(2131231311);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, new ActivityUiConfigurator(7));
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            ActionBar actionBar2 = getSupportActionBar();
            if (actionBar2 != null) {
                actionBar2.setHomeButtonEnabled(true);
            }
        }
        setTitle("\u9884\u89c8\u56fe\u7247");

        // A missing "rebox" reads as false, and a missing "index" reads as 0, the first page.
        boolean rebox = getIntent().getBooleanExtra("rebox", false);
        int index = getIntent().getIntExtra("index", 0);
        // getStringArrayExtra returns null when "url" is absent, and the check below then throws.
        // This makes the extra mandatory.
        imagesArray = getIntent().getStringArrayExtra("url");

        View pageViewView = findViewById(2131231878);
        Intrinsics.checkNotNullExpressionValue(pageViewView, "findViewById(...)");
        pageView = (ViewPager) pageViewView;

        View downloadView = findViewById(2131231042);
        Intrinsics.checkNotNullExpressionValue(downloadView, "findViewById(...)");
        downloadImage = (ImageView) downloadView;

        String[] imgUrls = imagesArray;
        if (imgUrls == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imagesArray");
            throw null;
        }
        // The adapter gets this activity, the URL array and the rebox flag. It is kept in
        // imageAdapter so the save listener can reach it.
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(this, imgUrls, rebox);
        imageAdapter = imagePagerAdapter;

        ViewPager viewPager = pageView;
        if (viewPager != null) {
            viewPager.setAdapter(imagePagerAdapter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pageView");
            throw null;
        }

        ViewPager viewPager2 = pageView;
        if (viewPager2 != null) {
            // The page is set after the adapter is attached so the index refers to its pages.
            // ViewPager clamps an out-of-range index, so an index of 5 with 3 URLs shows the last
            // image.
            viewPager2.setCurrentItem(index);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pageView");
            throw null;
        }

        View downloadButton = downloadImage;
        if (downloadButton != null) {
            downloadButton.setOnClickListener(new ActionClickListener(0, this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("downloadImage");
            throw null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // 16908332 is android.R.id.home. Pressing up finishes the preview, and other items go to
        // the superclass.
        if (menuItem.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
