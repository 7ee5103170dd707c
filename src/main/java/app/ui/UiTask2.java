/*
 * Runnable that applies results on the UI thread, with kind choosing the screen. Kind 1 renders a
 * page of category posts into a CategoryActivity, and kind 0 reports a failed category load. Any
 * other kind either shows the update dialog on a MainActivity or goes on to load user info. The
 * roles of target and payload differ by kind: the update path reads the UpdateInfo from target and
 * the activity from payload. The four-argument constructor serves every kind, and the
 * three-argument one builds the kind 0 error task.
 */
package app.ui;

import android.app.AlertDialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatetix.box.MainApplication;
import com.quatetix.box.activities.CategoryActivity;
import com.quatetix.box.activities.MainActivity;

import app.auth.ApkInfo;
import app.auth.CategoryPost;
import app.auth.UpdateInfo;
import app.holder.MultiTypeHolder;
import app.net.ApiClient;
import codec.FieldCodec;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import androidx.constraintlayout.widget.ConstraintSet;
import com.bumptech.glide.Glide;

public final class UiTask2 implements Runnable {
    public final Object target;
    /**
     * For the category kinds, whether the post list is rebuilt; for the update path, whether the
     * update dialog is shown.
     */
    public final boolean clearFirst;
    public final Object payload;
    public final int kind;

    public UiTask2(int kind, Object target, Object payload, boolean clearFirst) {
        this.kind = kind;
        this.clearFirst = clearFirst;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        boolean bl = this.clearFirst;
        Object o = this.payload;
        switch (this.kind) {
            case 1: {
                // Shows a loaded page of category posts
                CategoryActivity activity = (CategoryActivity) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                boolean clear = bl;
                List<CategoryPost> items = (List<CategoryPost>) o;
                // A fresh list is built when clear is set or page is 1: bindCategory runs and old
                // rows are removed; otherwise the new rows are appended after the existing ones.
                if (clear || activity.page == 1) {
                    CategoryActivity.bindCategory(activity);
                }
                LinearLayout l = (LinearLayout) activity.findViewById(com.quatetix.box.R.id.post_list);
                if (clear || activity.page == 1) {
                    l.removeAllViews();
                }
                for (CategoryPost categoryPost : items) {
                    // The row is inflated against the list for layout params but not attached
                    // (false), then added explicitly by addView at the end of the loop.
                    View view = LayoutInflater.from(activity).inflate(2131427444, l, false);
                    Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
                    View it = view;
                    TextView headline = (TextView) it.findViewById(2131231521);
                    TextView desc = (TextView) it.findViewById(2131231511);
                    ImageView imageView = (ImageView) it.findViewById(2131231515);
                    TextView categoryName = (TextView) it.findViewById(2131230841);
                    TextView likeNum = (TextView) it.findViewById(2131231281);
                    TextView ccomNum = (TextView) it.findViewById(2131231584);
                    TextView createdTime = (TextView) it.findViewById(2131231259);
                    View postHandle = (CardView) it.findViewById(2131231517);
                    View prime = (ConstraintLayout) it.findViewById(2131231762);
                    View hot = (ConstraintLayout) it.findViewById(2131231758);
                    View feat = (ConstraintLayout) it.findViewById(2131231763);
                    headline.setText(categoryPost.postTitle);
                    desc.setText(new ApiClient(5).replaceEmojis(activity, categoryPost.content));
                    categoryName.setText(categoryPost.user.name);
                    likeNum.setText(String.valueOf(categoryPost.likes));
                    ccomNum.setText(String.valueOf(categoryPost.reply));
                    createdTime.setText(new MultiTypeHolder(5).formatRelativeTime(categoryPost.lastReplyAt));
                    // Badges are only ever made visible here (0 is View.VISIBLE); each row is
                    // freshly inflated, so its starting visibility comes from the layout.
                    if (categoryPost.prime) {
                        prime.setVisibility(0);
                    }
                    if (categoryPost.hot) {
                        hot.setVisibility(0);
                    }
                    if (categoryPost.recommend) {
                        feat.setVisibility(0);
                    }
                    List images = categoryPost.images;
                    if (!images.isEmpty()) {
                        String baseUrl;
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        MainApplication app = MainApplication.instance;
                        // Image base URL: a backup host when the backup_api preference is true,
                        // otherwise HTTPS on API 25 and above and plain HTTP below; only the first
                        // image path is appended and loaded with Glide.
                        if (FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)) {
                            baseUrl = "http://203.0.113.10:38080/v2";
                        } else if (Build.VERSION.SDK_INT >= 25) {
                            baseUrl = "https://api.service-host.example/v2";
                        } else {
                            baseUrl = "http://api.service-host.example/v2";
                        }
                        String string = baseUrl + (String) images.get(0);
                        Glide.with(activity).load(string).into(imageView);
                    } else {
                        // No image: move the description up in place of it
                        ConstraintSet set = new ConstraintSet();
                        // Clone, connect and applyTo must stay in this order: the set copies the
                        // layout's current constraints, changes only the description's top edge,
                        // then writes them back.
                        ConstraintLayout layout = (ConstraintLayout) it.findViewById(2131231518);
                        set.clone(layout);
                        set.connect(desc.getId(), ConstraintSet.TOP, layout.getId(), ConstraintSet.TOP);
                        set.applyTo(layout);
                    }
                    // Each card gets its own click listener that holds its post.
                    postHandle.setOnClickListener(new ActionClickListener2(activity, 1, categoryPost));
                    l.addView(it);
                }
                break;
            }
            default: {
                // Result of the update check
                MainActivity activity = (MainActivity) o;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // When the flag is false, no dialog is shown and user info loading starts right
                // away.
                if (bl) {
                    ApkInfo apk = ((UpdateInfo) obj).apkInfo;
                    String updateVersion = null;
                    String updateDesc = null;
                    String updateUrl = null;
                    String updateForce = null;
                    // Each field stays null when apkInfo is null, and the string concatenation
                    // then prints null in the message.
                    if (apk != null) {
                        updateVersion = apk.version;
                    }
                    if (apk != null) {
                        updateDesc = apk.description;
                    }
                    if (apk != null) {
                        updateUrl = apk.url;
                    }
                    if (apk != null) {
                        updateForce = apk.type;
                    }
                    String string = "";
                    // Only the exact type "force" adds the extra warning line and switches the
                    // negative button to listener kind 1 with the first label; any other type,
                    // null included, gets kind 0 and the second label.
                    if (Intrinsics.areEqual(updateForce, "force")) {
                        string = "\u91CD\u8981\u66F4\u65B0\uff0C\u8BF7\u7ACB\u5373\u66F4\u65B0";
                    }
                    // setCancelable(false) keeps back presses and outside taps from closing the
                    // dialog, so the user must pick a button; the positive button carries the
                    // update URL.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("\u53D1\u73B0\u65B0\u7248\u672C").setMessage("\u7248\u672C\u53F7:" + updateVersion + "\n\n\u66F4\u65B0\u5185\u5bb9:" + updateDesc + "\n\n" + string).setPositiveButton("\u7ACB\u5373\u66F4\u65B0", new DialogClickListener(activity, 1, updateUrl)).setCancelable(false);
                    MainDialogClickListener onClickListener = Intrinsics.areEqual(updateForce, "force") ? new MainDialogClickListener(activity, 1) : new MainDialogClickListener(activity, 0);
                    String string2 = Intrinsics.areEqual(updateForce, "force") ? "\u9000\u51FA" : "\u6682\u4E0D\u66F4\u65B0";
                    AlertDialog.Builder builder3 = builder.setNegativeButton(string2, onClickListener);
                    builder3.show();
                } else {
                    MainActivity.loadUserInfo(activity);
                }
                break;
            }
            case 0: {
                // Loading the category failed
                CategoryActivity activity = (CategoryActivity) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                boolean clear = bl;
                // The error toast is shown and hasMore is cleared regardless of clear; only when
                // clear is set are the rows removed and bindCategory run again.
                String error = (String) o;
                Toast.makeText(activity, error, 0).show();
                activity.hasMore = false;
                LinearLayout l = (LinearLayout) activity.findViewById(com.quatetix.box.R.id.post_list);
                if (clear) {
                    l.removeAllViews();
                    CategoryActivity.bindCategory(activity);
                }
                break;
            }
        }
    }

    /**
     * Error-path constructor for kind 0: target is the activity and payload is the error message.
     */
    public UiTask2(CategoryActivity activity, String error, boolean clear) {
        this.kind = 0;
        this.target = activity;
        this.payload = error;
        this.clearFirst = clear;
    }
}
