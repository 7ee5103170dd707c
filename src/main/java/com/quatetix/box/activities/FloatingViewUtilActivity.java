/*
 * Opens the system chooser for one openable image as soon as it is created. When the pick returns,
 * it broadcasts the outcome to receivers inside this app's package and finishes. The broadcast
 * goes out on every return, but it carries "imageUri" only when the result matches this request
 * and holds data.
 */
package com.quatetix.box.activities;

import app.ui.ActivityUiConfigurator;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public final class FloatingViewUtilActivity extends AppCompatActivity {
    /** Read by ActivityUiConfigurator (value unused). */
    public static int defaultIndex;
    /**
     * Tags the chooser launch so that onActivityResult attaches a URI only for this request's
     * result.
     */
    public final int requestCode = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427362);
        View contentView = findViewById(2131231311);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, new ActivityUiConfigurator(6));
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setTitle("\u5bfc\u5165\u56fe\u7247");
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        intent.addCategory("android.intent.category.OPENABLE");
        // The picker is launched straight from onCreate, so the screen itself has no content of
        // its own to interact with.
        startActivityForResult(Intent.createChooser(intent, "\u9009\u62e9\u56fe\u7247"), requestCode);
    }

    @Override
    public void onActivityResult(int code, int resultCode, Intent intent) {
        super.onActivityResult(code, resultCode, intent);
        Intent intent2 = new Intent("com.quatetix.box.SERVICE_IMAGE_SELECTED");
        // Setting the package limits the broadcast to receivers in this app.
        intent2.setPackage(getPackageName());
        // -1 is RESULT_OK. A cancelled pick, a null intent or a result without data sends no "imageUri", so the
        // overlay's receiver still unregisters and brings the menu back.
        if (resultCode == -1 && code == requestCode) {
            Uri uri = intent != null ? intent.getData() : null;
            if (uri != null) {
                intent2.putExtra("imageUri", uri.toString());
            }
        }
        sendBroadcast(intent2);
        // The activity finishes after every result, picked or not.
        finish();
    }
}
