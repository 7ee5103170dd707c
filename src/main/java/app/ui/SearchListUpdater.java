/*
 * Builds search result rows in SearchActivity's dataList from a list the caller already fetched,
 * and must run on the UI thread because it inflates and adds views. The mode chosen at
 * construction decides whether the list holds posts or users and whether existing rows are removed
 * first. Each branch dismisses the loading dialog, then for every element inflates a card, fills
 * its text, badges and image, attaches a click listener, appends it and clears the activity's
 * searching flag. Images load through Glide from a base address chosen per row, joined with a
 * relative path taken from the item.
 */
package app.ui;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.auth.CategoryPost;
import app.auth.UserProfile2;
import app.auth.Verification;
import app.data.MessageDialog;
import app.net.ApiClient;
import app.holder.MultiTypeHolder;
import codec.FieldCodec;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintSet;

import com.quatetix.box.MainApplication;
import com.quatetix.box.R;
import com.quatetix.box.activities.SearchActivity;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class SearchListUpdater implements Runnable {
    /**
     * Selects the branch in run and is also turned into the 0 or 1 mode passed to each row's click
     * listener.
     */
    public final int mode;
    public final SearchActivity activity;
    /**
     * Raw list whose elements are cast one by one: CategoryPost in modes 0 and 2, UserProfile2 in
     * mode 1 and every other mode. An element of the wrong type throws ClassCastException after
     * the rows before it were already added.
     */
    public final List items;

    public SearchListUpdater(SearchActivity activity, List list, int i) {
        this.mode = i;
        this.activity = activity;
        this.items = list;
    }

    @Override
    public final void run() {
        List items = this.items;
        SearchActivity activity = this.activity;
        // 0 and 2 show posts, 1 and default show users; 2 and default clear the list first
        switch (this.mode) {
            case 0:
                // loadingDialog may be null when no dialog is showing; otherwise it is dismissed
                // before any row is built, even when the list is empty.
                MessageDialog messageDialog = activity.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                // No removeAllViews in this mode, so new rows go after whatever dataList already
                // holds.
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    CategoryPost item = (CategoryPost) it.next();
                    // The inflater is fetched again for each row; with attachToRoot false the row
                    // gets layout params from dataList but is not added until it is filled, at the
                    // end of the loop body.
                    LayoutInflater inflater = activity.getLayoutInflater();
                    LinearLayout container = activity.dataList;
                    View inflate = inflater.inflate(R.layout.search_item, container, false);
                    TextView postTitle = (TextView) inflate.findViewById(R.id.post_title);
                    TextView postIntro = (TextView) inflate.findViewById(R.id.post_intro);
                    ImageView postCover = (ImageView) inflate.findViewById(R.id.post_cover);
                    TextView postAuthor = (TextView) inflate.findViewById(R.id.post_author);
                    TextView postLikes = (TextView) inflate.findViewById(R.id.not_call_recycler_item_post_likes);
                    TextView postReplies = (TextView) inflate.findViewById(R.id.post_comment);
                    TextView postLastReply = (TextView) inflate.findViewById(R.id.post_last_reply);
                    CardView cardContainer = (CardView) inflate.findViewById(R.id.post_card_container);
                    ConstraintLayout prime = (ConstraintLayout) inflate.findViewById(R.id.post_prime);
                    ConstraintLayout recommendPost = (ConstraintLayout) inflate.findViewById(R.id.recommend_post);
                    ConstraintLayout hotPost = (ConstraintLayout) inflate.findViewById(R.id.hot_post);
                    postTitle.setText(item.title);
                    // A fresh ApiClient is built for each row only to pass the content through
                    // replaceEmojis with the activity as context.
                    ApiClient apiService = new ApiClient(5);
                    postIntro.setText(apiService.replaceEmojis(activity, item.content));
                    // item.author must be non-null, or this line throws NullPointerException
                    // partway through the list.
                    postAuthor.setText(item.author.name);
                    // likes and reply are shown as plain decimal text, so 12 likes appear as "12".
                    postLikes.setText(String.valueOf(item.likes));
                    postReplies.setText(String.valueOf(item.reply));
                    // lastReplyAt goes to formatRelativeTime unchanged, and its result becomes the
                    // last-reply label.
                    MultiTypeHolder utility = new MultiTypeHolder(5);
                    String lastReplyAt = item.lastReplyAt;
                    postLastReply.setText(utility.formatRelativeTime(lastReplyAt));
                    // The literals are View.VISIBLE (0) and View.GONE (8): a true flag shows its
                    // badge, a false one removes it from the layout so it takes no space.
                    prime.setVisibility(item.isPrime ? 0 : 8);
                    hotPost.setVisibility(item.isHot ? 0 : 8);
                    recommendPost.setVisibility(item.isRecommend ? 0 : 8);
                    List<String> images = item.images;
                    // true ^ isEmpty() equals !isEmpty(); only images.get(0) becomes the cover, so
                    // a post with three images shows just the first.
                    if (true ^ images.isEmpty()) {
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        MainApplication application = MainApplication.instance;
                        // Backup server when enabled, plain HTTP before API 25
                        String string = new StringBuilder().append(FieldCodec.readBooleanPref(0, "aurora", "backup_api", false) ? "http://203.0.113.10:38080/v2" : Build.VERSION.SDK_INT < 25 ? "http://api.forum.example/v2" : "https://api.forum.example/v2").append(images.get(0)).toString();
                        // Glide ties the request to the activity's lifecycle and fills the cover
                        // view once the image arrives, not during this loop.
                        Glide.with(activity).load(string).into(postCover);
                    } else {
                        // Without images the cover stays empty, so the intro's top edge is
                        // re-anchored to the top of post_content_container: clone copies its
                        // current constraints, connect replaces the intro's top link, applyTo
                        // writes them back.
                        ConstraintSet constraintSet = new ConstraintSet();
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate.findViewById(R.id.post_content_container);
                        constraintSet.clone(constraintLayout);
                        constraintSet.connect(postIntro.getId(), ConstraintSet.TOP, constraintLayout.getId(), ConstraintSet.TOP);
                        constraintSet.applyTo(constraintLayout);
                    }
                    // Post rows built here get listener mode 0, those in mode 2 get 1, and
                    // PostClickListener opens the post by id for both.
                    cardContainer.setOnClickListener(new PostClickListener(activity, item, 0));
                    ViewGroup viewGroup = activity.dataList;
                    viewGroup.addView(inflate);
                    // searching is cleared inside the loop, once per appended row, so an empty
                    // list leaves the flag as it was.
                    activity.searching = false;
                }
                return;
            case 1:
                MessageDialog messageDialog2 = activity.loadingDialog;
                if (messageDialog2 != null) {
                    messageDialog2.dismiss();
                }
                // Users are appended after existing rows, the same way mode 0 appends posts.
                Iterator it2 = items.iterator();
                while (it2.hasNext()) {
                    UserProfile2 userProfile = (UserProfile2) it2.next();
                    LayoutInflater inflater2 = activity.getLayoutInflater();
                    LinearLayout container2 = activity.dataList;
                    View inflate2 = inflater2.inflate(R.layout.search_item_user, container2, false);
                    ImageView userAvatar = (ImageView) inflate2.findViewById(R.id.user_avatar);
                    ImageView levelIcon = (ImageView) inflate2.findViewById(R.id.level_icon);
                    TextView userName = (TextView) inflate2.findViewById(R.id.user_name);
                    CardView cardContainer2 = (CardView) inflate2.findViewById(R.id.card_container);
                    ImageView verifyIcon = (ImageView) inflate2.findViewById(R.id.verify_icon);
                    ImageView genderIcon = (ImageView) inflate2.findViewById(R.id.gender_icon);
                    TextView signature = (TextView) inflate2.findViewById(R.id.not_call_recycler_item_user_signature);
                    // avatarPath is appended to the API base further down, after the badges are
                    // set.
                    String avatar = userProfile.avatarPath;
                    Verification verification = userProfile.verification;
                    // A null verification leaves verify_icon as the layout defines it; types 1 to
                    // 4 pick a badge, and any other type also leaves it unchanged.
                    if (verification != null) {
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        int verifyType = verification.type;
                        if (verifyType == 1) {
                            verifyIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.verify_alpha));
                        } else if (verifyType == 2) {
                            verifyIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.verify_org));
                        } else if (verifyType == 3) {
                            verifyIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.verify_opt));
                        } else if (verifyType == 4) {
                            verifyIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.verify_trans));
                        }
                    }
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // case 1 shares the default branch, so level 1, 0, negative values and
                    // anything above 10 all show level1.
                    switch (userProfile.level) {
                        case 1:
                        default:
                            levelIcon.setImageResource(R.drawable.level1);
                            break;
                        case 2:
                            levelIcon.setImageResource(R.drawable.level2);
                            break;
                        case 3:
                            levelIcon.setImageResource(R.drawable.level3);
                            break;
                        case 4:
                            levelIcon.setImageResource(R.drawable.level4);
                            break;
                        case 5:
                            levelIcon.setImageResource(R.drawable.level5);
                            break;
                        case 6:
                            levelIcon.setImageResource(R.drawable.level6);
                            break;
                        case 7:
                            levelIcon.setImageResource(R.drawable.level7);
                            break;
                        case 8:
                            levelIcon.setImageResource(R.drawable.level8);
                            break;
                        case 9:
                            levelIcon.setImageResource(R.drawable.level9);
                            break;
                        case 10:
                            levelIcon.setImageResource(R.drawable.level10);
                            break;
                    }
                    userName.setText(userProfile.name);
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    MainApplication application2 = MainApplication.instance;
                    // Chosen per row like the cover base in mode 0: when the preference call
                    // returns false, API 24 and lower use the plain http base and API 25 or higher
                    // the https one.
                    String remoteApi = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false) ? "http://203.0.113.10:38080/v2" : Build.VERSION.SDK_INT < 25 ? "http://api.forum.example/v2" : "https://api.forum.example/v2";
                    // The avatar path is joined by string concatenation, so a null avatarPath puts
                    // the text "null" into the address.
                    Glide.with(activity).load(remoteApi + avatar).into(userAvatar);
                    int gender = userProfile.sex;
                    // Sex 1 gives the male icon, 2 the female one and anything else the neutral
                    // one, the same mapping ProfileUpdater uses.
                    if (gender != 1) {
                        if (gender != 2) {
                            genderIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.no));
                        } else {
                            genderIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_female));
                        }
                    } else {
                        genderIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.male));
                    }
                    signature.setText(userProfile.sign);
                    // User rows get OpenProfileListener with mode 0 here and 1 in the default
                    // branch, each bound to that row's profile.
                    cardContainer2.setOnClickListener(new OpenProfileListener(activity, userProfile, 0));
                    ViewGroup viewGroup2 = activity.dataList;
                    viewGroup2.addView(inflate2);
                    // As for posts, the flag is reset once per appended row and not at all when
                    // the list is empty.
                    activity.searching = false;
                }
                return;
            case 2:
                // Mode 2 replaces the results: the dialog is dismissed and dataList is emptied
                // before the loop, so an empty list leaves an empty dataList.
                MessageDialog messageDialog3 = activity.loadingDialog;
                if (messageDialog3 != null) {
                    messageDialog3.dismiss();
                }
                ViewGroup viewGroup3 = activity.dataList;
                viewGroup3.removeAllViews();
                // Rows are built exactly as in mode 0; only the click listener mode differs.
                Iterator it3 = items.iterator();
                while (it3.hasNext()) {
                    CategoryPost item2 = (CategoryPost) it3.next();
                    LayoutInflater inflater3 = activity.getLayoutInflater();
                    LinearLayout container3 = activity.dataList;
                    View inflate3 = inflater3.inflate(R.layout.search_item, container3, false);
                    TextView postTitle2 = (TextView) inflate3.findViewById(R.id.post_title);
                    TextView postIntro2 = (TextView) inflate3.findViewById(R.id.post_intro);
                    ImageView postCover2 = (ImageView) inflate3.findViewById(R.id.post_cover);
                    TextView postAuthor2 = (TextView) inflate3.findViewById(R.id.post_author);
                    TextView postLikes2 = (TextView) inflate3.findViewById(R.id.not_call_recycler_item_post_likes);
                    TextView postReplies2 = (TextView) inflate3.findViewById(R.id.post_comment);
                    TextView postLastReply2 = (TextView) inflate3.findViewById(R.id.post_last_reply);
                    CardView cardContainer3 = (CardView) inflate3.findViewById(R.id.post_card_container);
                    ConstraintLayout prime2 = (ConstraintLayout) inflate3.findViewById(R.id.post_prime);
                    ConstraintLayout recommendPost2 = (ConstraintLayout) inflate3.findViewById(R.id.recommend_post);
                    ConstraintLayout hotPost2 = (ConstraintLayout) inflate3.findViewById(R.id.hot_post);
                    postTitle2.setText(item2.title);
                    ApiClient apiService2 = new ApiClient(5);
                    postIntro2.setText(apiService2.replaceEmojis(activity, item2.content));
                    postAuthor2.setText(item2.author.name);
                    postLikes2.setText(String.valueOf(item2.likes));
                    postReplies2.setText(String.valueOf(item2.reply));
                    MultiTypeHolder utility2 = new MultiTypeHolder(5);
                    String lastReplyAt2 = item2.lastReplyAt;
                    postLastReply2.setText(utility2.formatRelativeTime(lastReplyAt2));
                    prime2.setVisibility(item2.isPrime ? 0 : 8);
                    hotPost2.setVisibility(item2.isHot ? 0 : 8);
                    recommendPost2.setVisibility(item2.isRecommend ? 0 : 8);
                    List<String> images2 = item2.images;
                    // A post with no images keeps an empty cover and takes the constraint change
                    // below instead.
                    if (true ^ images2.isEmpty()) {
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        MainApplication application3 = MainApplication.instance;
                        // Same base choice and path joining as the mode 0 cover.
                        String string2 = new StringBuilder().append(FieldCodec.readBooleanPref(0, "aurora", "backup_api", false) ? "http://203.0.113.10:38080/v2" : Build.VERSION.SDK_INT < 25 ? "http://api.forum.example/v2" : "https://api.forum.example/v2").append(images2.get(0)).toString();
                        Glide.with(activity).load(string2).into(postCover2);
                    } else {
                        ConstraintSet constraintSet2 = new ConstraintSet();
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate3.findViewById(R.id.post_content_container);
                        constraintSet2.clone(constraintLayout2);
                        constraintSet2.connect(postIntro2.getId(), ConstraintSet.TOP, constraintLayout2.getId(), ConstraintSet.TOP);
                        constraintSet2.applyTo(constraintLayout2);
                    }
                    // Listener mode 1 here, against 0 in mode 0; both open the same post.
                    cardContainer3.setOnClickListener(new PostClickListener(activity, item2, 1));
                    ViewGroup viewGroup4 = activity.dataList;
                    viewGroup4.addView(inflate3);
                    // Cleared once per row; unchanged when the list is empty.
                    activity.searching = false;
                }
                return;
            default:
                // The default branch serves every mode other than 0, 1 and 2, negatives included:
                // it clears dataList, then lists users as mode 1 does.
                MessageDialog messageDialog4 = activity.loadingDialog;
                if (messageDialog4 != null) {
                    messageDialog4.dismiss();
                }
                ViewGroup viewGroup5 = activity.dataList;
                // Removing all rows first means the user rows replace any earlier results rather
                // than following them.
                viewGroup5.removeAllViews();
                Iterator it4 = items.iterator();
                while (it4.hasNext()) {
                    UserProfile2 userProfile2 = (UserProfile2) it4.next();
                    LayoutInflater inflater4 = activity.getLayoutInflater();
                    LinearLayout container4 = activity.dataList;
                    View inflate4 = inflater4.inflate(R.layout.search_item_user, container4, false);
                    ImageView userAvatar2 = (ImageView) inflate4.findViewById(R.id.user_avatar);
                    ImageView levelIcon2 = (ImageView) inflate4.findViewById(R.id.level_icon);
                    TextView userName2 = (TextView) inflate4.findViewById(R.id.user_name);
                    CardView cardContainer4 = (CardView) inflate4.findViewById(R.id.card_container);
                    ImageView verifyIcon2 = (ImageView) inflate4.findViewById(R.id.verify_icon);
                    ImageView genderIcon2 = (ImageView) inflate4.findViewById(R.id.gender_icon);
                    TextView signature2 = (TextView) inflate4.findViewById(R.id.not_call_recycler_item_user_signature);
                    String avatar2 = userProfile2.avatarPath;
                    Verification verification2 = userProfile2.verification;
                    // As in mode 1, a null verification or a type outside 1 to 4 leaves the verify
                    // icon as the layout defines it.
                    if (verification2 != null) {
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        int verifyType2 = verification2.type;
                        if (verifyType2 == 1) {
                            verifyIcon2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.verify_alpha));
                        } else if (verifyType2 == 2) {
                            verifyIcon2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.verify_org));
                        } else if (verifyType2 == 3) {
                            verifyIcon2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.verify_opt));
                        } else if (verifyType2 == 4) {
                            verifyIcon2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.verify_trans));
                        }
                    }
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // Levels outside 2 to 10 show the level1 badge, as in mode 1.
                    switch (userProfile2.level) {
                        case 1:
                        default:
                            levelIcon2.setImageResource(R.drawable.level1);
                            break;
                        case 2:
                            levelIcon2.setImageResource(R.drawable.level2);
                            break;
                        case 3:
                            levelIcon2.setImageResource(R.drawable.level3);
                            break;
                        case 4:
                            levelIcon2.setImageResource(R.drawable.level4);
                            break;
                        case 5:
                            levelIcon2.setImageResource(R.drawable.level5);
                            break;
                        case 6:
                            levelIcon2.setImageResource(R.drawable.level6);
                            break;
                        case 7:
                            levelIcon2.setImageResource(R.drawable.level7);
                            break;
                        case 8:
                            levelIcon2.setImageResource(R.drawable.level8);
                            break;
                        case 9:
                            levelIcon2.setImageResource(R.drawable.level9);
                            break;
                        case 10:
                            levelIcon2.setImageResource(R.drawable.level10);
                            break;
                    }
                    userName2.setText(userProfile2.name);
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    MainApplication application4 = MainApplication.instance;
                    // Base picked per row from the preference call and the API level, exactly as
                    // in mode 1.
                    String remoteApi2 = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false) ? "http://203.0.113.10:38080/v2" : Build.VERSION.SDK_INT < 25 ? "http://api.forum.example/v2" : "https://api.forum.example/v2";
                    // The avatar address is the base immediately followed by avatarPath.
                    Glide.with(activity).load(remoteApi2 + avatar2).into(userAvatar2);
                    int gender2 = userProfile2.sex;
                    // Same sex-to-icon mapping as mode 1: 1 male, 2 female, anything else neutral.
                    if (gender2 != 1) {
                        if (gender2 != 2) {
                            genderIcon2.setImageDrawable(activity.getResources().getDrawable(R.drawable.no));
                        } else {
                            genderIcon2.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_female));
                        }
                    } else {
                        genderIcon2.setImageDrawable(activity.getResources().getDrawable(R.drawable.male));
                    }
                    signature2.setText(userProfile2.sign);
                    // Listener mode 1 here, against 0 in mode 1, with the row's own profile.
                    cardContainer4.setOnClickListener(new OpenProfileListener(activity, userProfile2, 1));
                    ViewGroup viewGroup6 = activity.dataList;
                    viewGroup6.addView(inflate4);
                    // searching is cleared after each row, so an empty list leaves it unchanged
                    // here too.
                    activity.searching = false;
                }
                return;
        }
    }
}
