/*
 * Rebuilds a post page's reply list in PostActivity from data already fetched, so it must run on
 * the main thread, where views may be changed. It first rebinds the page spinner to a new adapter
 * over pageSnapshot, raises ignoreNextSelection, and selects the clamped page. It then shows or
 * hides the post and sort containers according to isPostPvData. Next it clears repliesContainer
 * and inflates one view per Reply in list order, filling in quote, level and verification icons,
 * avatar, floor, time, content, images and action buttons. Finally it hides the pull-down
 * indicators and, if fastScroll is set, posts a PostActivityTask to the main looper.
 */
package app.ui;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.quatetix.box.MainApplication;
import com.quatetix.box.activities.PostActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.auth.PostAuthorInfo;
import app.auth.ReReply;
import app.auth.Reply;
import app.auth.Verification;
import app.data.TokenStore;
import app.holder.MultiTypeHolder;
import app.net.ApiClient;
import codec.FieldCodec;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import kotlin.ranges.RangesKt;

public final class PostRepliesUpdater implements Runnable {
    public final PostActivity activity;
    /**
     * Page labels for the spinner; its size fixes the highest selectable index.
     */
    public final ArrayList pageSnapshot;
    /**
     * Requested spinner index; it is clamped into range before use rather than trusted.
     */
    public final int page;
    public final boolean isPostPvData;
    public final List replies;
    /**
     * Only when true is a follow-up task scheduled after the rebuild.
     */
    public final boolean fastScroll;
    /**
     * Read only when fastScroll is true, where it selects the task mode and delay.
     */
    public final boolean loadAllPages;

    public PostRepliesUpdater(PostActivity activity, ArrayList<String> pageSnapshot, int page, boolean isPostPvData, List<Reply> replies, boolean fastScroll, boolean loadAllPages) {
        this.activity = activity;
        this.pageSnapshot = pageSnapshot;
        this.page = page;
        this.isPostPvData = isPostPvData;
        this.replies = replies;
        this.fastScroll = fastScroll;
        this.loadAllPages = loadAllPages;
    }

    @Override
    public final void run() {
        PostActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ArrayList pageSnapshot = this.pageSnapshot;
        Intrinsics.checkNotNullParameter(pageSnapshot, "$pageSnapshot");
        List replies = this.replies;
        Intrinsics.checkNotNullParameter(replies, "$replies");
        (activity.pageSpinnerAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, pageSnapshot))
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner pageSpinner = activity.pageSpinner;
        if (pageSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageSpinner");
            throw null;
        }
        // A new adapter is made on every run and stored on the activity, so the spinner always
        // reflects the current pageSnapshot; it is read back from that field here.
        ArrayAdapter pageSpinnerAdapter = activity.pageSpinnerAdapter;
        if (pageSpinnerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageSpinnerAdapter");
            throw null;
        }
        pageSpinner.setAdapter(pageSpinnerAdapter);
        // Raised before the selection below changes; this runnable never clears it, so resetting
        // it is left to the activity.
        activity.ignoreNextSelection = true;
        AdapterView spinnerView = activity.pageSpinner;
        if (spinnerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageSpinner");
            throw null;
        }
        // With 5 pages lastIndex is 4, so page 7 selects 4 and page -1 selects 0. An empty
        // pageSnapshot gives lastIndex -1, and coerceIn then throws IllegalArgumentException
        // because 0..-1 is an empty range.
        int lastIndex = pageSnapshot.size() - 1;
        // keep the requested page inside the spinner's range
        spinnerView.setSelection(RangesKt.coerceIn(this.page, 0, lastIndex));
        // 0 is View.VISIBLE and 8 is View.GONE; postVisible records which case was applied, so it
        // stays in step with the views.
        if (isPostPvData) {
            View postContainer = activity.postContainer;
            if (postContainer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("postContainer");
                throw null;
            }
            postContainer.setVisibility(0);
            View sortContainer = activity.sortContainer;
            if (sortContainer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sortContainer");
                throw null;
            }
            sortContainer.setVisibility(0);
            activity.postVisible = true;
        } else {
            View postContainer = activity.postContainer;
            if (postContainer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("postContainer");
                throw null;
            }
            postContainer.setVisibility(8);
            View sortContainer = activity.sortContainer;
            if (sortContainer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sortContainer");
                throw null;
            }
            sortContainer.setVisibility(8);
            activity.postVisible = false;
        }
        ViewGroup repliesContainer = activity.repliesContainer;
        if (repliesContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repliesContainer");
            throw null;
        }
        // Clearing first makes each run replace the shown replies instead of appending a second
        // copy.
        repliesContainer.removeAllViews();
        View replyLoadProgressBar = activity.replyLoadProgressBar;
        if (replyLoadProgressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("replyLoadProgressBar");
            throw null;
        }
        replyLoadProgressBar.setVisibility(8);
        // Views are added in the order of replies, so list order is display order.
        for (Reply reply : (List<Reply>) replies) {
            PostAuthorInfo author = reply.author;
            ReReply replyTo;
            View view;
            // The quoted layout is used only when both replyToId and the replyTo object are
            // present; a reply that has an id but no replyTo object gets the plain layout.
            if (reply.replyToId != null && (replyTo = reply.replyTo) != null) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                LinearLayout parent = activity.repliesContainer;
                if (parent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("repliesContainer");
                    throw null;
                }
                view = inflater.inflate(2131427465, parent, false);
                ((TextView) view.findViewById(2131231563)).setText("回复于:" + replyTo.userName);
                TextView quotedFloorText = (TextView) view.findViewById(2131231566);
                int quotedFloor = replyTo.floor;
                // Floors 1, 2 and 3 get fixed text labels; any other value, including 0 or a
                // negative, is passed to FieldCodec.concatLong with "#".
                quotedFloorText.setText(quotedFloor != 1 ? quotedFloor != 2 ? quotedFloor != 3 ? FieldCodec.concatLong(quotedFloor, "#") : "地板" : "板凳"
                        : "沙发");
                ((TextView) view.findViewById(2131231567)).setText(new MultiTypeHolder(5).formatTime(replyTo.createdAt));
                ((TextView) view.findViewById(2131231565)).setText(new ApiClient(5).replaceEmojis(activity, replyTo.content));
            } else {
                LayoutInflater inflater = LayoutInflater.from(activity);
                LinearLayout parent = activity.repliesContainer;
                if (parent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("repliesContainer");
                    throw null;
                }
                view = inflater.inflate(2131427466, parent, false);
            }
            // These ids are looked up in whichever layout was inflated, so both reply layouts must
            // define them, or the null result fails when used.
            ImageView verifyIcon = (ImageView) view.findViewById(2131231857);
            TextView nameText = (TextView) view.findViewById(2131230841);
            ImageView avatarImage = (ImageView) view.findViewById(2131230836);
            TextView floorText = (TextView) view.findViewById(2131231111);
            TextView timeText = (TextView) view.findViewById(2131231591);
            TextView contentText = (TextView) view.findViewById(2131230957);
            ImageView levelIcon = (ImageView) view.findViewById(2131231270);
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Intrinsics.checkNotNull(levelIcon);
            int levelRes;
            // Levels 2 to 10 each map to their own drawable; level 1, 0, negatives and anything
            // above 10 all share the default drawable.
            switch (author.level) {
                case 2:
                    levelRes = 2131165439;
                    break;
                case 3:
                    levelRes = 2131165440;
                    break;
                case 4:
                    levelRes = 2131165441;
                    break;
                case 5:
                    levelRes = 2131165442;
                    break;
                case 6:
                    levelRes = 2131165443;
                    break;
                case 7:
                    levelRes = 2131165444;
                    break;
                case 8:
                    levelRes = 2131165445;
                    break;
                case 9:
                    levelRes = 2131165446;
                    break;
                case 10:
                    levelRes = 2131165438;
                    break;
                default:
                    levelRes = 2131165437;
                    break;
            }
            levelIcon.setImageResource(levelRes);
            Verification verification = author.verification;
            // A null verification, or any type other than 1 to 4, leaves verifyIcon as the layout
            // defined it.
            if (verification != null) {
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Intrinsics.checkNotNull(verifyIcon);
                int type = verification.type;
                int verifyRes;
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            if (type == 4) {
                                verifyRes = 2131165597;
                                verifyIcon.setImageDrawable(ContextCompat.getDrawable(activity, verifyRes));
                            }
                        } else {
                            verifyRes = 2131165599;
                            verifyIcon.setImageDrawable(ContextCompat.getDrawable(activity, verifyRes));
                        }
                    } else {
                        verifyRes = 2131165596;
                        verifyIcon.setImageDrawable(ContextCompat.getDrawable(activity, verifyRes));
                    }
                } else {
                    verifyRes = 2131165598;
                    verifyIcon.setImageDrawable(ContextCompat.getDrawable(activity, verifyRes));
                }
            }
            contentText.setOnLongClickListener(new ContentLongClickListener(contentText, activity));
            nameText.setText(author.nickname);
            RequestManager requestManager = Glide.with(activity);
            StringBuilder avatarUrl = new StringBuilder();
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            MainApplication app = MainApplication.instance;
            // The base URL is chosen on each call: the backup host when the aurora preference
            // backup_api is true, otherwise plain HTTP below API level 25 and HTTPS from 25 on.
            // author.avatar is appended unchanged.
            requestManager.load(avatarUrl.append(FieldCodec.readBooleanPref(0, "aurora", "backup_api", false) ? "http://203.0.113.10:38080/v2"
                    : Build.VERSION.SDK_INT < 25 ? "http://api.forum-host.example/v2" : "https://api.forum-host.example/v2")
                    .append(author.avatar).toString()).into(avatarImage);
            int floor = reply.floor;
            // Same floor labelling as for the quoted reply above, here applied to this reply's own
            // floor.
            floorText.setText(floor != 1 ? floor != 2 ? floor != 3 ? FieldCodec.concatLong(floor, "#") : "地板" : "板凳"
                    : "沙发");
            timeText.setText(new MultiTypeHolder(5).formatTime(reply.createdAt));
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            String content = reply.content;
            // A null content is shown as empty text instead of being passed to bindContent as
            // null.
            if (content == null) {
                content = "";
            }
            PostActivity.bindContent(activity, contentText, content);
            ((TextView) view.findViewById(2131231590)).setOnClickListener(new PostReplyClickListener(activity, reply, 0));
            // The text button set just above uses mode 0, which hides this reply through
            // setReplyHidden.
            View deleteButton = (TextView) view.findViewById(2131231002);
            ImageView deleteIcon = (ImageView) view.findViewById(2131231175);
            int authorUid = reply.author.uid;
            new HashMap<>();
            new LinkedHashSet<>();
            Intrinsics.checkNotNullExpressionValue(activity.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
            Intrinsics.checkNotNullExpressionValue(activity.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
            // The stored uid is read as a long, defaulting to 0 when absent, and narrowed to int
            // to compare with the author's uid.
            int currentUid = (int) TokenStore.getPrefs().getLong("uid", 0L);
            TokenStore.getToken();
            // Delete controls are shown only for the reply's own author or when permissions maps
            // reply_delete to Boolean.TRUE; a missing entry or any other value keeps the layout's
            // visibility.
            if (authorUid == currentUid || Intrinsics.areEqual(activity.permissions.get("reply_delete"), Boolean.TRUE)) {
                deleteButton.setVisibility(0);
                deleteIcon.setVisibility(0);
                // Mode 1 of PostReplyClickListener calls requestAction with "reply_delete" and
                // this reply's id.
                deleteButton.setOnClickListener(new PostReplyClickListener(activity, reply, 1));
            }
            List images = reply.images;
            // Replies without images skip the image strip entirely and leave its container as
            // inflated.
            if (!images.isEmpty()) {
                LinearLayout imageContainer = (LinearLayout) view.findViewById(2131231587);
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // Unit 1 is COMPLEX_UNIT_DIP, so 32 dp is converted to pixels; at density 2.0 that
                // gives 64 px on each side.
                int padding = (int) TypedValue.applyDimension(1, 32, activity.getResources().getDisplayMetrics());
                imageContainer.setPadding(padding, 0, padding, 0);
                // Clearing keeps only this reply's images in the strip.
                imageContainer.removeAllViews();
                int size = images.size();
                for (int index = 0; index < size; index++) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    LinearLayout imagesList = activity.imagesList;
                    if (imagesList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imagesList");
                        throw null;
                    }
                    // imagesList is passed only as the parent for layout parameters; with attach
                    // false, the item is added to this reply's imageContainer instead.
                    View imageItem = inflater.inflate(2131427453, imagesList, false);
                    ImageView imageView = (ImageView) imageItem.findViewById(2131231195);
                    imageView.setMaxWidth(imageView.getWidth() / 9 * 16);
                    RequestManager imageRequestManager = Glide.with(activity);
                    StringBuilder imageUrl = new StringBuilder();
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    MainApplication imageApp = MainApplication.instance;
                    // Same base URL rule as the avatar, with this image's path appended.
                    imageRequestManager.load(imageUrl.append(FieldCodec.readBooleanPref(0, "aurora", "backup_api", false) ? "http://203.0.113.10:38080/v2"
                            : Build.VERSION.SDK_INT < 25 ? "http://api.forum-host.example/v2"
                            : "https://api.forum-host.example/v2").append((String) images.get(index)).toString()).into(imageView);
                    // Every preview listener receives the whole images list plus its own position,
                    // for example index 1 for the second image.
                    imageView.setOnClickListener(new ImagePreviewClickListener(activity, images, index, 1));
                    imageContainer.addView(imageItem);
                }
            }
            ((CardView) view.findViewById(2131230847)).setOnClickListener(new AuthorClickListener(activity, author, 0));
            // The reply view is attached only after all its parts are filled, so a partly built
            // view is never added.
            ViewGroup container = activity.repliesContainer;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("repliesContainer");
                throw null;
            }
            container.addView(view);
        }
        View pullDownTip = activity.pullDownTip;
        if (pullDownTip == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pullDownTip");
            throw null;
        }
        // Both pull-down indicators are hidden once the list is rebuilt, whatever the number of
        // replies.
        pullDownTip.setVisibility(8);
        View pullDownProgressBar = activity.pullDownProgressBar;
        if (pullDownProgressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pullDownProgressBar");
            throw null;
        }
        pullDownProgressBar.setVisibility(8);
        // With loadAllPages the task is mode 6 after 500 ms, otherwise mode 7 after 100 ms;
        // without fastScroll nothing is scheduled.
        if (fastScroll) {
            Handler handler;
            PostActivityTask task;
            long delay;
            if (this.loadAllPages) {
                // A Handler on the main looper makes the task run on the UI thread once the delay
                // has passed.
                handler = new Handler(Looper.getMainLooper());
                task = new PostActivityTask(activity, 6);
                delay = 500L;
            } else {
                handler = new Handler(Looper.getMainLooper());
                task = new PostActivityTask(activity, 7);
                delay = 100L;
            }
            handler.postDelayed(task, delay);
        }
    }
}
