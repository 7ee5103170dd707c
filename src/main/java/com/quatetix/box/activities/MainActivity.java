/*
 * Hosts the bottom-tab screen. onCreate builds the view models, applies the saved night mode on
 * older Android, wires the bottom bar, starts a one-time update check and asks for any permissions
 * not yet granted. Tab content lives in fragmentContainer, and onResume rebuilds the fragment for
 * the selected tab when it is missing. loadUserInfo either fetches /user/info for a logged-in user
 * or keeps the incoming link in pendingUri and starts LoginActivity. A successful login comes back
 * through onActivityResult, which opens that link with handleDeepLink and shows the forum tab.
 * sourceType decides whether the search item shows and becomes SearchActivity's target.
 */
package com.quatetix.box.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quatetix.box.R;
import com.quatetix.box.fragments.MainBbsFragment;
import com.quatetix.box.fragments.MainProfileFragment;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.auth.ResponseHandler;
import app.auth.ServerListener;
import app.auth.AuthSession;
import app.holder.MultiTypeHolder;
import app.net.ApiClient;
import app.profile.GameFragment;
import app.profile.UserTabsFragment;
import app.ui.ActivityUiConfigurator;
import ui.BottomBarListener;
import ui.DailyLoginCallback;
import ui.MainActivityCallback;
import app.account.AccountRepository;
import app.account.ForumViewModel;
import app.account.PostDispatcher;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

public final class MainActivity extends AppCompatActivity {
    public static final int defaultIndex = 0;

    /**
     * Assigned in onCreate from R.id.bottomBar. Each method here that reads it throws the
     * uninitialized-property error while it is null, so none of them may run before onCreate.
     */
    public BottomNavigationView bottomBar;
    /**
     * Built in onCreate. Its repository is read as an AuthSession both for the night-mode
     * preference and by loadUserInfo.
     */
    public ForumViewModel startViewModel;
    /**
     * Link kept by loadUserInfo before sending the user to log in. handleDeepLink prefers it over
     * the current intent's data.
     */
    public Uri pendingUri;
    public AccountRepository userViewModel;
    /**
     * Set by checkUpdate before its request, so later calls on the same instance send nothing.
     */
    public boolean updateChecked;
    /**
     * Request code for the LoginActivity launch, which onActivityResult matches on.
     */
    public final int loginRequestCode = 1;
    public boolean sourceTypeFlag;
    /**
     * Starts empty. The values "profile" and "game" hide the search item, and any value is passed
     * to SearchActivity as "target".
     */
    public String sourceType = "";

    /**
     * Needs userViewModel, so it must run after onCreate. Logged out, it shows a short toast,
     * keeps the intent's data URI and starts LoginActivity for a result. Logged in, it requests
     * /user/info with no parameters.
     */
    public static final void loadUserInfo(MainActivity activity) {
        AccountRepository userViewModel = activity.userViewModel;
        if (userViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
            throw null;
        }
        if (!userViewModel.isLoggedIn()) {
            // 0 is Toast.LENGTH_SHORT; the text comes from a string resource.
            Toast.makeText(activity, 2131886345, 0).show();
            // The URI is copied only when present, so an intent without data leaves an earlier
            // pendingUri in place.
            if (activity.getIntent().getData() != null) {
                Uri data = activity.getIntent().getData();
                Intrinsics.checkNotNull(data);
                activity.pendingUri = data;
            }
            Intent intent2 = new Intent(activity, LoginActivity.class);
            // The result arrives in onActivityResult under this same code.
            activity.startActivityForResult(intent2, activity.loginRequestCode);
        } else {
            ForumViewModel startViewModel = activity.startViewModel;
            if (startViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("startViewModel");
                throw null;
            }
            // The reply path runs from ResponseHandler to userInfoHandler, which holds both this
            // activity callback and startViewModel.
            MainActivityCallback callback = new MainActivityCallback(activity, 0);
            ApiClient userInfoHandler = new ApiClient(callback, 9, startViewModel);
            ((AuthSession) startViewModel.repository).getClass();
            new ApiClient(6).getEncrypted("/user/info", MapsKt.emptyMap(), new ResponseHandler(userInfoHandler, 6));
        }
    }

    /**
     * Uses pendingUri first, else the current intent's data, and returns at once with neither. The
     * URI host picks the screen. For example, host post with query id=42 starts PostActivity with
     * extra post_id 42, and a missing id opens nothing.
     */
    public final void handleDeepLink() {
        Uri uri = this.pendingUri;
        if (uri == null) {
            if (getIntent().getData() == null) {
                return;
            }
            uri = getIntent().getData();
            Intrinsics.checkNotNull(uri);
        }
        String host = uri.getHost();
        // The host checks are separate ifs, but a host equals at most one of the strings, so at
        // most one screen starts. An id or uid that is not a number opens nothing.
        try {
        if (Intrinsics.areEqual(host, "post")) {
            String id = uri.getQueryParameter("id");
            if (id != null) {
                Intent intent = new Intent(this, PostActivity.class);
                intent.putExtra("post_id", Integer.parseInt(id));
                startActivity(intent);
            }
        }
        if (Intrinsics.areEqual(host, "rebox")) {
            String id = uri.getQueryParameter("id");
            if (id != null) {
                Intent intent2 = new Intent(this, ReboxPostActivity.class);
                intent2.putExtra("rebox_id", Integer.parseInt(id));
                startActivity(intent2);
            }
        }
        // Needs both uid and nickname. uid is passed as an int and nickname as given.
        if (Intrinsics.areEqual(host, "profile")) {
            String uid = uri.getQueryParameter("uid");
            String nickname = uri.getQueryParameter("nickname");
            if (uid != null && nickname != null) {
                Intent intent3 = new Intent(this, ProfileActivity.class).putExtra("uid", Integer.parseInt(uid)).putExtra("nickname", nickname);
                Intrinsics.checkNotNullExpressionValue(intent3, "putExtra(...)");
                startActivity(intent3);
            }
        }
        } catch (NumberFormatException e) {
            // Nothing opens.
        }
    }

    /**
     * Counterpart of showBadge, acting on the mainProfile item.
     */
    public final void removeBadge() {
        BottomNavigationView bottomNavigationView = this.bottomBar;
        if (bottomNavigationView != null) {
            bottomNavigationView.removeBadge(R.id.mainProfile);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            throw null;
        }
    }

    /**
     * Sends the installed versionCode as the "current" parameter to /app/update; versionCode 57,
     * for example, goes as "57". The reply runs through ServerListener to a PostDispatcher holding
     * a MainActivityCallback. The flag is set first, so even a failed check is not retried by this
     * instance.
     */
    public final void checkUpdate() {
        try {
            if (this.updateChecked) {
                return;
            }
            this.updateChecked = true;
            MainActivityCallback callback = new MainActivityCallback(this, 1);
            SharedPreferences sharedPreferences = getSharedPreferences("aurora", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            PostDispatcher updateCallback = new PostDispatcher(8, callback);
            // getPackageInfo declares the checked NameNotFoundException, which is why the body
            // sits in a try that rethrows through sneakyThrow.
            String current = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            Map<String, String> params = MapsKt.mapOf(new Pair<>("current", current));
            ApiClient client = new ApiClient(6);
            client.getWithParams("/app/update", params, new ServerListener(0, updateCallback));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final void showBadge() {
        BottomNavigationView bottomNavigationView = this.bottomBar;
        if (bottomNavigationView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            throw null;
        }
        // getOrCreateBadge returns the existing badge when there is one, so repeated calls keep a
        // single badge.
        BadgeDrawable badgeDrawable = bottomNavigationView.getOrCreateBadge(R.id.mainProfile);
        badgeDrawable.setVisible(true);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK. A cancelled login or any other request code does nothing here.
        if (i == this.loginRequestCode && i2 == -1) {
            // Starts the daily-login check, then opens any saved link, before switching to the
            // forum tab.
            new MultiTypeHolder(this, 6).checkDailyLogin(new DailyLoginCallback(this, 1));
            handleDeepLink();
            // After a login the forum tab shows. This replace is not added to the back stack.
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            beginTransaction.replace(R.id.fragmentContainer, new MainBbsFragment(), null);
            beginTransaction.commit();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both objects are created before anything reads them. The night-mode check below and
        // loadUserInfo depend on that.
        this.startViewModel = new ForumViewModel(this, 1);
        this.userViewModel = new AccountRepository(this);
        // On API 29 and below, the saved nightMode preference picks the theme. Newer versions skip
        // this call.
        if (Build.VERSION.SDK_INT <= 29) {
            ForumViewModel viewModel = this.startViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("startViewModel");
                throw null;
            }
            boolean globalNightMode = ((AuthSession) viewModel.repository).prefs.getBoolean("nightMode", false);
            // 1 is AppCompatDelegate.MODE_NIGHT_NO, so a missing or false preference gives light
            // mode.
            int nightMode = 1;
            if (globalNightMode) {
                nightMode = AppCompatDelegate.MODE_NIGHT_YES;
            }
            AppCompatDelegate.setDefaultNightMode(nightMode);
        }
        // The layout must be set before the findViewById calls below can find anything.
        setContentView(R.layout.activity_main);
        View findViewById = findViewById(R.id.container);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById, new ActivityUiConfigurator(9));
        View findViewById2 = findViewById(R.id.bottomBar);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.bottomBar = (BottomNavigationView) findViewById2;
        BottomNavigationView bottomNavigationView = this.bottomBar;
        if (bottomNavigationView != null) {
            // The listener is attached before setSelectedItemId, so the initial mainSquare
            // selection goes through BottomBarListener the same way a tap does.
            bottomNavigationView.setOnNavigationItemSelectedListener(new BottomBarListener(0, this));
            BottomNavigationView bottomNavigationView2 = this.bottomBar;
            if (bottomNavigationView2 != null) {
                bottomNavigationView2.setSelectedItemId(R.id.mainSquare);
                ForumViewModel forumViewModel = this.startViewModel;
                if (forumViewModel != null) {
                    checkUpdate();
                    // Each permission whose checkSelfPermission result is not PERMISSION_GRANTED
                    // (0) is collected. All of them are then requested together with code 1. When
                    // every one is granted, no request is made.
                    String[] strArr = {"android.permission.INTERNET", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.REQUEST_INSTALL_PACKAGES", "android.permission.ACCESS_NETWORK_STATE", "android.permission.FOREGROUND_SERVICE", "android.permission.FOREGROUND_SERVICE_DATA_SYNC", "android.permission.POST_NOTIFICATIONS", "android.permission.SYSTEM_ALERT_WINDOW"};
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (String permission : strArr) {
                        if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                            arrayList.add(permission);
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        ActivityCompat.requestPermissions(this, arrayList.toArray(new String[0]), 1);
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("startViewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
        throw null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Builds the fragment for the selected tab when the container does not already show it (the
        // tabs refresh themselves in their own onResume). An unmatched item id changes nothing.
        BottomNavigationView bottomNavigationView = this.bottomBar;
        if (bottomNavigationView != null) {
            int selectedItemId = bottomNavigationView.getSelectedItemId();
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            // Tab fragments go on the back stack here, unlike the replace after login, so Back
            // pops to the previous fragment.
            if (selectedItemId == R.id.mainSquare && !(shown instanceof MainBbsFragment)) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                beginTransaction.replace(R.id.fragmentContainer, new MainBbsFragment(), null);
                beginTransaction.addToBackStack(null);
                beginTransaction.commit();
            } else if (selectedItemId == R.id.mainProfile && !(shown instanceof MainProfileFragment)) {
                FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                FragmentTransaction beginTransaction2 = supportFragmentManager2.beginTransaction();
                beginTransaction2.replace(R.id.fragmentContainer, new MainProfileFragment(), null);
                beginTransaction2.addToBackStack(null);
                beginTransaction2.commit();
            } else if (selectedItemId == R.id.mainGame && !(shown instanceof GameFragment)) {
                FragmentManager supportFragmentManager3 = getSupportFragmentManager();
                FragmentTransaction beginTransaction3 = supportFragmentManager3.beginTransaction();
                beginTransaction3.replace(R.id.fragmentContainer, new GameFragment(), null);
                beginTransaction3.addToBackStack(null);
                beginTransaction3.commit();
            } else if (selectedItemId == R.id.mainMessage && !(shown instanceof UserTabsFragment)) {
                FragmentManager supportFragmentManager4 = getSupportFragmentManager();
                FragmentTransaction beginTransaction4 = supportFragmentManager4.beginTransaction();
                beginTransaction4.replace(R.id.fragmentContainer, new UserTabsFragment(), null);
                beginTransaction4.addToBackStack(null);
                beginTransaction4.commit();
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            throw null;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // For "profile" or "game", the search item is inflated but hidden. Returning true lets the
        // menu show.
        if ((Intrinsics.areEqual(this.sourceType, "profile") || Intrinsics.areEqual(this.sourceType, "game")) && menu != null) {
            menu.findItem(R.id.action_search).setVisible(false);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // The search item opens SearchActivity. Other items go to the superclass.
        if (menuItem.getItemId() == R.id.action_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("target", this.sourceType);
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
