/*
 * Routes the result of an asynchronous request, a value or null plus a message, to one of several
 * screen-specific handlers selected by caseIndex. Each handler casts owner and extra to the types
 * its case expects and checks that the activity is not finishing or that the fragment is still
 * added. It then posts most of its work through runOnUiThread. Cases 8 and 9 reset loading flags
 * on the fragment even when it is detached, and checked exceptions thrown inside a case are
 * rethrown unwrapped.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.profile.BbsCategoryUpdater;
import app.profile.ProfileMessageTask;
import com.quatetix.box.activities.LoginActivity;
import com.quatetix.box.activities.MainActivity;
import com.quatetix.box.activities.PointsActivity;
import com.quatetix.box.activities.PostActivity;
import com.quatetix.box.activities.ProfileSettingActivity;
import com.quatetix.box.activities.ReboxPostActivity;
import com.quatetix.box.activities.SettingDetailActivity;
import com.quatetix.box.fragments.MainBbsFragment;
import com.quatetix.box.fragments.MainProfileFragment;
import app.data.MessageDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.appcompat.app.AlertDialog;

public final class ResultContinuation extends Lambda implements Function2 {
    /**
     * Selects the branch in invoke and fixes the runtime types of owner, extra and both arguments;
     * values outside 0 to 9 fall to the profile-name default.
     */
    public final int caseIndex;
    /**
     * owner is the activity or fragment that receives the result; extra depends on the case and
     * may be a string prefix, a dialog, a TextView, a Button, a string, a LinearLayout, a list or
     * a MainActivity.
     */
    public final Object owner, extra;

    public ResultContinuation(Object owner, int caseIndex, Object extra) {
        super(2);
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        try {
            switch (this.caseIndex) {
                case 6: {
                    // On success the post's fields come from the "post" object and the "replies"
                    // array. getString and getJSONArray throw JSONException when a key is missing,
                    // while optString and optInt fall back to an empty string and 0.
                    JSONObject json = (JSONObject)p1;
                    String msg = (String)p2;
                    ReboxPostActivity activity = (ReboxPostActivity)this.owner;
                    if (!activity.isFinishing()) {
                        MessageDialog dialog = activity.loadingDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Runnable task;
                        if (json != null) {
                            JSONObject postObj = json.getJSONObject("post");
                            JSONArray repliesArr = json.getJSONArray("replies");
                            String lz = postObj.optString("lz");
                            String lzPic = postObj.getString("lz_pic");
                            String type = postObj.getString("type");
                            String time = postObj.getString("time");
                            String title = postObj.getString("title");
                            int good = postObj.optInt("good");
                            int replyNum = postObj.optInt("reply_num");
                            String content = postObj.getString("content");
                            JSONArray imgList = postObj.getJSONArray("img_list");
                            ArrayList images = new ArrayList();
                            int n = imgList.length();
                            int i = 0;
                            while (i < n) {
                                // Each image entry is prefixed with extra, so prefix "p/" and
                                // entry "a.jpg" give "p/a.jpg".
                                images.add(this.extra + imgList.getString(i));
                                ++i;
                            }
                            // pendingItems and params are written on the calling thread, before
                            // the renderer is posted to the UI thread.
                            activity.pendingItems = images;
                            Map params = activity.params;
                            // checkNotNull throws before a null content or title can be put into
                            // params.
                            Intrinsics.checkNotNull((Object)content);
                            params.put("content", content);
                            Intrinsics.checkNotNull((Object)title);
                            params.put("title", title);
                            ReboxPostActivity reboxActivity = (ReboxPostActivity)this.owner;
                            String rebox = (String)this.extra;
                            reboxActivity.runOnUiThread(new ReboxPostRenderer(reboxActivity, title, content, replyNum, time, type, good, lz, rebox, lzPic, images, repliesArr));
                        } else {
                            // On failure only the message is forwarded, to ViewUpdateTask mode 16.
                            task = new ViewUpdateTask(activity, 16, msg);
                            activity.runOnUiThread(task);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 5: {
                    // Unboxing p1 throws on null, so this case needs a non-null Boolean; the same
                    // holds for cases 0, 1, 2, 4 and 7.
                    boolean success = (Boolean)p1;
                    String msg = (String)p2;
                    ProfileSettingActivity activity = (ProfileSettingActivity)this.owner;
                    if (!activity.isFinishing()) {
                        DialogInterface dialog = (DialogInterface)this.extra;
                        if (success) {
                            Runnable task = new ViewUpdateTask(dialog, 14, activity);
                            activity.runOnUiThread(task);
                        } else {
                            Runnable task = new DialogRunnable(dialog, activity, msg, 0);
                            activity.runOnUiThread(task);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 4: {
                    // The Boolean is unboxed but unused; this case treats a non-null msg as
                    // failure and a null msg as success.
                    boolean ignored = (Boolean)p1;
                    String msg = (String)p2;
                    PostActivity activity = (PostActivity)this.owner;
                    if (!activity.isFinishing()) {
                        AlertDialog dialog = (AlertDialog)this.extra;
                        Runnable task;
                        if (msg != null) {
                            task = new UiTask(activity, msg, dialog, 3);
                            activity.runOnUiThread(task);
                        } else {
                            task = new ViewUpdateTask(activity, 11, dialog);
                            activity.runOnUiThread(task);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 3: {
                    Integer points = (Integer)p1;
                    String msg = (String)p2;
                    PointsActivity activity = (PointsActivity)this.owner;
                    if (!activity.isFinishing()) {
                        // A null point count means failure, which is reported through PointsTask
                        // mode 1; otherwise the TextView in extra receives the count.
                        if (points == null) {
                            activity.runOnUiThread(new PointsTask(activity, msg, 1));
                        } else {
                            TextView tv = (TextView)this.extra;
                            Runnable task = new ViewUpdateTask(tv, 10, points);
                            activity.runOnUiThread(task);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    boolean success = (Boolean)p1;
                    String msg = (String)p2;
                    LoginActivity activity = (LoginActivity)this.owner;
                    if (!activity.isFinishing()) {
                        if (success) {
                            // Only the LoginResultRunnable is posted. The branch below runs on the
                            // calling thread: it continues to onLoginComplete when msBindRequired
                            // is set, or else returns RESULT_OK (-1) with the original intent and
                            // finishes.
                            activity.runOnUiThread(new LoginResultRunnable(activity, 2));
                            if (activity.msBindRequired) {
                                LoginActivity.onLoginComplete(activity);
                            } else {
                                activity.setResult(-1, activity.getIntent());
                                activity.finish();
                            }
                        } else {
                            String confirmedPass = (String)this.extra;
                            activity.runOnUiThread(new UiTask((Object)activity, (Object)msg, (Object)confirmedPass, 2));
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    boolean success = (Boolean)p1;
                    String msg = (String)p2;
                    LoginActivity activity = (LoginActivity)this.owner;
                    if (!activity.isFinishing()) {
                        Runnable task;
                        // Failure shows the message through LoginToastRunnable mode 2; success
                        // passes the dialog in extra to DialogDismissTask's (activity, dialog)
                        // overload, which is its mode 0.
                        if (!success) {
                            task = new LoginToastRunnable(activity, msg, 2);
                            activity.runOnUiThread(task);
                        } else {
                            DialogInterface dialog = (DialogInterface)this.extra;
                            task = new DialogDismissTask(activity, dialog);
                            activity.runOnUiThread(task);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 0: {
                    boolean success = (Boolean)p1;
                    String msg = (String)p2;
                    LoginActivity activity = (LoginActivity)this.owner;
                    if (!activity.isFinishing()) {
                        Runnable task;
                        if (success) {
                            // Here extra is a Button, which goes to ViewUpdateTask mode 7 on
                            // success.
                            task = new ViewUpdateTask(activity, 7, (Button)this.extra);
                        } else {
                            task = new LoginToastRunnable(activity, msg, 1);
                        }
                        activity.runOnUiThread(task);
                    }
                    return Unit.INSTANCE;
                }
                case 9: {
                    List topics = (List)p1;
                    String msg = (String)p2;
                    MainBbsFragment fragment = (MainBbsFragment)this.owner;
                    // Fragment cases check isAdded rather than isFinishing, because
                    // requireActivity throws when the fragment is detached.
                    if (fragment.isAdded()) {
                        Runnable task;
                        if (topics != null) {
                            task = new UiTask(fragment, topics, (LinearLayout)this.extra, 8);
                            fragment.requireActivity().runOnUiThread(task);
                        } else {
                            task = new ViewUpdateTask(fragment, 22, msg);
                            fragment.requireActivity().runOnUiThread(task);
                            // On failure page is decremented by one, for example from 3 back to 2;
                            // this happens only while the fragment is added.
                            --fragment.page;
                        }
                    }
                    // autoRefresh is cleared after every result, even when the fragment is no
                    // longer added.
                    fragment.autoRefresh = false;
                    return Unit.INSTANCE;
                }
                case 8: {
                    List categories = (List)p1;
                    String msg = (String)p2;
                    MainBbsFragment fragment = (MainBbsFragment)this.owner;
                    // The flag is cleared before the isAdded check, so a result that arrives for a
                    // detached fragment still ends the loading state.
                    fragment.isLoadingCategories = false;
                    if (fragment.isAdded()) {
                        Runnable task;
                        if (categories != null) {
                            task = new BbsCategoryUpdater(fragment, categories, 1);
                            fragment.requireActivity().runOnUiThread(task);
                        } else {
                            task = new UiTask((List)this.extra, msg, fragment, 7);
                            fragment.requireActivity().runOnUiThread(task);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    boolean success = (Boolean)p1;
                    String msg = (String)p2;
                    SettingDetailActivity activity = (SettingDetailActivity)this.owner;
                    if (!activity.isFinishing()) {
                        // Success builds ViewUpdateTask mode 18 and failure builds UiTask mode 6,
                        // both with the ProgressDialog from extra and the activity; a single
                        // runOnUiThread call posts whichever one was chosen.
                        ProgressDialog dialog = (ProgressDialog)this.extra;
                        Runnable task;
                        if (success) {
                            task = new ViewUpdateTask(dialog, 18, activity);
                        } else {
                            task = new UiTask(dialog, activity, msg, 6);
                        }
                        activity.runOnUiThread(task);
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    String name = (String)p1;
                    String msg = (String)p2;
                    MainProfileFragment fragment = (MainProfileFragment)this.owner;
                    if (fragment.isAdded()) {
                        Runnable task;
                        // There are three outcomes: a null name shows msg through
                        // ProfileMessageTask, an empty name posts ViewUpdateTask mode 23 with the
                        // MainActivity in extra, and a non-empty name does nothing.
                        if (name == null) {
                            task = new ProfileMessageTask(fragment, msg, 0);
                            fragment.requireActivity().runOnUiThread(task);
                        } else if (Intrinsics.areEqual((Object)name, (Object)"")) {
                            task = new ViewUpdateTask(fragment, 23, (MainActivity)this.extra);
                            fragment.requireActivity().runOnUiThread(task);
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the outer throw only lets the statement end the
            // method under Java's flow rules.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSON parse errors) unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it performs no check and the original Throwable
        // propagates as is, while the generic throws clause lets callers treat it as unchecked.
        throw (T) thrown;
    }
}
