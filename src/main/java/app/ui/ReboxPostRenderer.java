/*
 * Fills a post detail screen from values captured in the constructor. It sets the header text
 * views, loads the sender avatar with Glide, builds an optional strip of images, and builds one
 * row per reply from a JSON array. run only reads the captured fields and writes views, which
 * Android allows only on the UI thread. The reply container is cleared on every run. The image
 * strip is cleared and repadded only when there are images, so an empty list leaves earlier image
 * rows in place.
 */
package app.ui;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.ApiClient;

import com.quatetix.box.activities.ReboxPostActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import com.bumptech.glide.Glide;

public final class ReboxPostRenderer implements Runnable {
    public final ReboxPostActivity activity;
    public final String title;
    public final String content;
    public final int viewCount;
    public final String author;
    public final String date;
    public final int likeCount;
    public final String senderName;
    /**
     * Joined by plain string concatenation with avatarPath and with each reply's sender_pic. A
     * base of "base/" and a path of "a.png" give "base/a.png", so the separator has to come from
     * one of the two parts.
     */
    public final String reboxUrl;
    public final String avatarPath;
    /**
     * Raw list whose items are cast to String when loaded. The whole list and each index go to
     * ImagePreviewListener.
     */
    public final List images;
    /**
     * Each element must be an object with sender_name, time, word and sender_pic. A missing key
     * makes getString throw JSONException mid-loop, which leaves the replies partly built.
     */
    public final JSONArray replies;

    public ReboxPostRenderer(ReboxPostActivity activity, String title, String content, int viewCount, String author, String date, int likeCount, String senderName, String reboxUrl, String avatarPath, ArrayList images, JSONArray replies) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.viewCount = viewCount;
        this.author = author;
        this.date = date;
        this.likeCount = likeCount;
        this.senderName = senderName;
        this.reboxUrl = reboxUrl;
        this.avatarPath = avatarPath;
        this.images = images;
        this.replies = replies;
    }

    @Override
    public final void run() {
        try {
            ReboxPostActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            String reboxUrl = this.reboxUrl;
            Intrinsics.checkNotNullParameter(reboxUrl, "$reboxUrl");
            List images = this.images;
            // reboxUrl and images must not be null; content is checked separately before use.
            Intrinsics.checkNotNullParameter(images, "$images");
            String title = this.title;
            activity.setTitle(title);
            ((TextView) activity.findViewById(2131231816)).setText(title);
            TextView textView = (TextView) activity.findViewById(2131230957);
            ApiClient apiClient = new ApiClient(5);
            String content = this.content;
            Intrinsics.checkNotNull(content);
            // Emoji codes in the content are replaced through ApiClient before display. A null
            // content has already thrown at the check above.
            textView.setText(apiClient.replaceEmojisLogged(content, activity));
            ((TextView) activity.findViewById(2131231584)).setText(String.valueOf(this.viewCount));
            ((TextView) activity.findViewById(2131231520)).setText(this.author);
            ((TextView) activity.findViewById(2131230898)).setText(this.date);
            ((TextView) activity.findViewById(2131231281)).setText(String.valueOf(this.likeCount));
            ((TextView) activity.findViewById(2131230841)).setText(this.senderName);
            Glide.with(activity).load(reboxUrl + this.avatarPath).into((ImageView) activity.findViewById(2131230836));
            LinearLayout linearLayout = (LinearLayout) activity.findViewById(2131231516);
            // With no images, the strip is not cleared and its padding is not changed.
            if (!images.isEmpty()) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 32 dp becomes pixels. On a density 2.0
                // screen that is 64 px, applied to the left and right sides.
                int applyDimension = (int) TypedValue.applyDimension(1, 32, activity.getResources().getDisplayMetrics());
                linearLayout.setPadding(applyDimension, 0, applyDimension, 0);
                linearLayout.removeAllViews();
                int size = images.size();
                for (int i = 0; i < size; i++) {
                    String imageUrl = (String) images.get(i);
                    // attachToRoot is false, so the row joins the strip only once, through addView
                    // below.
                    View inflate = LayoutInflater.from(activity).inflate(2131427453, (ViewGroup) linearLayout, false);
                    ImageView imageView = (ImageView) inflate.findViewById(2131231195);
                    // Divides before multiplying. A width of 100 gives 11 * 16 = 176, not 177.
                    imageView.setMaxWidth((imageView.getWidth() / 9) * 16);
                    Glide.with(activity).load(imageUrl).into(imageView);
                    // Captures this image's index i along with the full list, so the listener
                    // knows which image was tapped.
                    imageView.setOnClickListener(new ImagePreviewListener(activity, images, i, 3));
                    linearLayout.addView(inflate);
                }
            }
            LinearLayout repliesLayout = (LinearLayout) activity.findViewById(2131231576);
            // Cleared on every run, so running again replaces the reply rows instead of adding to
            // them.
            repliesLayout.removeAllViews();
            JSONArray replies = this.replies;
            int length = replies.length();
            for (int index = 0; index < length; index++) {
                View inflate2 = LayoutInflater.from(activity).inflate(2131427466, (ViewGroup) repliesLayout, false);
                TextView senderView = (TextView) inflate2.findViewById(2131230841);
                ImageView avatarView = (ImageView) inflate2.findViewById(2131230836);
                TextView floorView = (TextView) inflate2.findViewById(2131231111);
                TextView timeView = (TextView) inflate2.findViewById(2131231591);
                TextView wordView = (TextView) inflate2.findViewById(2131230957);
                senderView.setText(replies.getJSONObject(index).getString("sender_name"));
                timeView.setText(replies.getJSONObject(index).getString("time"));
                ApiClient apiClient2 = new ApiClient(5);
                String string = replies.getJSONObject(index).getString("word");
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                wordView.setText(apiClient2.replaceEmojisLogged(string, activity));
                // optInt gives 0 when floor is absent. Values 1, 2 and 3 get fixed labels; any
                // other value shows "#" plus getInt("floor"), so 4 shows "#4". An absent floor
                // makes getInt throw JSONException.
                int optInt = replies.getJSONObject(index).optInt("floor");
                floorView.setText(optInt != 1 ? optInt != 2 ? optInt != 3 ? "#" + replies.getJSONObject(index).getInt("floor") : "\u5730\u677f" : "\u677f\u51f3" : "\u6c99\u53d1");
                String senderPic = replies.getJSONObject(index).getString("sender_pic");
                // Same base-plus-path concatenation as the header avatar.
                Glide.with(activity).load(reboxUrl + senderPic).into(avatarView);
                repliesLayout.addView(inflate2);
            }
        } catch (Throwable thrown) {
            // JSON errors from the reply loop come out here unchanged. Rows already added stay in
            // the container.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
