/*
 * Shows a fixed roster of team members in a RecyclerView, with an up button in the action bar.
 * onCreate builds eight maps, each holding the keys "name", "avatar_url" and "role", and passes
 * their list to UserListAdapter. Each avatar URL is a per-member path appended to a base URL
 * chosen at that moment from the backup_api preference and the SDK level. onOptionsItemSelected
 * closes the screen when the up button is pressed.
 */
package com.quatetix.box.activities;

import app.ui.ActivityUiConfigurator;
import app.ui.UserListAdapter;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.ViewCompat;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import codec.FieldCodec;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class DeveloperListActivity extends AppCompatActivity {
    /** Read (and ignored) by the insets listener. */
    public static final int defaultIndex = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131427361);
        View rootView = findViewById(2131231311);
        // Window insets for the root view go through ActivityUiConfigurator built with 5. The
        // other activities here pass 6, 7 and 8.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new ActivityUiConfigurator(5));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("\u661f\u6cb3\u5f00\u53d1\u7ec4&\u793e\u533a\u7ba1\u7406\u7ec4");
        }

        // The up-button flags are set only when an action bar exists, and each fresh lookup is
        // null-checked again before use.
        if (getSupportActionBar() != null) {
            ActionBar sb = getSupportActionBar();
            if (sb != null) {
                sb.setDisplayHomeAsUpEnabled(true);
            }
            ActionBar actionBar2 = getSupportActionBar();
            if (actionBar2 != null) {
                actionBar2.setHomeButtonEnabled(true);
            }
        }

        View listView = findViewById(2131231015);
        // The cast has no null check, so the layout must hold a RecyclerView under this id.
        // Otherwise the cast throws, or setAdapter at the end hits a null reference.
        RecyclerView recyclerView = (RecyclerView) listView;

        Pair n1 = new Pair("name", "Maple");
        String dateFormat1 = "yyyy-MM-dd HH:mm:ss";
        new SimpleDateFormat(dateFormat1, Locale.getDefault());
        String baseUrl1 = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)
            ? "http://203.0.113.10:38080/v2"
            : (Build.VERSION.SDK_INT < 25 ? "http://api.service.example/v2" : "https://api.service.example/v2");
        Pair p1 = new Pair("avatar_url", baseUrl1 + "/uploads/avatar/maple.jpg");
        Pair p2 = new Pair("role", "\u5b89\u5353\u5f00\u53d1\u8005");
        // Every member map uses the same three keys, so each row the adapter gets has the same
        // shape. Each role value is a fixed string.
        Map map1 = MapsKt.mapOf(n1, p1, p2);

        Pair n2 = new Pair("name", "Pebble");
        new SimpleDateFormat(dateFormat1, Locale.getDefault());
        String baseUrl2 = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)
            ? "http://203.0.113.10:38080/v2"
            : (Build.VERSION.SDK_INT < 25 ? "http://api.service.example/v2" : "https://api.service.example/v2");
        Pair p3 = new Pair("avatar_url", baseUrl2 + "/uploads/avatar/pebble.jpg");
        Pair p4 = new Pair("role", "\u5b89\u5353\u5f00\u53d1\u8005");
        Map map2 = MapsKt.mapOf(n2, p3, p4);

        Pair n3 = new Pair("name", "Cobalt");
        new SimpleDateFormat(dateFormat1, Locale.getDefault());
        String baseUrl3 = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)
            ? "http://203.0.113.10:38080/v2"
            : (Build.VERSION.SDK_INT < 25 ? "http://api.service.example/v2" : "https://api.service.example/v2");
        Pair p5 = new Pair("avatar_url", baseUrl3 + "/uploads/avatar/cobalt.jpg");
        Pair p6 = new Pair("role", "Python\u540e\u7aef&\u8054\u673a\u5f00\u53d1\u8005");
        Map map3 = MapsKt.mapOf(n3, p5, p6);

        Pair n4 = new Pair("name", "Thistle");
        new SimpleDateFormat(dateFormat1, Locale.getDefault());
        String baseUrl4 = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)
            ? "http://203.0.113.10:38080/v2"
            : (Build.VERSION.SDK_INT < 25 ? "http://api.service.example/v2" : "https://api.service.example/v2");
        Pair p7 = new Pair("avatar_url", baseUrl4 + "/uploads/avatar/thistle.jpg");
        Pair p8 = new Pair("role", "\u7f51\u7ad9\u524d\u540e\u7aef&QQBot\u5f00\u53d1\u8005");
        Map map4 = MapsKt.mapOf(n4, p7, p8);

        Pair n5 = new Pair("name", "Juniper");
        new SimpleDateFormat(dateFormat1, Locale.getDefault());
        String baseUrl5 = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)
            ? "http://203.0.113.10:38080/v2"
            : (Build.VERSION.SDK_INT < 25 ? "http://api.service.example/v2" : "https://api.service.example/v2");
        Pair p9 = new Pair("avatar_url", baseUrl5 + "/uploads/avatar/juniper.jpg");
        Pair pA = new Pair("role", "\u524d\u7aef\u5f00\u53d1\u8005");
        Map map5 = MapsKt.mapOf(n5, p9, pA);

        Pair n6 = new Pair("name", "Sparrow42");
        new SimpleDateFormat(dateFormat1, Locale.getDefault());
        String baseUrl6 = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)
            ? "http://203.0.113.10:38080/v2"
            : (Build.VERSION.SDK_INT < 25 ? "http://api.service.example/v2" : "https://api.service.example/v2");
        Pair pB = new Pair("avatar_url", baseUrl6 + "/uploads/avatar/sparrow42.jpg");
        Pair pC = new Pair("role", "\u524d\u540e\u7aef&\u5b89\u5353\u5f00\u53d1\u8005");
        Map map6 = MapsKt.mapOf(n6, pB, pC);

        Pair n7 = new Pair("name", "Glide");
        new SimpleDateFormat(dateFormat1, Locale.getDefault());
        String baseUrl7 = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)
            ? "http://203.0.113.10:38080/v2"
            : (Build.VERSION.SDK_INT < 25 ? "http://api.service.example/v2" : "https://api.service.example/v2");
        Pair pD = new Pair("avatar_url", baseUrl7 + "/uploads/avatar/glide.jpg");
        Pair pE = new Pair("role", "\u793e\u533a\u7ba1\u7406&Bilibili\u8d26\u53f7\u8fd0\u8425");
        Map map7 = MapsKt.mapOf(n7, pD, pE);

        Pair n8 = new Pair("name", "4242001");
        new SimpleDateFormat(dateFormat1, Locale.getDefault());
        String baseUrl8 = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)
            ? "http://203.0.113.10:38080/v2"
            : (Build.VERSION.SDK_INT < 25 ? "http://api.service.example/v2" : "https://api.service.example/v2");
        Pair pF = new Pair("avatar_url", baseUrl8 + "/uploads/avatar/4242001.jpg");

        // List order is display order. The eighth map is built inline and has the same three keys
        // as the others.
        List userList = CollectionsKt.listOf(new Map[]{
            map1, map2, map3, map4, map5, map6, map7,
            MapsKt.mapOf(n8, pF,
                new Pair("role", "\u670d\u52a1\u5668&\u793e\u533a\u7ba1\u7406"))
        });

        // The adapter is attached once with this immutable list, and nothing here changes it
        // afterwards.
        recyclerView.setAdapter(new UserListAdapter(userList));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // 16908332 is android.R.id.home, the up button's id. It closes the screen and consumes the
        // event. Any other item goes to the superclass.
        if (item.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
