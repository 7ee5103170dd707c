/*
 * Drives the profile screen. onCreate creates an AccountRepository. onViewCreated fades the root
 * in, binds the views and gives each menu item and counter a ProfileMenuClickListener with its own
 * kind. Every onResume refreshes the screen: a logged-in user gets the cached avatar and a
 * /user/info request, while a logged-out user gets the default avatar. It then requests the notice
 * count when a uid and token are stored, fetches stats, and checks the bound mail when hosted by
 * MainActivity. Replies come back through ProfileResultCallback kinds 0, 1 and 2, and
 * openProfileList opens ProfileListActivity for the saved user.
 */
package com.quatetix.box.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quatetix.box.MainApplication;
import com.quatetix.box.activities.MainActivity;
import com.quatetix.box.activities.ProfileListActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.ui.ResultContinuation;
import app.profile.ProfileAvatarUpdater;
import app.profile.ProfileMenuClickListener;
import app.profile.ProfileResultCallback;
import app.overlay.MultiActionCallback;
import app.auth.AuthSession;
import app.auth.NoticeFetchContinuation;
import app.auth.UserProfile;
import app.data.TokenStore;
import app.account.AccountRepository;
import app.account.PostDispatcher;
import app.account.UserProfileHandler;
import app.net.ApiClient;
import codec.FieldCodec;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

public final class MainProfileFragment extends Fragment {
    public TextView userNameView;
    public ImageView avatarView;
    public View itemSetting;
    public View itemRebox;
    public View itemAbout;
    public View itemNotice;
    public View userContainer;
    public View followerCount;
    public View followingCount;
    public View postCount;
    public View itemCredits;
    public View replyCount;
    /**
     * Bound in onViewCreated and then aliased by the four fields below, so a write through either
     * name changes the same TextView.
     */
    public TextView followerCountView;
    public TextView followingCountView;
    public TextView postCountView;
    public TextView replyCountView;
    /**
     * Created in onCreate and used on every onResume for the login state, the profile, stats and
     * mail.
     */
    public AccountRepository userViewModel;
    /** The four counters under the names ViewUpdateTask 24 sets them by. */
    public TextView followingNum, followerNum, postsNum, repliesNum;

    public MainProfileFragment() {
    }

    /**
     * The caller's type string goes into the "type" extra, and "user_id" always carries the saved
     * user's uid, so the list opened is the current user's.
     */
    public final void openProfileList(String type) {
        Intent intent = new Intent(this.requireActivity(), ProfileListActivity.class);
        intent.putExtra("type", type);
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        new HashMap<>();
        new LinkedHashSet<>();
        Intrinsics.checkNotNullExpressionValue(context.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
        Intrinsics.checkNotNullExpressionValue(context.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
        intent.putExtra("user_id", AuthSession.getSavedUser().uid);
        this.startActivity(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean loggedIn = this.userViewModel.isLoggedIn();
        // The same empty parameter map serves both the /user/info and /notice/count requests.
        Map<String, String> params = MapsKt.emptyMap();
        if (loggedIn) {
            // The cached profile is applied only when a nickname exists, and it is posted with
            // runOnUiThread so the view changes happen on the main thread.
            if (this.userViewModel.hasNickname()) {
                app.auth.UserInfo user = this.userViewModel.getProfile();
                this.requireActivity().runOnUiThread(new ProfileAvatarUpdater(this, user, 0));
            }
            AccountRepository repository = this.userViewModel;
            // The /user/info reply passes through MultiActionCallback kind 5 (with the session)
            // into UserProfileHandler kind 2 and lands in ProfileResultCallback kind 0.
            ProfileResultCallback profileCallback = new ProfileResultCallback(this, 0);
            UserProfileHandler profileHandler = new UserProfileHandler(repository, profileCallback, 2);
            AuthSession session = repository.session;
            new ApiClient(6).getEncrypted("/user/info", params, new MultiActionCallback(profileHandler, 5, session));
        }
        else {
            // For a logged-out user the default avatar path is appended to one of three API bases.
            // The backup base wins when the "backup_api" preference is true; otherwise SDK 24 and
            // lower get the plain-HTTP base and 25 and up the HTTPS one.
            RequestManager requestManager = Glide.with(this.requireContext());
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            MainApplication applicationInstance = MainApplication.instance;
            // 未登录时显示默认头像
            RequestBuilder avatarRequest = requestManager.load((FieldCodec.readBooleanPref(0, "aurora", "backup_api", false) ? "http://203.0.113.10:38080/v2"
                    : Build.VERSION.SDK_INT < 25 ? "http://api.example/v2" : "https://api.example/v2")
                    .concat("/uploads/avatar/default.jpg"));
            // Glide loads the default image into the avatar view, which onViewCreated has already
            // bound.
            avatarRequest.into(this.avatarView);
        }
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        new HashMap<>();
        new LinkedHashSet<>();
        Intrinsics.checkNotNullExpressionValue(context.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
        Intrinsics.checkNotNullExpressionValue(context.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
        // The stored uid is a long narrowed to int; the notice count is requested only when it is
        // nonzero and a token exists, with the reply going through PostDispatcher 18 to
        // ProfileResultCallback kind 2.
        int uid = (int) TokenStore.getPrefs().getLong("uid", 0L);
        String token = TokenStore.getToken();
        if (uid != 0 && token != null) {
            Intrinsics.checkNotNullExpressionValue((Object) this.requireContext(), (String) "requireContext(...)");
            ProfileResultCallback noticeCallback = new ProfileResultCallback(this, 2);
            PostDispatcher dispatcher = new PostDispatcher(18, noticeCallback);
            new ApiClient(6).getEncrypted("/notice/count", params, new NoticeFetchContinuation(dispatcher, 0));
        }
        AccountRepository statsRepository = this.userViewModel;
        Context context1 = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context1, "requireContext(...)");
        new HashMap<>();
        new LinkedHashSet<>();
        Intrinsics.checkNotNullExpressionValue(context1.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
        Intrinsics.checkNotNullExpressionValue(context1.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
        // Stats are fetched on every resume for the stored uid, which is 0 when none is stored,
        // and the reply goes to ProfileResultCallback kind 1.
        int statsUid = (int) TokenStore.getPrefs().getLong("uid", 0L);
        TokenStore.getToken();
        statsRepository.fetchStats(statsUid, new ProfileResultCallback(this, 1));
        // A host that is not MainActivity leaves mainActivity null, which skips the bound-mail
        // check.
        FragmentActivity activity = this.getActivity();
        MainActivity mainActivity;
        if ((activity instanceof MainActivity)) {
            mainActivity = (MainActivity) activity;
        }
        else {
            mainActivity = null;
        }
        if (mainActivity != null && !mainActivity.sourceTypeFlag) {
            // The bound-mail result goes to ResultContinuation kind 10 together with the host
            // activity.
            this.userViewModel.fetchBoundMail(new ResultContinuation(this, 10, mainActivity));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        View child;
        Intrinsics.checkNotNullParameter((Object) view, (String) "view");
        super.onViewCreated(view, savedInstanceState);
        // Hiding the root, zeroing its alpha and showing it again starts a 300 ms fade-in each
        // time the view is created. setListener(null) clears any listener left on the view's
        // shared animator.
        view.setVisibility(8);
        view.setAlpha(0f);
        view.setVisibility(0);
        view.animate().alpha(1f).setDuration(300).setListener(null);
        // Each lookup is null-checked, so a layout missing any of these ids fails here with a
        // NullPointerException rather than later on a click.
        View avatarFound = view.findViewById(com.quatetix.box.R.id.avatar_view);
        Intrinsics.checkNotNullExpressionValue(avatarFound, "findViewById(...)");
        this.avatarView = (ImageView) avatarFound;
        View userNameFound = view.findViewById(com.quatetix.box.R.id.user_name_view);
        Intrinsics.checkNotNullExpressionValue(userNameFound, "findViewById(...)");
        this.userNameView = (TextView) userNameFound;
        View editCardView = view.findViewById(com.quatetix.box.R.id.item_setting);
        Intrinsics.checkNotNullExpressionValue(editCardView, "findViewById(...)");
        this.itemSetting = editCardView;
        View cacheCardView = view.findViewById(com.quatetix.box.R.id.item_about);
        Intrinsics.checkNotNullExpressionValue(cacheCardView, "findViewById(...)");
        this.itemAbout = cacheCardView;
        View friendCardView = view.findViewById(com.quatetix.box.R.id.item_rebox);
        Intrinsics.checkNotNullExpressionValue(friendCardView, "findViewById(...)");
        this.itemRebox = friendCardView;
        child = view.findViewById(com.quatetix.box.R.id.item_container);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.userContainer = child;
        child = view.findViewById(com.quatetix.box.R.id.item_notice);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.itemNotice = child;
        child = view.findViewById(com.quatetix.box.R.id.following_count);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.followingCountView = (TextView) child;
        child = view.findViewById(com.quatetix.box.R.id.follower_count);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.followerCountView = (TextView) child;
        child = view.findViewById(com.quatetix.box.R.id.post_count);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.postCountView = (TextView) child;
        child = view.findViewById(com.quatetix.box.R.id.reply_count);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.replyCountView = (TextView) child;
        // The second set of names is filled from the same TextViews, so both sets point at
        // identical objects.
        this.followingNum = this.followingCountView;
        this.followerNum = this.followerCountView;
        this.postsNum = this.postCountView;
        this.repliesNum = this.replyCountView;
        child = view.findViewById(com.quatetix.box.R.id.following_container);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.followingCount = (View) child;
        child = view.findViewById(com.quatetix.box.R.id.follower_container);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.followerCount = (View) child;
        child = view.findViewById(com.quatetix.box.R.id.post_container);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.postCount = (View) child;
        child = view.findViewById(com.quatetix.box.R.id.reply_container);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.replyCount = (View) child;
        child = view.findViewById(com.quatetix.box.R.id.item_credits);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.itemCredits = child;
        // Each item gets a distinct listener kind, 1 through 9, and the reply counter gets 0; the
        // kind chooses the action inside ProfileMenuClickListener.
        this.itemSetting.setOnClickListener(new ProfileMenuClickListener(this, 1));
        this.itemNotice.setOnClickListener(new ProfileMenuClickListener(this, 2));
        this.itemCredits.setOnClickListener(new ProfileMenuClickListener(this, 3));
        this.userContainer.setOnClickListener(new ProfileMenuClickListener(this, 4));
        this.itemAbout.setOnClickListener(new ProfileMenuClickListener(this, 5));
        this.itemRebox.setOnClickListener(new ProfileMenuClickListener(this, 6));
        this.followingCount.setOnClickListener(new ProfileMenuClickListener(this, 7));
        this.followerCount.setOnClickListener(new ProfileMenuClickListener(this, 8));
        this.postCount.setOnClickListener(new ProfileMenuClickListener(this, 9));
        this.replyCount.setOnClickListener(new ProfileMenuClickListener(this, 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        // Builds the repository from the fragment's Context; onResume relies on it existing.
        this.userViewModel = new AccountRepository(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter((Object) inflater, (String) "inflater");
        // Inflates the root layout by its numeric resource id without attaching it, leaving that
        // to the fragment manager.
        return inflater.inflate(2131427439, container, false);
    }

    @Override
    public final void onDestroyView() {
        // Only the base behaviour runs, so the bound view fields keep their references after the
        // view is destroyed.
        super.onDestroyView();
    }
    
}
