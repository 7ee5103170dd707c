/*
 * Fills a ProfileListActivity's itemList container with one inflated card per element of the given
 * list, after closing the activity's loading dialog. Modes 0 and 1 render user entries with
 * avatar, level, verification, role and signature, and differ only in the mode given to
 * ProfileClickListener. Mode 2 renders posts and any other mode renders replies, each wired to
 * ActionClickListener2. It touches views, so it must run on the UI thread. It only appends to the
 * container and never clears it.
 */
package app.ui;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import codec.FieldCodec;
import app.data.MessageDialog;
import app.holder.MultiTypeHolder;
import app.auth.CategoryPost;
import app.auth.ReplyInProfile;
import app.auth.UserProfile2;
import app.auth.Verification;
import app.net.ApiClient;

import com.quatetix.box.MainApplication;
import com.quatetix.box.R;
import com.quatetix.box.activities.ProfileListActivity;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class PopulateListRunnable implements Runnable {
    /**
     * Chooses the row type: 0 and 1 for users, 2 for posts, anything else for replies. The
     * elements of items must match, since each one is cast without a check.
     */
    public final int mode;
    public final ProfileListActivity activity;
    /**
     * Raw list whose elements are cast to UserProfile2, CategoryPost or ReplyInProfile according
     * to mode. A wrong element type throws ClassCastException partway through, and rows added
     * before it stay in the container.
     */
    public final List items;

    public PopulateListRunnable(ProfileListActivity activity, List items, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() {
        List list = this.items;
        final ProfileListActivity profileListActivity = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(profileListActivity, "this$0");
                // loadingDialog may be null when none was shown. It is closed before any rows are
                // built, so an empty list still dismisses it and simply adds nothing.
                MessageDialog messageDialog = profileListActivity.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    UserProfile2 userItem = (UserProfile2) it.next();
                    LinearLayout itemList = profileListActivity.itemList;
                    // itemList is late-initialised; it is checked here for the inflate parent and
                    // again before addView, on every row.
                    if (itemList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("itemList");
                        throw null;
                    }
                    // Inflating against the container with attachToRoot false gives the row the
                    // container's layout params without attaching it; addView at the end of the
                    // loop attaches it.
                    View inflate = profileListActivity.getLayoutInflater().inflate(R.layout.item_user, itemList, false);
                    ImageView avatar = inflate.findViewById(R.id.avatar);
                    ImageView levelIcon = inflate.findViewById(R.id.levelIcon);
                    TextView username = inflate.findViewById(R.id.username);
                    CardView cardView = inflate.findViewById(R.id.userCard);
                    ImageView verificationIcon = inflate.findViewById(R.id.verificationIcon);
                    ImageView roleIcon = inflate.findViewById(R.id.roleIcon);
                    TextView signature = inflate.findViewById(R.id.signature);
                    String picture = userItem.avatar;
                    Verification verification = userItem.verification;
                    // A user with no verification, or with a type outside 1 to 4, leaves
                    // verificationIcon as inflated.
                    if (verification != null) {
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        Intrinsics.checkNotNull(verificationIcon);
                        switch (verification.type) {
                            case 1:
                                verificationIcon.setImageDrawable(ContextCompat.getDrawable(profileListActivity, R.drawable.ic_verify_business));
                                break;
                            case 2:
                                verificationIcon.setImageDrawable(ContextCompat.getDrawable(profileListActivity, R.drawable.ic_verify_personal));
                                break;
                            case 3:
                                verificationIcon.setImageDrawable(ContextCompat.getDrawable(profileListActivity, R.drawable.ic_verify_org));
                                break;
                            case 4:
                                verificationIcon.setImageDrawable(ContextCompat.getDrawable(profileListActivity, R.drawable.ic_verify_vip));
                                break;
                        }
                    }
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Intrinsics.checkNotNull(levelIcon);
                    // Levels 2 to 10 each pick their own icon. Every other value, including 1, 0,
                    // negatives and anything above 10, shows the level 1 icon; for example, level
                    // 11 shows ic_lvl1.
                    switch (userItem.level) {
                        case 2:
                            levelIcon.setImageResource(R.drawable.ic_lvl2);
                            break;
                        case 3:
                            levelIcon.setImageResource(R.drawable.ic_lvl3);
                            break;
                        case 4:
                            levelIcon.setImageResource(R.drawable.ic_lvl4);
                            break;
                        case 5:
                            levelIcon.setImageResource(R.drawable.ic_lvl5);
                            break;
                        case 6:
                            levelIcon.setImageResource(R.drawable.ic_lvl6);
                            break;
                        case 7:
                            levelIcon.setImageResource(R.drawable.ic_lvl7);
                            break;
                        case 8:
                            levelIcon.setImageResource(R.drawable.ic_lvl8);
                            break;
                        case 9:
                            levelIcon.setImageResource(R.drawable.ic_lvl9);
                            break;
                        case 10:
                            levelIcon.setImageResource(R.drawable.ic_lvl10);
                            break;
                        default:
                            levelIcon.setImageResource(R.drawable.ic_lvl1);
                            break;
                    }
                    username.setText(userItem.username);
                    // Glide is bound to the activity, so image loads follow that activity's
                    // lifecycle.
                    RequestManager request = Glide.with(profileListActivity);
                    StringBuilder sb = new StringBuilder();
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    MainApplication application = MainApplication.instance;
                    // The avatar URL is the API base followed by the user's avatar path. The
                    // backup_api flag in the "aurora" preferences picks the backup host; otherwise
                    // the choice depends on the API level, exactly as in the log line of
                    // SettingSwitchListener. The path is appended with no separator added.
                    boolean readBooleanPref = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false);
                    sb.append(readBooleanPref ? "http://203.0.113.10:38080/v2" : Build.VERSION.SDK_INT < 25 ? "http://api.nimbus-hub.example/v2" : "https://api.nimbus-hub.example/v2");
                    sb.append(picture);
                    request.load(sb.toString()).into(avatar);
                    int i = userItem.role;
                    // Role 1 shows the vip drawable, role 2 shows user_top_star, and any other
                    // role shows header_background.
                    int t = i == 1 ? R.drawable.vip : i == 2 ? R.drawable.user_top_star : R.drawable.header_background;
                    // Resources.getDrawable(int) takes no theme, so this drawable is resolved
                    // without the activity theme, unlike the ContextCompat calls above.
                    roleIcon.setImageDrawable(profileListActivity.getResources().getDrawable(t));
                    signature.setText(userItem.signature);
                    // Rows built in mode 0 pass 0 to ProfileClickListener; this is the only
                    // difference from mode 1.
                    cardView.setOnClickListener(new ProfileClickListener(profileListActivity, userItem, 0));
                    LinearLayout itemList2 = profileListActivity.itemList;
                    if (itemList2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("itemList");
                        throw null;
                    }
                    // Rows are appended in list order, after any rows the container already holds.
                    itemList2.addView(inflate);
                }
                return;
            }
            // Same rendering as mode 0 for UserProfile2 entries; only the click listener mode at
            // the end differs.
            case 1: {
                Intrinsics.checkNotNullParameter(profileListActivity, "this$0");
                MessageDialog messageDialog2 = profileListActivity.loadingDialog;
                if (messageDialog2 != null) {
                    messageDialog2.dismiss();
                }
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    UserProfile2 userItem2 = (UserProfile2) it2.next();
                    LinearLayout itemList3 = profileListActivity.itemList;
                    if (itemList3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("itemList");
                        throw null;
                    }
                    View inflate2 = profileListActivity.getLayoutInflater().inflate(R.layout.item_user, itemList3, false);
                    ImageView avatar2 = inflate2.findViewById(R.id.avatar);
                    ImageView levelIcon2 = inflate2.findViewById(R.id.levelIcon);
                    TextView username2 = inflate2.findViewById(R.id.username);
                    CardView cardView2 = inflate2.findViewById(R.id.userCard);
                    ImageView verificationIcon2 = inflate2.findViewById(R.id.verificationIcon);
                    ImageView roleIcon2 = inflate2.findViewById(R.id.roleIcon);
                    TextView signature2 = inflate2.findViewById(R.id.signature);
                    String picture2 = userItem2.avatar;
                    Verification verification2 = userItem2.verification;
                    if (verification2 != null) {
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        Intrinsics.checkNotNull(verificationIcon2);
                        switch (verification2.type) {
                            case 1:
                                verificationIcon2.setImageDrawable(ContextCompat.getDrawable(profileListActivity, R.drawable.ic_verify_business));
                                break;
                            case 2:
                                verificationIcon2.setImageDrawable(ContextCompat.getDrawable(profileListActivity, R.drawable.ic_verify_personal));
                                break;
                            case 3:
                                verificationIcon2.setImageDrawable(ContextCompat.getDrawable(profileListActivity, R.drawable.ic_verify_org));
                                break;
                            case 4:
                                verificationIcon2.setImageDrawable(ContextCompat.getDrawable(profileListActivity, R.drawable.ic_verify_vip));
                                break;
                        }
                    }
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Intrinsics.checkNotNull(levelIcon2);
                    switch (userItem2.level) {
                        case 2:
                            levelIcon2.setImageResource(R.drawable.ic_lvl2);
                            break;
                        case 3:
                            levelIcon2.setImageResource(R.drawable.ic_lvl3);
                            break;
                        case 4:
                            levelIcon2.setImageResource(R.drawable.ic_lvl4);
                            break;
                        case 5:
                            levelIcon2.setImageResource(R.drawable.ic_lvl5);
                            break;
                        case 6:
                            levelIcon2.setImageResource(R.drawable.ic_lvl6);
                            break;
                        case 7:
                            levelIcon2.setImageResource(R.drawable.ic_lvl7);
                            break;
                        case 8:
                            levelIcon2.setImageResource(R.drawable.ic_lvl8);
                            break;
                        case 9:
                            levelIcon2.setImageResource(R.drawable.ic_lvl9);
                            break;
                        case 10:
                            levelIcon2.setImageResource(R.drawable.ic_lvl10);
                            break;
                        default:
                            levelIcon2.setImageResource(R.drawable.ic_lvl1);
                            break;
                    }
                    username2.setText(userItem2.username);
                    RequestManager request2 = Glide.with(profileListActivity);
                    StringBuilder sb2 = new StringBuilder();
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    MainApplication application2 = MainApplication.instance;
                    boolean readBooleanPref2 = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false);
                    sb2.append(readBooleanPref2 ? "http://203.0.113.10:38080/v2" : Build.VERSION.SDK_INT < 25 ? "http://api.nimbus-hub.example/v2" : "https://api.nimbus-hub.example/v2");
                    sb2.append(picture2);
                    request2.load(sb2.toString()).into(avatar2);
                    int i2 = userItem2.role;
                    int t2 = i2 == 1 ? R.drawable.vip : i2 == 2 ? R.drawable.user_top_star : R.drawable.header_background;
                    roleIcon2.setImageDrawable(profileListActivity.getResources().getDrawable(t2));
                    signature2.setText(userItem2.signature);
                    // Passes 1 here, where mode 0 passes 0.
                    cardView2.setOnClickListener(new ProfileClickListener(profileListActivity, userItem2, 1));
                    LinearLayout itemList4 = profileListActivity.itemList;
                    if (itemList4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("itemList");
                        throw null;
                    }
                    itemList4.addView(inflate2);
                }
                return;
            }
            // Post rows show the title, the content after emoji replacement through ApiClient(5),
            // and createdAt formatted as relative time by MultiTypeHolder(5).
            case 2: {
                Intrinsics.checkNotNullParameter(profileListActivity, "this$0");
                MessageDialog messageDialog3 = profileListActivity.loadingDialog;
                if (messageDialog3 != null) {
                    messageDialog3.dismiss();
                }
                Iterator it3 = list.iterator();
                while (it3.hasNext()) {
                    CategoryPost categoryPost = (CategoryPost) it3.next();
                    LinearLayout itemList5 = profileListActivity.itemList;
                    if (itemList5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("itemList");
                        throw null;
                    }
                    View inflate3 = profileListActivity.getLayoutInflater().inflate(R.layout.item_topic, itemList5, false);
                    TextView postTitle = inflate3.findViewById(R.id.postTitle);
                    TextView postDesc = inflate3.findViewById(R.id.postDesc);
                    TextView postTime = inflate3.findViewById(R.id.postTime);
                    CardView cardView3 = inflate3.findViewById(R.id.postListItem);
                    postTitle.setText(categoryPost.title);
                    postDesc.setText(new ApiClient(5).replaceEmojis(profileListActivity, categoryPost.content));
                    postTime.setText(new MultiTypeHolder(5).formatRelativeTime(categoryPost.createdAt));
                    // ActionClickListener2 gets mode 3 and this post, so a tap is handled with
                    // this row's own data.
                    cardView3.setOnClickListener(new ActionClickListener2(profileListActivity, 3, categoryPost));
                    LinearLayout itemList6 = profileListActivity.itemList;
                    if (itemList6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("itemList");
                        throw null;
                    }
                    itemList6.addView(inflate3);
                }
                return;
            }
            // Every mode other than 0, 1 and 2 renders ReplyInProfile rows, so an unexpected mode
            // is treated as replies.
            default: {
                Intrinsics.checkNotNullParameter(profileListActivity, "this$0");
                MessageDialog messageDialog4 = profileListActivity.loadingDialog;
                if (messageDialog4 != null) {
                    messageDialog4.dismiss();
                }
                Iterator it4 = list.iterator();
                while (it4.hasNext()) {
                    ReplyInProfile replyInProfile = (ReplyInProfile) it4.next();
                    LinearLayout itemList7 = profileListActivity.itemList;
                    if (itemList7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("itemList");
                        throw null;
                    }
                    View inflate4 = profileListActivity.getLayoutInflater().inflate(R.layout.item_reply, itemList7, false);
                    TextView postTitle2 = inflate4.findViewById(R.id.postTitle);
                    TextView postContent = inflate4.findViewById(R.id.postContent);
                    TextView postTime2 = inflate4.findViewById(R.id.postTime);
                    TextView replyActionLabel = inflate4.findViewById(R.id.replyActionLabel);
                    TextView replyActionIcon = inflate4.findViewById(R.id.replyActionIcon);
                    TextView ipAddress = inflate4.findViewById(R.id.ipAddress);
                    TextView replyExtra = inflate4.findViewById(2131231565);
                    // The reply's post title is wrapped in a fixed label and book-title brackets;
                    // for example, a post titled Hello shows as 回复于《Hello》.
                    postTitle2.setText("回复于《" + replyInProfile.postTitle + "》");
                    postContent.setText(new ApiClient(5).replaceEmojis(profileListActivity, replyInProfile.content));
                    // createdAt goes through the same relative-time formatter the post rows use.
                    postTime2.setText(new MultiTypeHolder(5).formatRelativeTime(replyInProfile.createdAt));
                    ((ConstraintLayout) inflate4.findViewById(R.id.replyImageLayout)).setVisibility(8);
                    ((CardView) inflate4.findViewById(R.id.replyListItem)).setOnClickListener(new ActionClickListener2(profileListActivity, 4, replyInProfile));
                    // Just above, the reply image area is hidden for every row and the whole card
                    // opens through ActionClickListener2 in mode 4 with this reply.
                    LinearLayout itemList8 = profileListActivity.itemList;
                    if (itemList8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("itemList");
                        throw null;
                    }
                    itemList8.addView(inflate4);
                }
                return;
            }
        }
    }
}
