/*
 * Renders one page of notices into NoticeDetailActivity's content layout. Mode 0 takes a list of
 * BbsNotice reply notices, and any other mode takes SystemNotice entries. Both paths first stop
 * the pull-to-refresh spinner, optionally clear earlier rows, close the loading dialog, and toast
 * on an empty page. They then inflate one row per item and append the rows in list order. Reply
 * rows also load the sender's avatar with Glide and react to clicks through ActionClickListener2;
 * an uninitialised view throws.
 */
package app.ui;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.auth.BbsNotice;
import app.auth.SystemNotice;
import app.data.MessageDialog;
import app.holder.MultiTypeHolder;
import app.net.ApiClient;
import codec.FieldCodec;

import com.quatetix.box.MainApplication;
import com.quatetix.box.activities.NoticeDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class NoticeListUpdater implements Runnable {
    /**
     * Sets the element type in run: 0 casts each element to BbsNotice and anything else to
     * SystemNotice, so the list must match the mode or the cast fails.
     */
    public final int mode;
    public final NoticeDetailActivity activity;
    /**
     * When true, existing rows are removed before new ones are added, as for a refresh; when
     * false, new rows follow the rows of earlier pages.
     */
    public final boolean clear;
    /**
     * The page to render; it may be empty but must not be null, because run checks it for null
     * after the empty-page test.
     */
    public final List items;

    public NoticeListUpdater(NoticeDetailActivity noticeDetailActivity, boolean z, List list, int i) {
        this.mode = i;
        this.activity = noticeDetailActivity;
        this.clear = z;
        this.items = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                NoticeDetailActivity noticeDetailActivity = this.activity;
                Intrinsics.checkNotNullParameter(noticeDetailActivity, "this$0");
                SwipeRefreshLayout swipeRefreshLayout = noticeDetailActivity.swipeRefreshLayout;
                if (swipeRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                    throw null;
                }
                // The spinner is stopped first, so it ends even if rendering a row later throws.
                swipeRefreshLayout.setRefreshing(false);
                if (this.clear) {
                    LinearLayout linearLayout = noticeDetailActivity.contentLayout;
                    if (linearLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noticeList");
                        throw null;
                    }
                    linearLayout.removeAllViews();
                }
                MessageDialog messageDialog = noticeDetailActivity.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                List list = this.items;
                // An empty list only triggers the empty-page toast; the loop below then adds
                // nothing, and if clear was set the layout is left empty.
                if (list != null && list.isEmpty()) {
                    Toast.makeText(noticeDetailActivity, "\u6CA1\u6709\u66F4\u591A\u6D88\u606F", 0).show();
                }
                // A null list skips the toast check without effect and throws here, after the
                // spinner and loading dialog have already been dismissed.
                Intrinsics.checkNotNull(list);
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    BbsNotice bbsNotice = (BbsNotice) it.next();
                    Long l = bbsNotice.quotedReplyId;
                    String str = bbsNotice.createdAt;
                    View viewInflate;
                    // A non-null quotedReplyId marks a notice that replies to something, so it
                    // uses the layout with an extra header row; otherwise the plain row layout is
                    // inflated.
                    if (l != null) {
                        LayoutInflater layoutInflater = noticeDetailActivity.getLayoutInflater();
                        LinearLayout parent = noticeDetailActivity.contentLayout;
                        if (parent == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("noticeList");
                            throw null;
                        }
                        // Inflating with the parent but attachToRoot false gives the row the
                        // parent's layout params without attaching it; addView at the end of the
                        // loop attaches it.
                        viewInflate = layoutInflater.inflate(2131427460, parent, false);
                        Intrinsics.checkNotNullExpressionValue(viewInflate, "inflate(...)");
                        TextView textView5 = (TextView) viewInflate.findViewById(2131231563);
                        TextView textView6 = (TextView) viewInflate.findViewById(2131231566);
                        TextView textView7 = (TextView) viewInflate.findViewById(2131231567);
                        TextView textView8 = (TextView) viewInflate.findViewById(2131231565);
                        textView5.setText("\u56DE\u590D\u4E8E:");
                        int i = bbsNotice.floor;
                        // Floors 1, 2 and 3 get fixed labels, and every other floor shows its
                        // number, e.g. floor 7 shows #7; 0 and negative values also take the #
                        // form.
                        textView6.setText(i == 3 ? "\u5730\u677F" : i == 2 ? "\u677F\u51F3" : i == 1 ? "\u6C99\u53D1" : "#" + i);
                        textView7.setText(new MultiTypeHolder(5).formatRelativeTime(str));
                        textView8.setText("");
                    } else {
                        LayoutInflater layoutInflater2 = noticeDetailActivity.getLayoutInflater();
                        LinearLayout parent2 = noticeDetailActivity.contentLayout;
                        if (parent2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("noticeList");
                            throw null;
                        }
                        viewInflate = layoutInflater2.inflate(2131427461, parent2, false);
                        Intrinsics.checkNotNullExpressionValue(viewInflate, "inflate(...)");
                    }
                    // These ids are looked up on whichever layout was inflated, so both row
                    // layouts must contain them.
                    TextView textView = (TextView) viewInflate.findViewById(2131231416);
                    ImageView imageView = (ImageView) viewInflate.findViewById(2131231852);
                    TextView textView2 = (TextView) viewInflate.findViewById(2131231426);
                    TextView textView3 = (TextView) viewInflate.findViewById(2131231578);
                    TextView textView4 = (TextView) viewInflate.findViewById(2131230957);
                    textView.setText(bbsNotice.targetNickname);
                    textView2.setText(new MultiTypeHolder(5).formatRelativeTime(str));
                    textView3.setText(bbsNotice.message);
                    ApiClient apiClient = new ApiClient(5);
                    String str2 = bbsNotice.replyContent;
                    // A null replyContent is passed as an empty string, so replaceEmojis always
                    // receives a string.
                    textView4.setText(apiClient.replaceEmojis(noticeDetailActivity, str2 != null ? str2 : ""));
                    RequestManager requestManager = Glide.with(noticeDetailActivity);
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // The avatar URL is the chosen API base followed by targetAvatar; with
                    // backup_api off, devices below API level 25 use the plain-http base and newer
                    // ones the https base, e.g. an API 24 device gets the http base.
                    MainApplication mainApplication = MainApplication.instance;
                    // Avatar paths are relative to the API base, which is the backup server when that setting is on.
                    requestManager.load((FieldCodec.readBooleanPref(0, "aurora", "backup_api", false) ? "http://203.0.113.10:38080/v2"
                            : Build.VERSION.SDK_INT < 25 ? "http://api.service-host.example/v2"
                            : "https://api.service-host.example/v2") + bbsNotice.targetAvatar).into(imageView);
                    CardView cardView = (CardView) viewInflate.findViewById(2131231424);
                    // Each card gets its own ActionClickListener2 in mode 2 holding its notice, so
                    // a click acts on that row's notice.
                    cardView.setOnClickListener(new ActionClickListener2(noticeDetailActivity, 2, bbsNotice));
                    LinearLayout linearLayout2 = noticeDetailActivity.contentLayout;
                    if (linearLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noticeList");
                        throw null;
                    }
                    // Rows are appended in list order, so the page's first item sits at the top of
                    // the block just added.
                    linearLayout2.addView(viewInflate);
                }
                return;
            default:
                // This path repeats mode 0's spinner, clear, dialog and empty-page steps for
                // system notices.
                NoticeDetailActivity noticeDetailActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(noticeDetailActivity2, "this$0");
                SwipeRefreshLayout swipeRefreshLayout2 = noticeDetailActivity2.swipeRefreshLayout;
                if (swipeRefreshLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                    throw null;
                }
                swipeRefreshLayout2.setRefreshing(false);
                if (this.clear) {
                    LinearLayout linearLayout3 = noticeDetailActivity2.contentLayout;
                    if (linearLayout3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noticeList");
                        throw null;
                    }
                    linearLayout3.removeAllViews();
                }
                MessageDialog messageDialog2 = noticeDetailActivity2.loadingDialog;
                if (messageDialog2 != null) {
                    messageDialog2.dismiss();
                }
                List list2 = this.items;
                if (list2 != null && list2.isEmpty()) {
                    Toast.makeText(noticeDetailActivity2, "\u6CA1\u6709\u66F4\u591A\u6D88\u606F", 0).show();
                }
                Intrinsics.checkNotNull(list2);
                Iterator it2 = list2.iterator();
                while (it2.hasNext()) {
                    SystemNotice systemNotice = (SystemNotice) it2.next();
                    String str3 = systemNotice.message;
                    LayoutInflater layoutInflater3 = noticeDetailActivity2.getLayoutInflater();
                    LinearLayout parent3 = noticeDetailActivity2.contentLayout;
                    if (parent3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noticeList");
                        throw null;
                    }
                    // System notice rows carry only the message and relative time, with no avatar
                    // and no click handler.
                    View viewInflate2 = layoutInflater3.inflate(2131427462, parent3, false);
                    ((TextView) viewInflate2.findViewById(2131231747)).setText(str3);
                    ((TextView) viewInflate2.findViewById(2131231749)).setText(new MultiTypeHolder(5).formatRelativeTime(systemNotice.createdAt));
                    LinearLayout linearLayout4 = noticeDetailActivity2.contentLayout;
                    if (linearLayout4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noticeList");
                        throw null;
                    }
                    linearLayout4.addView(viewInflate2);
                }
                return;
        }
    }
}
