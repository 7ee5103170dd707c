/*
 * Performs one of three UI updates, chosen by mode, and casts its loosely typed fields back inside
 * run. Mode 0 closes a login loading dialog and builds a confirmation dialog from a user-data map
 * (avatar, nickname, gender). Mode 1 shows a username and loads the bundled skin viewer page, with
 * a texture parameter, into a WebView. Any other mode writes ReboxActivity's summary line and
 * rebuilds its posts list from a list of ReboxPost. Each mode reads the slots in the same layout
 * the matching constructor wrote them.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.quatetix.box.activities.LoginActivity;
import com.quatetix.box.activities.ReboxActivity;

import java.util.List;
import java.util.Map;

import app.auth.ReboxPost;
import app.data.MessageDialog;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;

public final class UiUpdateRunnable implements Runnable {
    public final int mode;
    public final Object data;
    public final Object extra;
    public final Object extra2;
    public final KeyEvent.Callback target;

    /**
     * Mode 1: username goes to data, the WebView to extra and the texture to extra2.
     */
    public UiUpdateRunnable(TextView textView, String username, WebView webView, String texture) {
        this.mode = 1;
        this.target = textView;
        this.data = username;
        this.extra = webView;
        this.extra2 = texture;
    }

    /**
     * Positional slots: obj goes to target, obj2 to extra, obj3 to extra2 and obj4 to data. For
     * mode 0, LoginResultHandler2 passes the dialog, the activity, the user map and the message in
     * that order.
     */
    public UiUpdateRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.mode = i;
        // obj must implement KeyEvent.Callback, as dialogs, views and activities do; anything else
        // throws ClassCastException here.
        this.target = (KeyEvent.Callback) obj;
        this.extra = obj2;
        this.extra2 = obj3;
        this.data = obj4;
    }

    public final void run() {
        int i = this.mode;
        Object obj = this.target;
        Object obj2 = this.data;
        Object obj3 = this.extra2;
        Object obj4 = this.extra;
        switch (i) {
            case 0:
                Dialog dialog = (ProgressDialog) obj;
                LoginActivity loginActivity = (LoginActivity) obj4;
                Map map = (Map) obj3;
                String str = (String) obj2;
                Intrinsics.checkNotNullParameter(dialog, "$loadingDialog");
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                dialog.dismiss();
                View inflate = loginActivity.getLayoutInflater().inflate(2131427415, (ViewGroup) null);
                ImageView imageView2 = (ImageView) inflate.findViewById(2131230846);
                TextView textView = (TextView) inflate.findViewById(2131231416);
                ImageView imageView3 = (ImageView) inflate.findViewById(2131231135);
                // Glide fetches the avatar asynchronously, so the dialog may be shown before the
                // image appears.
                Glide.with(loginActivity).load((String) map.get("avatar")).into(imageView2);
                textView.setText((CharSequence) map.get("nickname"));
                // The gender value is compared with the literals for male and female. Any other
                // value, or a missing key, leaves the gender icon unset.
                String str2 = (String) map.get("gender");
                if (Intrinsics.areEqual(str2, "男")) {
                    imageView3.setImageResource(2131165385);
                } else if (Intrinsics.areEqual(str2, "女")) {
                    imageView3.setImageResource(2131165429);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
                builder.setView(inflate);
                // The title asks whether to apply the fetched profile settings. The positive
                // listener gets the avatar view, builder, map and message; the negative one is
                // LoginDialogListener in mode 2.
                builder.setTitle("将QQ个性设置应用到深空？");
                builder.setPositiveButton("确定", new LoginDialogClickListener(imageView2, loginActivity, builder, map, str));
                builder.setNegativeButton("不使用", new LoginDialogListener(loginActivity, 2));
                builder.show();
                return;
            case 1:
                TextView textView2 = (TextView) obj;
                String str3 = (String) obj2;
                String str4 = (String) obj3;
                // A null username or texture throws NullPointerException before either view is
                // touched.
                Intrinsics.checkNotNullParameter(str3, "$username");
                Intrinsics.checkNotNullParameter(str4, "$texture");
                textView2.setText(str3);
                ((WebView) obj4).loadUrl("file:android_asset/skin_viewer/index.html?texture=" + str4);
                return;
            default:
                ReboxActivity reboxActivity = (ReboxActivity) obj;
                Intrinsics.checkNotNullParameter(reboxActivity, "this$0");
                MessageDialog messageDialog = reboxActivity.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                // extra holds the total record count and extra2 the second number in the line. For
                // example, extra=120, extra2=6 and page=2 give "共120条记录 6 当前第2页".
                Integer intValue = (Integer) obj3;
                Integer intValue2 = (Integer) obj4;
                String str6 = "共" + intValue2 + "条记录 " + intValue + " 当前第" + reboxActivity.page + "页";
                TextView textView3 = reboxActivity.preview;
                if (textView3 != null) {
                    textView3.setText(str6);
                    ViewGroup viewGroup = reboxActivity.postsList;
                    if (viewGroup != null) {
                        // Old rows are cleared first so each call shows exactly the given list. A
                        // null list leaves the container empty.
                        viewGroup.removeAllViews();
                        List<ReboxPost> list = (List) obj2;
                        if (list != null) {
                            for (ReboxPost reboxPost : list) {
                                // Each row's card gets a MultiActionClickListener built with the
                                // post id and mode 1.
                                int i2 = reboxPost.id;
                                View inflate2 = reboxActivity.getLayoutInflater().inflate(2131427467, (ViewGroup) null);
                                TextView textView4 = (TextView) inflate2.findViewById(2131231814);
                                TextView textView5 = (TextView) inflate2.findViewById(2131231809);
                                TextView textView6 = (TextView) inflate2.findViewById(2131230835);
                                TextView textView7 = (TextView) inflate2.findViewById(2131231123);
                                ((CardView) inflate2.findViewById(2131230954)).setOnClickListener(new MultiActionClickListener(reboxActivity, i2, 1));
                                textView4.setText(reboxPost.title);
                                textView5.setText(reboxPost.time);
                                textView6.setText(reboxPost.author);
                                textView7.setText(reboxPost.forum);
                                // postsList is read again for each row, so it must stay set while
                                // the loop runs.
                                ViewGroup viewGroup2 = reboxActivity.postsList;
                                if (viewGroup2 != null) {
                                    viewGroup2.addView(inflate2);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("postsList");
                                    throw null;
                                }
                            }
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("postsList");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("preview");
                throw null;
        }
    }
}
