/*
 * The branch code fixes the runtime type of each untyped field, and those types differ between
 * branches. A call site that passes mismatched objects fails with ClassCastException only when run
 * executes. The two constructors store the same three fields but accept them in different orders.
 * Most branches dismiss a loading dialog the screen holds, report a message through a short toast,
 * and then update views. Branches 8 and 9 inflate one row per list element and append it to a
 * container.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.auth.ArticleSummary;
import app.auth.CategoryPost;
import app.auth.UpdateInfo;
import app.auth.ApkInfo;
import app.data.MessageDialog;
import app.holder.MultiTypeHolder;
import app.net.ApiClient;
import app.profile.ArticleListFragment;
import codec.FieldCodec;

import com.quatetix.box.MainApplication;
import com.quatetix.box.activities.AboutActivity;
import com.quatetix.box.activities.LoginActivity;
import com.quatetix.box.activities.PostActivity;
import com.quatetix.box.activities.PostEditorActivity;
import com.quatetix.box.activities.ProfileActivity;
import com.quatetix.box.activities.SettingDetailActivity;
import com.quatetix.box.fragments.MainBbsFragment;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import androidx.constraintlayout.widget.ConstraintSet;
import com.bumptech.glide.Glide;
import java.util.concurrent.ThreadPoolExecutor;

// Runs one of several UI callbacks; branch selects which one and how owner, extra and payload are read.
public final class UiTask implements Runnable {
    /**
     * Valid codes are 0 to 9. Any other value matches no case, so run does nothing.
     */
    public final int branch;
    public final Object owner;
    public final Object extra;
    public final Object payload;

    /**
     * Arguments arrive as owner, payload, extra, and payload may be any object, such as the List
     * read by branch 8 or the DialogInterface read by branch 1.
     */
    public UiTask(Object owner, Object payload, Object extra, int branch) {
        this.branch = branch;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Arguments arrive as owner, extra, payload. Because both overloads take four arguments, a
     * call whose third argument is statically a String resolves here, so that argument becomes
     * payload, not extra. Mixing up the two orders hands each branch the wrong object.
     */
    public UiTask(Object owner, Object extra, String payload, int branch) {
        this.branch = branch;
        this.owner = owner;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Assigned only in branch 0, from apkInfo.type, and stays null whenever apkInfo is
        // missing.
        String type = null;
        switch (this.branch) {
            case 0: {
                AboutActivity this$0 = (AboutActivity) this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // updateDialog is optional here: it is dismissed when present and skipped when
                // null, whereas the fields read in other branches throw if unset.
                MessageDialog messageDialog = this$0.updateDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                // A non-null payload is shown as a toast and ends the branch. extra is read as an
                // UpdateInfo only when payload is null.
                String str = (String) this.payload;
                if (str == null) {
                    UpdateInfo updateInfo = (UpdateInfo) this.extra;
                    if (updateInfo != null) {
                        if (updateInfo.update) {
                            ApkInfo apkInfo = updateInfo.apkInfo;
                            String version = apkInfo != null ? apkInfo.version : null;
                            String description = apkInfo != null ? apkInfo.description : null;
                            String url = apkInfo != null ? apkInfo.url : null;
                            if (apkInfo != null) {
                                type = apkInfo.type;
                            }
                            // Only a type equal to "force" marks a mandatory update. The message
                            // then gets an extra note, the dialog cannot be cancelled, and the
                            // negative button goes to DialogClickListener2 instead of a plain
                            // dismiss.
                            String forceNote = Intrinsics.areEqual(type, "force") ? "重要更新，请立即更新" : "";
                            AlertDialog.Builder title = new AlertDialog.Builder(this$0).setTitle("发现新版本");
                            // StringBuilder writes null as "null", so with apkInfo null the
                            // message reads version null and description null, followed by an
                            // empty note.
                            StringBuilder message = new StringBuilder().append("版本号:").append(version).append("\n更新内容:").append(description).append("\n").append(forceNote);
                            AlertDialog.Builder message2 = title.setMessage(message.toString())
                                    .setPositiveButton("立即更新", new DialogClickListener(this$0, 0, url));
                            if (!Intrinsics.areEqual(type, "force")) {
                                message2.setNegativeButton("暂不更新", new DismissDialogListener(0));
                            } else {
                                message2.setCancelable(false);
                                message2.setNegativeButton("退出", new DialogClickListener2(this$0, 0));
                            }
                            message2.show();
                            return;
                        }
                        // Reached when update is false, meaning no newer version is reported, so a
                        // fixed up-to-date toast is shown.
                        Toast.makeText(this$0, "当前已是最新版本!", 0).show();
                        return;
                    }
                    Toast.makeText(this$0, str, 0).show();
                    return;
                }
                Toast.makeText(this$0, str, 0).show();
                return;
            }
            case 1: {
                // Here owner is the ProgressDialog and extra is the LoginActivity, the reverse of
                // most branches. payload is a second dialog that is dismissed as well.
                ProgressDialog loadingDialog = (ProgressDialog) this.owner;
                Intrinsics.checkNotNullParameter(loadingDialog, "$loadingDialog");
                LoginActivity this$02 = (LoginActivity) this.extra;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                loadingDialog.dismiss();
                ((DialogInterface) this.payload).dismiss();
                Toast.makeText(this$02, "绑定成功", 0).show();
                // RESULT_OK with an empty Intent is set before finish so that the calling screen
                // receives it.
                this$02.setResult(-1, new Intent());
                this$02.finish();
                return;
            }
            case 2: {
                LoginActivity this$03 = (LoginActivity) this.owner;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                String payload = (String) this.payload;
                String unionId = (String) this.extra;
                Intrinsics.checkNotNullParameter(unionId, "$unionId");
                MessageDialog messageDialog2 = this$03.progressDialog;
                if (messageDialog2 != null) {
                    messageDialog2.dismiss();
                }
                Toast.makeText(this$03, (CharSequence) payload, 0).show();
                String string = "该QQ尚未与星河账户绑定，请先登录或注册后进行绑定";
                // The match is on exact text, so only a message identical to this constant sets
                // bindQqAfterLogin and stores unionId in pendingValue. Any other message is only
                // toasted.
                if (Intrinsics.areEqual(payload, string)) {
                    this$03.bindQqAfterLogin = true;
                    this$03.pendingValue = unionId;
                    return;
                }
                return;
            }
            case 3: {
                PostActivity this$04 = (PostActivity) this.owner;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                String str2 = (String) this.payload;
                // This is the androidx AlertDialog, unlike the android.app builder used in branch
                // 0. It is always dismissed after the toast, while the loading dialog is dismissed
                // only if set.
                androidx.appcompat.app.AlertDialog banDialog = (androidx.appcompat.app.AlertDialog) this.extra;
                Intrinsics.checkNotNullParameter(banDialog, "$banDialog");
                MessageDialog messageDialog3 = this$04.loadingDialog;
                if (messageDialog3 != null) {
                    messageDialog3.dismiss();
                }
                Toast.makeText(this$04, str2, 0).show();
                banDialog.dismiss();
                return;
            }
            case 4: {
                PostEditorActivity this$05 = (PostEditorActivity) this.owner;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                String title = (String) this.payload;
                Intrinsics.checkNotNullParameter(title, "$title");
                String content = (String) this.extra;
                Intrinsics.checkNotNullParameter(content, "$content");
                MessageDialog messageDialog4 = this$05.loadingDialog;
                if (messageDialog4 != null) {
                    messageDialog4.dismiss();
                }
                // refreshImages runs before the text is restored. After that, titleInput and
                // contentInput must both be set; if either is unset, an uninitialized-property
                // exception is thrown, and it is thrown after the images have already been
                // refreshed.
                this$05.refreshImages();
                TextView textView = this$05.titleInput;
                if (textView != null) {
                    textView.setText(title);
                    TextView textView2 = this$05.contentInput;
                    if (textView2 != null) {
                        ApiClient replaceEmojis = new ApiClient(5);
                        // The content is set only after passing through replaceEmojis, with the
                        // editor as context, using a fresh ApiClient(5). The title is set as is.
                        textView2.setText(replaceEmojis.replaceEmojis(this$05, content));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("contentInput");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("titleInput");
                throw null;
            }
            case 5: {
                ProfileActivity this$06 = (ProfileActivity) this.owner;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                Toast.makeText(this$06, (String) this.payload, 0).show();
                ((TextView) this.extra).setText("用户未绑定Java版信息");
                return;
            }
            case 6: {
                // As in branch 1, owner is the ProgressDialog and extra is the activity.
                ProgressDialog loadingDialog2 = (ProgressDialog) this.owner;
                Intrinsics.checkNotNullParameter(loadingDialog2, "$loadingDialog");
                SettingDetailActivity this$07 = (SettingDetailActivity) this.extra;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                loadingDialog2.dismiss();
                Toast.makeText(this$07, (String) this.payload, 0).show();
                return;
            }
            case 7: {
                MainBbsFragment this$08 = (MainBbsFragment) this.extra;
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                List<CategoryPost> posts = (List) this.owner;
                String errorMsg = (String) this.payload;
                // A toast appears only when posts is null and errorMsg is neither null nor blank.
                // For example, posts null with errorMsg "" shows nothing. categoryLoadBar is set
                // to GONE on every path.
                if (posts == null && errorMsg != null && !StringsKt.isBlank(errorMsg)) {
                    Toast.makeText(this$08.requireContext(), errorMsg, 0).show();
                }
                View view = this$08.categoryLoadBar;
                if (view != null) {
                    view.setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryLoadBar");
                    throw null;
                }
            }
            case 8: {
                MainBbsFragment this$09 = (MainBbsFragment) this.owner;
                Intrinsics.checkNotNullParameter(this$09, "this$0");
                LinearLayout container = (LinearLayout) this.extra;
                Intrinsics.checkNotNullParameter(container, "$container");
                MessageDialog messageDialog5 = this$09.loadingDialog;
                if (messageDialog5 != null) {
                    messageDialog5.dismiss();
                }
                // payload must be a non-null List of CategoryPost. Rows are appended in list
                // order, and an empty list adds nothing but still dismisses the loading dialog.
                for (CategoryPost categoryPost : (List<CategoryPost>) this.payload) {
                    // Passing container as parent with attachToRoot false gives the row the
                    // container's layout params while leaving the actual attachment to addView at
                    // the end of the loop.
                    View inflate = LayoutInflater.from(this$09.requireContext()).inflate(2131427444, container, false);
                    Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
                    TextView titleTextView = (TextView) inflate.findViewById(2131231521);
                    TextView contentTextView = (TextView) inflate.findViewById(2131231511);
                    ImageView coverImageView = (ImageView) inflate.findViewById(2131231515);
                    TextView authorTextView = (TextView) inflate.findViewById(2131230841);
                    TextView likesTextView = (TextView) inflate.findViewById(2131231281);
                    TextView replyCountTextView = (TextView) inflate.findViewById(2131231584);
                    TextView lastReplyTextView = (TextView) inflate.findViewById(2131231259);
                    CardView cardView = (CardView) inflate.findViewById(2131231517);
                    ConstraintLayout primeLayout = (ConstraintLayout) inflate.findViewById(2131231762);
                    ConstraintLayout hotLayout = (ConstraintLayout) inflate.findViewById(2131231758);
                    ConstraintLayout recommendLayout = (ConstraintLayout) inflate.findViewById(2131231763);
                    titleTextView.setText(categoryPost.title);
                    ApiClient replaceEmojis2 = new ApiClient(5);
                    Context requireContext2 = this$09.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                    contentTextView.setText(replaceEmojis2.replaceEmojis(requireContext2, categoryPost.content));
                    // author must be non-null because its name is read directly.
                    authorTextView.setText(categoryPost.author.name);
                    likesTextView.setText(String.valueOf(categoryPost.likes));
                    replyCountTextView.setText(String.valueOf(categoryPost.reply));
                    lastReplyTextView.setText(new MultiTypeHolder(5).formatRelativeTime(categoryPost.lastReplyAt));
                    // Each badge is VISIBLE (0) only when its flag is set, and otherwise GONE (8),
                    // so hidden badges take no space.
                    primeLayout.setVisibility(categoryPost.isPrime ? 0 : 8);
                    hotLayout.setVisibility(categoryPost.isHot ? 0 : 8);
                    recommendLayout.setVisibility(categoryPost.isRecommend ? 0 : 8);
                    List images = categoryPost.images;
                    if (images.isEmpty()) {
                        // Without images the content text is re-anchored inside the card layout
                        ConstraintSet constraintSet = new ConstraintSet();
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate.findViewById(2131231518);
                        // clone copies the layout's current constraints, so only the TOP link
                        // below changes when applyTo writes them back.
                        constraintSet.clone(constraintLayout);
                        constraintSet.connect(contentTextView.getId(), ConstraintSet.TOP, constraintLayout.getId(), ConstraintSet.TOP);
                        constraintSet.applyTo(constraintLayout);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        MainApplication mainApplicationInstance = MainApplication.instance;
                        // The backup_api preference takes priority. Otherwise devices below API 25
                        // get the plain-HTTP base and newer ones get the HTTPS base.
                        boolean useBackupApi = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false);
                        String apiBaseUrl = useBackupApi ? "http://203.0.113.10:38080/v2" : Build.VERSION.SDK_INT < 25 ? "http://api.forum.example/v2" : "https://api.forum.example/v2";
                        // The first image path is appended to the base with no separator in
                        // between, so the stored path must supply its own leading slash. Later
                        // images are ignored.
                        String imagePath = builder.append(apiBaseUrl).append((String) images.get(0)).toString();
                        // Binding Glide to the fragment ties the request to the fragment's
                        // lifecycle.
                        Glide.with(this$09).load(imagePath).into(coverImageView);
                    }
                    // Code 7 together with the post lets the listener know which post's card was
                    // tapped.
                    cardView.setOnClickListener(new ActionClickListener2(this$09, 7, categoryPost));
                    container.addView(inflate);
                }
                return;
            }
            case 9: {
                String errorMsg2 = (String) this.payload;
                ArticleListFragment this$010 = (ArticleListFragment) this.extra;
                Intrinsics.checkNotNullParameter(this$010, "this$0");
                List<ArticleSummary> articles = (List) this.owner;
                // The try covers all inflation and binding, including the
                // uninitialized-articlesList exceptions below. On any exception the skeleton is
                // hidden and the message is shown after a fixed failure prefix, so nothing escapes
                // run.
                try {
                    if (articles == null) {
                        this$010.hideSkeleton();
                        Toast.makeText(this$010.requireContext(), errorMsg2, 0).show();
                        // On failure the page counter steps back, so a failed page 4 leaves page
                        // at 3. The success and exception paths leave it unchanged.
                        this$010.page--;
                    } else {
                        this$010.hideSkeleton();
                        // Rows already added before an exception stay in articlesList, because the
                        // catch removes nothing.
                        for (final ArticleSummary article : articles) {
                            LayoutInflater inflater = this$010.getLayoutInflater();
                            LinearLayout linearLayout = this$010.articlesList;
                            if (linearLayout != null) {
                                View articleView = inflater.inflate(2131427455, linearLayout, false);
                                ImageView coverImageView2 = (ImageView) articleView.findViewById(2131230825);
                                TextView titleTextView2 = (TextView) articleView.findViewById(2131230827);
                                TextView nicknameTextView = (TextView) articleView.findViewById(2131230821);
                                TextView publishAtTextView = (TextView) articleView.findViewById(2131230826);
                                TextView categoryTextView = (TextView) articleView.findViewById(2131230822);
                                CardView articleCard = (CardView) articleView.findViewById(2131230954);
                                // Code 8 together with the article lets the listener know which
                                // article's card was tapped.
                                articleCard.setOnClickListener(new ActionClickListener2(this$010, 8, article));
                                titleTextView2.setText(article.title);
                                nicknameTextView.setText(article.nickname);
                                publishAtTextView.setText(new MultiTypeHolder(5).formatRelativeTime(article.publishAt));
                                categoryTextView.setText(article.categoryName);
                                // This Glide request is bound to requireContext rather than to the
                                // fragment as in branch 8. The cover URL is used exactly as
                                // stored, with no base prefix.
                                Glide.with(this$010.requireContext()).load(article.cover).into(coverImageView2);
                                LinearLayout linearLayout2 = this$010.articlesList;
                                if (linearLayout2 != null) {
                                    linearLayout2.addView(articleView);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("articlesList");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("articlesList");
                                throw null;
                            }
                        }
                    }
                    return;
                } catch (Exception e) {
                    this$010.hideSkeleton();
                    Toast.makeText(this$010.requireContext(), "加载失败: " + e.getMessage(), 0).show();
                    return;
                }
            }
        }
    }
}
