/*
 * Rebuilds the reply list of a post screen on the UI thread from one page of replies. It first
 * resets the page spinner to the given titles and selection and shows or hides the post and sort
 * containers. Then it clears the replies container and inflates one view per reply. Each view gets
 * the author's name, level, verification icon and avatar, the floor label, the time, the content
 * and any images. It also gets reply, delete and profile click handlers. Finally it hides the
 * pull-down indicators and posts delayed scroll and follow-up tasks to the main looper. The
 * spinner, containers and flags it writes are fields shared with PostActivity.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.auth.PostAuthorInfo;
import app.auth.Reply;
import app.auth.Verification;
import app.data.TokenStore;
import app.net.ApiClient;
import androidx.core.content.ContextCompat;
import app.util.TimeFormatter;

import codec.FieldCodec;

import com.quatetix.box.MainApplication;
import com.quatetix.box.R;
import com.quatetix.box.activities.PostActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class RepliesUpdater implements Runnable {
    public final PostActivity activity;
    /**
     * Page titles shown in the spinner. The spinner selection is clamped to this list's size, so
     * it must not be empty.
     */
    public final ArrayList pages;
    /**
     * Zero-based index of the page to select in the spinner.
     */
    public final int currentPage;
    /**
     * When true, the post body and sort controls are shown, and postVisible records the choice.
     */
    public final boolean showContainers;
    public final List replies;
    public final boolean needsScroll;
    public final boolean scrollToTop;
    /**
     * Passed on to DeferredUiTask along with the replies once the views are built.
     */
    public final int targetPosition;

    public RepliesUpdater(PostActivity postActivity, ArrayList arrayList, int currentPage, boolean showContainers, List replies, boolean needsScroll, boolean scrollToTop, int targetPosition) {
        this.activity = postActivity;
        this.pages = arrayList;
        this.currentPage = currentPage;
        this.showContainers = showContainers;
        this.replies = replies;
        this.needsScroll = needsScroll;
        this.scrollToTop = scrollToTop;
        this.targetPosition = targetPosition;
    }

    @Override
    public final void run() {
        PostActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");

        ArrayList pageSnapshot = this.pages;
        Intrinsics.checkNotNullParameter(pageSnapshot, "$pageSnapshot");

        List replies = this.replies;
        Intrinsics.checkNotNullParameter(replies, "$replies");

        // A new adapter is built every run and stored on the activity, so later spinner code sees
        // the current titles.
        final ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, pageSnapshot);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final int i = this.currentPage;
        activity.pageSpinnerAdapter = arrayAdapter;
        Spinner spinner = activity.pageSpinner;
        if (spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageSpinner");
            throw null;
        }
        spinner.setAdapter(arrayAdapter);
        // Set before setSelection so the activity's selection listener can skip the change made
        // here instead of treating it as a user page switch.
        activity.ignoreNextSelection = true;
        Spinner spinner2 = activity.pageSpinner;
        if (spinner2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageSpinner");
            throw null;
        }
        // Clamps the index to the list. For example, with 3 titles an index of 5 selects 2. An
        // empty list gives the range 0..-1, which coerceIn rejects with an exception.
        spinner2.setSelection(RangesKt.coerceIn(i, 0, pageSnapshot.size() - 1));

        if (this.showContainers) {
            View view = activity.postContainer;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("postContainer");
                throw null;
            }
            view.setVisibility(View.VISIBLE);
            View view2 = activity.sortContainer;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sortContainer");
                throw null;
            }
            view2.setVisibility(View.VISIBLE);
            activity.postVisible = true;
        } else {
            View view3 = activity.postContainer;
            if (view3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("postContainer");
                throw null;
            }
            view3.setVisibility(View.GONE);
            View view4 = activity.sortContainer;
            if (view4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sortContainer");
                throw null;
            }
            view4.setVisibility(View.GONE);
            activity.postVisible = false;
        }

        ViewGroup container = activity.repliesContainer;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repliesContainer");
            throw null;
        }

        // Old reply views are removed first, so each run shows only the given page.
        container.removeAllViews();
        View view5 = activity.replyLoadProgressBar;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("replyLoadProgressBar");
            throw null;
        }

        view5.setVisibility(View.GONE);
        Iterator iterator = replies.iterator();

        while (iterator.hasNext()) {
            final Reply reply = (Reply) iterator.next();
            final PostAuthorInfo postAuthorInfo = reply.replyUser;
            View view6;

            // A reply that quotes another reply needs both replyId and replyData. It gets the full
            // layout with the quoted author, floor, time and text. Otherwise the plain item layout
            // is used.
            if (reply.replyId == null || reply.replyData == null) {
                view6 = activity.getLayoutInflater().inflate(R.layout.app_reply_item, (ViewGroup) activity.repliesContainer, false);
            } else {
                view6 = LayoutInflater.from(activity).inflate(R.layout.app_reply_full, (ViewGroup) activity.repliesContainer, false);

                int floor = reply.replyData.floor;
                ((TextView) view6.findViewById(R.id.reply_original_content)).setText("回复于:" + reply.replyData.nickname);

                TextView originalFloor = (TextView) view6.findViewById(R.id.reply_original_floor);
                // Floors 1 to 3 get fixed labels. Any other floor is formatted by
                // FieldCodec.concatLong with "#".
                switch (floor) {
                    case 1: originalFloor.setText("沙发"); break;
                    case 2: originalFloor.setText("板凳"); break;
                    case 3: originalFloor.setText("地板"); break;
                    default: originalFloor.setText(FieldCodec.concatLong(floor, "#")); break;
                }

                ((TextView) view6.findViewById(R.id.reply_original_time)).setText(new TimeFormatter(5).format(reply.replyData.createdAt));
                ((TextView) view6.findViewById(R.id.reply_original_text)).setText(new ApiClient(5).replaceEmojis(activity, reply.replyData.content));
            }

            ImageView verificationIcon = (ImageView) view6.findViewById(R.id.postOwnerVerification);
            TextView userName = (TextView) view6.findViewById(R.id.postOwnerName);
            ImageView userAvatar = (ImageView) view6.findViewById(R.id.postOwnerAvatar);
            TextView replyFloor = (TextView) view6.findViewById(R.id.replyFloor);
            TextView replyTime = (TextView) view6.findViewById(R.id.replyTime);
            TextView replyContent = (TextView) view6.findViewById(R.id.replyContent);
            ImageView userLevel = (ImageView) view6.findViewById(R.id.userLevel);

            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            int levelResId = 2131165437;
            // Levels 2 to 10 pick their own badge. Any other level, including 1, 0 or out-of-range
            // values, keeps the first resource.
            switch (postAuthorInfo.level) {
                case 2: levelResId = 2131165439; break;
                case 3: levelResId = 2131165440; break;
                case 4: levelResId = 2131165441; break;
                case 5: levelResId = 2131165442; break;
                case 6: levelResId = 2131165443; break;
                case 7: levelResId = 2131165444; break;
                case 8: levelResId = 2131165445; break;
                case 9: levelResId = 2131165446; break;
                case 10: levelResId = 2131165438; break;
            }
            userLevel.setImageResource(levelResId);

            Verification userVerification = postAuthorInfo.verify;
            // With no verification, or an unmatched type, the icon keeps whatever the layout sets.
            if (userVerification != null) {
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // Unknown verification types leave the icon unchanged.
                int verificationIconRes = 0;
                switch (userVerification.type) {
                    case 1: verificationIconRes = 2131165598; break;
                    case 2: verificationIconRes = 2131165596; break;
                    case 3: verificationIconRes = 2131165599; break;
                    case 4: verificationIconRes = 2131165597; break;
                }
                if (verificationIconRes != 0) {
                    verificationIcon.setImageDrawable(ContextCompat.getDrawable(activity, verificationIconRes));
                }
            }

            userName.setText(postAuthorInfo.nickname);

            RequestManager avatarRequests = Glide.with(activity);
            StringBuilder avatarUrlBuilder = new StringBuilder();
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            MainApplication mainApplication = MainApplication.instance;

            // The avatar host depends on the "backup_api" flag in the "aurora" preferences.
            // Without it, devices below API 25 use the HTTP base and newer ones use HTTPS. The
            // author's avatar path is appended as is.
            String baseUrl = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false) ? "http://203.0.113.10:38080/v2" :
                    (Build.VERSION.SDK_INT < 25) ? "http://api.backend.example/v2" : "https://api.backend.example/v2";
            avatarUrlBuilder.append(baseUrl).append(postAuthorInfo.avatar);
            avatarRequests.load(avatarUrlBuilder.toString()).into(userAvatar);

            int floor = reply.floor;
            switch (floor) {
                case 1: replyFloor.setText("沙发"); break;
                case 2: replyFloor.setText("板凳"); break;
                case 3: replyFloor.setText("地板"); break;
                default: replyFloor.setText(FieldCodec.concatLong(floor, "#")); break;
            }

            replyTime.setText(new TimeFormatter(5).format(reply.createdAt));
            replyContent.setMovementMethod(LinkMovementMethod.getInstance());
            // Null content is rendered as an empty string, so renderContent always gets a non-null
            // text.
            PostActivity.renderContent(activity, replyContent, reply.content != null ? reply.content : "");
            replyContent.setOnLongClickListener(new ContentLongClickListener(activity, replyContent));

            ((TextView) view6.findViewById(R.id.replyReplyButton)).setOnClickListener(new PostReplyClickListener(activity, reply, 2));

            TextView deleteButton = (TextView) view6.findViewById(R.id.replyDeleteButton);
            ImageView deleteIcon = (ImageView) view6.findViewById(R.id.replyDeleteIcon);

            int replyAuthorUid = reply.replyUser.uid;
            new HashMap<>();

            new LinkedHashSet();
            Intrinsics.checkNotNullExpressionValue(activity.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
            Intrinsics.checkNotNullExpressionValue(activity.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");

            SharedPreferences tokenPrefs = TokenStore.getPrefs();
            // The signed-in uid is stored as a long and cut to int here. A missing entry gives 0.
            int currentUid = (int) tokenPrefs.getLong("uid", 0L);
            TokenStore.getToken();

            // The delete controls appear for the reply's own author or when permissions maps
            // "reply_delete" to TRUE. A missing key compares unequal, so it counts as no
            // permission.
            boolean canDeleteReply = (replyAuthorUid == currentUid) || Intrinsics.areEqual(activity.permissions.get("reply_delete"), Boolean.TRUE);

            // There is no else branch. Without permission the controls keep the visibility set in
            // the layout.
            if (canDeleteReply) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteIcon.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new PostReplyClickListener(activity, reply, 3));
            }

            final List<String> imageList = reply.images;
            // reply.images must be non-null. An empty list leaves the image area untouched.
            if (!imageList.isEmpty()) {
                LinearLayout imageContainer = (LinearLayout) view6.findViewById(R.id.imageslinear_layout);
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                // Horizontal padding of 32 dp, converted to pixels for the display density. For
                // example, 64 px at density 2.0.
                int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.0f, activity.getResources().getDisplayMetrics());
                imageContainer.setPadding(paddingPx, 0, paddingPx, 0);
                imageContainer.removeAllViews();

                for (int imageIndex = 0, size = imageList.size(); imageIndex < size; imageIndex++) {
                    View linkedImageView = LayoutInflater.from(activity).inflate(R.layout.app_single_image, (ViewGroup) activity.imagesList, false);
                    ImageView rawImageView = (ImageView) linkedImageView.findViewById(R.id.app_single_image);
                    rawImageView.setMaxWidth((rawImageView.getWidth() / 9) * 16);

                    RequestManager imageRequests = Glide.with(activity);
                    StringBuilder imageUrlBuilder = new StringBuilder();
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    MainApplication mainApplication2 = MainApplication.instance;

                    // Image URLs use the same base-host choice as the avatar, made again for each
                    // image.
                    String baseUrl2 = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false) ? "http://203.0.113.10:38080/v2" :
                            (Build.VERSION.SDK_INT < 25) ? "http://api.backend.example/v2" : "https://api.backend.example/v2";
                    String imageSuffix = imageList.get(imageIndex);
                    String fullImageUrl = imageUrlBuilder.append(baseUrl2).append(imageSuffix).toString();

                    imageRequests.load(fullImageUrl).into(rawImageView);

                    // The listener gets the full list and this image's index, so the opened viewer
                    // can start at the tapped image.
                    rawImageView.setOnClickListener(new ImageOpenListener(activity, imageList, imageIndex, 2));
                    imageContainer.addView(linkedImageView);
                }
            }

            ((CardView) view6.findViewById(R.id.postOwnerCard)).setOnClickListener(new AuthorProfileClickListener(activity, postAuthorInfo, 1));
            ViewGroup existingContainer = activity.repliesContainer;
            if (existingContainer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("repliesContainer");
                throw null;
            }
            // The view is added only after all its listeners and content are set.
            existingContainer.addView(view6);
        }

        activity.pullDownTip.setVisibility(View.GONE);
        activity.pullDownProgressBar.setVisibility(View.GONE);

        // Scrolls are posted 100 ms later on the main looper, after the new views have been added.
        // PostActivityRunnable type 9 handles scroll-to-top, and type 8 scrolls to the end of the content.
        if (this.needsScroll) {
            if (this.scrollToTop) {
                new Handler(Looper.getMainLooper()).postDelayed(new PostActivityRunnable(activity, 9), 100L);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new PostActivityRunnable(activity, 8), 100L);
            }
        }

        final int targetFloor = this.targetPosition;
        // Runs 100 ms later, like the scroll tasks, so it sees the views added above.
        new Handler(Looper.getMainLooper()).postDelayed(new DeferredUiTask(activity, replies, targetFloor, 0), 100L);
    }
}
