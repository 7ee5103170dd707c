/*
 * Shows one forum post with its paged replies, and lets the user like, reply, share, sort, filter
 * to the poster's replies and run moderator actions. onCreate binds the views and reads post_id
 * and reply_id from the intent. It opens a loading dialog, then requests the post body (loadPost),
 * the viewer's permissions (checkPost) and a page of replies (loadReplies, or a floor jump when
 * opened from a notice). Results come back through handler and listener objects that receive this
 * activity and read or write its public fields, such as currentPage, sortOrder, onlyPoster,
 * isLoading, loadingDialog and the view references. A successful return from the reply or editor
 * screen repeats all three requests, and onDestroy dismisses any loading dialog still held.
 */
package com.quatetix.box.activities;

import app.ui.ActivityUiConfigurator;
import app.ui.CommandClickListener;
import app.ui.DialogClickListener2;
import app.ui.DismissDialogListener;
import app.ui.FloorJumpCallback;
import codec.FieldCodec;
import app.ui.PostActionClickListener;
import app.ui.PostActivityRunnable;
import app.ui.PostPageUpdater;
import app.ui.PostResultHandler;
import app.ui.QqShareListener;
import app.ui.RefreshCallback;
import app.ui.ReplyDeleteListener;
import app.ui.ScrollChangeListener;
import app.ui.ShareClickListener;
import app.ui.SpinnerSelectHandler;
import app.ui.SpinnerSelectionListener;
import app.ui.TouchListener;

import app.auth.PostPermission;
import app.auth.ResultParser;

import app.data.MessageDialog;
import app.data.TokenStore;

import app.account.ForumViewModel;
import app.account.PostDispatcher;
import app.account.ThreadDispatcher;

import auth.sdk.TencentSdk;

import app.net.AppHelper;

import app.report.DialogUtils;

import androidx.core.view.ViewCompat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import java.util.WeakHashMap;

/**
 * Its state is public because the callback and listener classes constructed with this activity
 * read and change it directly rather than through methods.
 */
public final class PostActivity extends AppCompatActivity {
    public CardView floatingCard;
    public int lastScrollY;
    public int scrollState;
    public ScrollView scrollView;
    public LinearLayout replyList;
    public TextView emptyTitle;
    public ProgressBar emptyProgress;
    public LinearLayout childLayout;
    public LinearLayout contentDetails;
    public Spinner sortSpinner;
    public MaterialButton onlyPosterButtonFalse;
    public MaterialButton onlyPosterButtonTrue;
    public ConstraintLayout bottomBar;
    public CardView pageCard;
    /**
     * Passed with every replies request; false asks for all replies, true only for the post
     * author's.
     */
    public boolean onlyPoster;
    public ConstraintLayout optionRow1;
    public ConstraintLayout optionRow2;
    public ConstraintLayout optionRow3;
    public ConstraintLayout optionRow4;
    public ConstraintLayout optionRow5;
    public ConstraintLayout optionRow6;
    public ConstraintLayout optionRow7;
    public ConstraintLayout optionRow8;
    public ConstraintLayout optionRow9;
    public ConstraintLayout optionRow10;
    public ForumViewModel bbsViewModel;
    public MessageDialog loadingDialog;
    public TextView titleText;
    public int categoryId;
    public ImageView userIcon;
    public int authorId;
    public TextView userNameText;
    public TextView postTimeText;
    public CardView adminCard;
    public TextView floorText;
    public TextView messageText;
    public TextView thumbsCountText;
    public ImageView messageIcon;
    public TextView replyCountText;
    public ImageView statusIcon;
    public TextView contentText;
    public PostPermission permission;
    public MaterialButton likeButton;
    public MaterialButton replyButton;
    public MaterialButton replyBottomButton;
    public Spinner pageSpinner;
    public ArrayAdapter pageSpinnerAdapter;
    public ProgressBar progressBar;
    public LinearLayout emptyTip;
    /**
     * Set to true just before a replies request is sent, both in loadReplies and in the floor jump
     * in onCreate.
     */
    public boolean isLoading;
    /**
     * Group 1 is the double-quoted type attribute and group 2 the single-quoted data attribute,
     * which is parsed as JSON. For example <dice-result type="d6"
     * data='{"rolls":[3,5],"total":8}'/> gives "d6" and that JSON text. A data value containing a
     * single quote does not match.
     */
    public final Regex diceRegex = new Regex("<dice-result\\s+type=\\\"([^\\\"]+)\\\"\\s+data='([^']*)'\\s*/>");
    /**
     * Stays -1 until onCreate reads the post_id extra, whose default when the extra is missing is
     * also -1.
     */
    public int postId = -1;
    /**
     * Backs pageSpinnerAdapter, so the page spinner shows these titles; it starts with a single
     * entry for page 1.
     */
    public ArrayList pageList = new ArrayList<>(CollectionsKt.listOf("第1页"));
    /**
     * Page numbers start at 1, and every replies request reads this value when it is sent.
     */
    public int currentPage = 1;
    public int replyId = -1;
    public int totalPages = 1;
    public boolean canLoadMore = true;
    public boolean firstLoad = true;
    public boolean autoScroll = true;
    /**
     * Either "asc" or "desc", the values the sort spinner's label map yields; it starts as "asc"
     * to match the spinner's first entry.
     */
    public String sortOrder = "asc";
    /**
     * Every action key starts mapped to false, so a lookup made before a permission result arrives
     * finds false, not a missing key.
     */
    public Map permissions;
    /**
     * The editor screen is started with this code and the reply screen with 1, so onActivityResult
     * can tell the two apart.
     */
    public final int editRequestCode;
    /**
     * A LinkedHashMap, so iteration follows insertion order.
     */
    public Map replyMap;

    // Names the helper classes (PostRenderer, the reply updaters, the scroll/touch/spinner listeners)
    // use for this screen's views and state. The views are the ones bound in onCreate.
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_CODE = 0;
    public static final int flags = 0;
    /**
     * Ten replies per page, the same divisor onCreate uses to turn a notice's floor number into a
     * page.
     */
    public static final int pageSize = 10;
    public TextView titleContainer;
    public TextView authorNickname;
    public ImageView authorAvatar;
    public ImageView verifyIcon;
    public ImageView level;
    public CardView userAvatarContainer;
    public TextView postTime;
    public TextView viewCount;
    public TextView contentContainer;
    public LinearLayout functionResultContainer;
    public LinearLayout imagesList;
    public TextView categoryName;
    public CardView category;
    public TextView likeCount;
    public TextView replyCount;
    public ConstraintLayout tagPrime;
    public ConstraintLayout tagHot;
    public ConstraintLayout tagRecommend;
    public ConstraintLayout actionBar;
    public ConstraintLayout actionEdit;
    public ConstraintLayout actionDelete;
    public ConstraintLayout actionTop;
    public ConstraintLayout actionPrime;
    public ConstraintLayout actionRecommend;
    public ConstraintLayout actionBan;
    public View postContainer;
    public View sortContainer;
    public View bottomBuffer;
    public LinearLayout repliesContainer;
    public ProgressBar replyLoadProgressBar;
    public TextView pullDownTip;
    public ProgressBar pullDownProgressBar;
    public PostPermission postPermission;
    public ArrayList pageTitles = new ArrayList<>();
    /** Skips the one selection event that setting a spinner's adapter or selection in code reports. */
    public boolean ignoreNextSelection;
    public boolean postVisible = true;
    public boolean reloadAll;
    public int scrollOffset;
    public int scrollContentHeight;
    public int loadThreshold;
    public int contentHeight;
    /** Title, first 20 characters of the content and the first image of the shown post, for sharing. */
    public Map<String, String> postFields = new HashMap<>();

    /** The post author's uid (set with the post), whom a ban names. */
    public int getTargetId() {
        return authorId;
    }

    public MessageDialog getProgressDialog() {
        return loadingDialog;
    }

    public void setProgressDialog(MessageDialog dialog) {
        loadingDialog = dialog;
    }

    public String getSortType() {
        return sortOrder;
    }

    public void setSortType(String sort) {
        sortOrder = sort;
    }

    public int getPage() {
        return currentPage;
    }

    public void setPage(int page) {
        currentPage = page;
    }

    /**
     * These small instance and static methods only forward to the real implementations below,
     * giving the helper classes several entry points to the same behaviour.
     */
    public final void reloadPost() {
        loadPost();
    }

    public final void reloadPermissions() {
        checkPost();
    }

    /** After a like or unlike: the permissions carry the like state, so they are read again. */
    public final void onLikeChanged() {
        checkPost();
    }

    /** Clears the shown replies before a full reload. */
    public final void resetReplies() {
        repliesContainer.removeAllViews();
    }

    /**
     * performAction and requestAction both go to handleAction with unchanged arguments.
     */
    public final void performAction(String action, int itemId) {
        handleAction(action, itemId);
    }

    public final void requestAction(String action, int itemId) {
        handleAction(action, itemId);
    }

    public final void showReplyInput(int itemId, boolean isReply) {
        openReply(itemId, isReply);
    }

    /**
     * Opens the reply screen through openReply, exactly as showReplyInput does.
     */
    public final void setReplyHidden(int itemId, boolean isReply) {
        openReply(itemId, isReply);
    }

    public static final void renderContent(PostActivity activity, TextView target, String content) {
        bindContent(activity, target, content);
    }

    /**
     * reload, loadPage and loadReplies$default all pass their arguments to loadReplies unchanged,
     * so the defaults bit mask applies to each of them.
     */
    public static void reload(PostActivity activity, boolean refresh, boolean silent, int defaults) {
        loadReplies(activity, refresh, silent, defaults);
    }

    public static void loadPage(PostActivity activity, boolean refresh, boolean silent, int defaults) {
        loadReplies(activity, refresh, silent, defaults);
    }

    public static void loadReplies$default(PostActivity activity, boolean refresh, boolean silent, int defaults) {
        loadReplies(activity, refresh, silent, defaults);
    }

    /**
     * Fills the permissions map with false for all seven actions before any check result exists.
     */
    public PostActivity() {
        Boolean disabled = Boolean.FALSE;
        permissions = MapsKt.mapOf(new Pair("edit", disabled), new Pair("delete", disabled), new Pair("reply_delete", disabled),
                new Pair("prime", disabled), new Pair("recommend", disabled), new Pair("ban", disabled), new Pair("top", disabled));
        editRequestCode = 2;
        replyMap = new LinkedHashMap<>();
    }

    /**
     * Strips dice tags from the text, swaps emoji codes through AppHelper and shows the result in
     * target. It then renders every dice tag found in the original content. When the target's
     * parent holds the result frame, each result becomes a row in an inflated card. Otherwise a
     * text block is appended below the post text in target itself.
     */
    public static final void bindContent(PostActivity activity, TextView target, String content) {
        // Every dice tag is removed before display so raw markup never shows; the matches
        // themselves are taken from the unmodified content further down.
        final String replacedContent = ((Pattern) activity.diceRegex.toPattern()).matcher(content).replaceAll("");
        final SpannableString spannableContent = new AppHelper(5).replaceEmojis(activity, replacedContent);
        target.setText(spannableContent);
        final ViewParent myRoot = target.getParent();
        View root = null;
        // The parent can be something other than a View; root then stays null, results stays null
        // and the text fallback is used.
        if (myRoot instanceof View) {
            root = (View) myRoot;
        }
        FrameLayout results = null;
        if (root != null) {
            results = (FrameLayout) root.findViewById(2131231585);
        }
        if (results != null) {
            // Clearing first means rebinding new content does not leave the previous card behind.
            results.removeAllViews();
        }
        final List<MatchResult> matches = SequencesKt.toList(activity.diceRegex.findAll(content, 0));
        // Content without dice tags stops here, leaving only the cleaned text and an emptied
        // result frame.
        if (!matches.isEmpty()) {
            if (results == null) {
                // Fallback
                final SpannableStringBuilder vb = new SpannableStringBuilder();
                // Blank cleaned text, for example content that was only dice tags, makes the block
                // start at the top with no leading blank lines.
                if (!StringsKt.isBlank(spannableContent)) {
                    vb.append(spannableContent).append("\n\n");
                }
                final int start = vb.length();
                vb.append("┌ 🎲 掷骰结果\n");
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the bold style covers only the
                // header line just appended.
                vb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, vb.length(), 33);
                for (int i = 0; i < matches.size(); i++) {
                    final MatchResult match = matches.get(i);
                    final String type = (String) ((List) match.getGroupValues()).get(1);
                    try {
                        final JSONObject json = new JSONObject((String) ((List) match.getGroupValues()).get(2));
                        // The JSON "type" wins over the tag attribute; the attribute is used only
                        // when the JSON lacks that key.
                        final String diceType = json.optString("type", type);
                        final JSONArray rolls = json.optJSONArray("rolls");
                        final ArrayList<String> rollValues = new ArrayList<>();
                        if (rolls != null) {
                            final int len = rolls.length();
                            for (int j = 0; j < len; j++) {
                                // getInt throws on a roll that is not a number; that is caught
                                // below and the whole match becomes a failure line.
                                rollValues.add(String.valueOf(rolls.getInt(j)));
                            }
                        }
                        // A missing total shows as 0 rather than failing.
                        final int total = json.optInt("total", 0);
                        // A limit of -1 means no truncation. With rolls [3,5] and total 8 the
                        // entry reads "│ • d6 : 3, 5" followed by a line "总点数: 8".
                        vb.append("│ • ").append(diceType).append(" : ").append(CollectionsKt.joinToString(rollValues, ", ", "", "", -1, "...", null));
                        vb.append("\n  总点数: ").append(String.valueOf(total));
                    } catch (Exception ex) {
                        // Parsing and roll reading both happen before anything for this match is
                        // appended, so a failure never leaves a half-written entry.
                        vb.append("│ • ").append(type).append(" : 解析失败");
                    }
                    // A newline goes between entries but not after the last, because the closing
                    // line adds its own.
                    if (i != CollectionsKt.getLastIndex(matches)) {
                        vb.append("\n");
                    }
                }
                vb.append("\n└");
                target.setText(vb);
            } else {
                // Card UI
                final LayoutInflater inflater = LayoutInflater.from(activity);
                // Inflated without attaching so the rows can be filled first; it is added to the
                // frame once, after the loop.
                final View resultCard = inflater.inflate(2131427448, results, false);
                final LinearLayout container = (LinearLayout) resultCard.findViewById(2131231022);
                container.removeAllViews();
                for (final MatchResult match : matches) {
                    try {
                        final JSONObject json = new JSONObject((String) ((List) match.getGroupValues()).get(2));
                        final String diceType = json.optString("type", (String) ((List) match.getGroupValues()).get(1));
                        final JSONArray rolls = json.optJSONArray("rolls");
                        final ArrayList<String> rollValues = new ArrayList<>();
                        if (rolls != null) {
                            final int len = rolls.length();
                            for (int j = 0; j < len; j++) {
                                rollValues.add(String.valueOf(rolls.getInt(j)));
                            }
                        }

                        // Draw type row
                        final TextView diceInfo = new TextView(activity);
                        // A parsed match adds two rows, the rolls and a bold total. A failed match
                        // adds one error row instead.
                        diceInfo.setText("• " + diceType + ": " + CollectionsKt.joinToString(rollValues, ", ", "", "", -1, "...", null));
                        diceInfo.setPadding(0, 4, 0, 2);
                        container.addView(diceInfo);

                        // Draw total text
                        final TextView totalInfo = new TextView(activity);
                        totalInfo.setText("总点数: " + json.optInt("total", 0));
                        totalInfo.setPadding(0, 0, 0, 6);
                        totalInfo.setTypeface(null, android.graphics.Typeface.BOLD);
                        container.addView(totalInfo);

                    } catch (Exception ex) {
                        final TextView errText = new TextView(activity);
                        errText.setText("• " + (String) ((List) match.getGroupValues()).get(1) + " : 解析失败");
                        container.addView(errText);
                    }
                }

                results.addView(resultCard);
            }
        }
    }

    // Bits of defaults select the default values of the flags
    public static void loadReplies(PostActivity activity, boolean refresh, boolean silent, int defaults) {
        // Bit 1 forces refresh to false, bit 2 turns on keepPosition, and bit 4 forces quiet to
        // false; with bit 4 clear, quiet follows silent. For example defaults 4 with refresh false
        // and silent false gives refresh false, keepPosition false and quiet false, so the
        // runnable is posted.
        if ((defaults & 1) != 0) {
            refresh = false;
        }
        boolean keepPosition = (defaults & 2) != 0;
        boolean quiet = (defaults & 4) != 0 ? false : silent;
        activity.isLoading = true;
        if (!quiet) {
            // Posted to the UI thread because callers may reach here from a callback thread; quiet
            // loads skip it.
            activity.runOnUiThread(new PostActivityRunnable(activity, 0));
        }
        Log.d("page", String.valueOf(activity.currentPage));
        // Reads postId, currentPage, sortOrder and onlyPoster at call time, so callers must set
        // page, sort or filter before calling. PostPageUpdater receives refresh and keepPosition
        // for rendering the response.
        activity.bbsViewModel.replies(activity.postId, activity.currentPage, activity.sortOrder, activity.onlyPoster,
                new PostPageUpdater(activity, refresh, keepPosition));
    }

    /**
     * Only the two delete actions break out of the switch to show a confirm dialog at the end.
     * Every other case returns on its own, and an unknown action does nothing. itemId is used only
     * by reply_delete.
     */
    public final void handleAction(final String action, final int itemId) {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder;
        switch (action) {
            case "delete": {
                dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
                dialogBuilder.setTitle("确定要删除帖子？");
                dialogBuilder.setMessage("它会永久消失（真的很久！）");
                dialogBuilder.setNegativeButton("取消", new DismissDialogListener(2));
                dialogBuilder.setPositiveButton("确定", new DialogClickListener2(this, 1));
                break;
            }
            case "ban": {
                final int authorUid = this.authorId;
                new HashMap<>();
                new LinkedHashSet<>();
                getSharedPreferences("aurora", 0);
                getSharedPreferences("aurora", 0);
                // The stored uid is a long cast to int for the comparison; with no stored uid it
                // reads as 0.
                final int uid = (int) TokenStore.getPrefs().getLong("uid", 0L);
                TokenStore.getToken();
                // Stops a moderator from banning themselves before any dialog opens.
                if (authorUid == uid) {
                    Toast toast = Toast.makeText(this, "你不能封禁你自己！", 0);
                    toast.show();
                    return;
                }
                View dialogView = getLayoutInflater().inflate(2131427400, null);
                final TextInputEditText banReason = (TextInputEditText) dialogView.findViewById(2131231570);
                final TextInputEditText banTime = (TextInputEditText) dialogView.findViewById(2131231810);
                final MaterialButton confirmButton = (MaterialButton) dialogView.findViewById(2131230948);
                androidx.appcompat.app.AlertDialog.Builder banDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
                banDialogBuilder.setTitle("封禁用户");
                banDialogBuilder.setView(dialogView);
                banDialogBuilder.setCancelable(true);
                final Dialog dialog = banDialogBuilder.create();
                dialog.show();
                // The listener gets both input fields and the dialog, so the reason and duration
                // are read when confirm is tapped, not when the dialog opens.
                CommandClickListener confirmClick = new CommandClickListener(this, banReason, banTime, dialog, 1);
                confirmButton.setOnClickListener(confirmClick);
                return;
            }
            case "top":
                adminAction("top");
                return;
            case "edit": {
                // The editor gets the category and post id. Its result comes back under
                // editRequestCode, and on success the post, permissions and replies are all
                // reloaded.
                Intent intent = new Intent(this, PostEditorActivity.class);
                intent.putExtra("category_id", categoryId);
                intent.putExtra("action", "edit");
                intent.putExtra("post_id", postId);
                startActivityForResult(intent, editRequestCode);
                return;
            }
            case "reply_delete": {
                dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
                dialogBuilder.setTitle("确定要删除回帖？");
                dialogBuilder.setMessage("它会永久消失（真的很久！）");
                dialogBuilder.setNegativeButton("取消", new DismissDialogListener(2));
                dialogBuilder.setPositiveButton("确定", new ReplyDeleteListener(this, itemId));
                break;
            }
            case "prime":
                adminAction("prime");
                return;
            case "recommend":
                adminAction("recommend");
                return;
            default:
                return;
        }
        // Reached only from the delete and reply_delete cases, the only ones that build
        // dialogBuilder.
        dialogBuilder.show();
    }

    /**
     * For postId 42 and action "top" the request goes to "/bbs/admin/post/42/top" with an empty
     * JSON body. ResultParser passes the answer through PostDispatcher to PostResultHandler in
     * mode 0. The loading dialog is kept in loadingDialog so that the handler or onDestroy can
     * dismiss it.
     */
    public final void adminAction(String action) {
        int flags = MessageDialog.defaultFlags;
        this.loadingDialog = DialogUtils.showLoadingDialog(this, "正在操作", false);
        int id = this.postId;
        PostResultHandler handler = new PostResultHandler(this, 0);
        PostDispatcher binder = new PostDispatcher(9, handler);
        AppHelper helper = new AppHelper(6);
        String str = "/bbs/admin/post/" + id + "/" + action;
        JSONObject jSONObject = new JSONObject();
        ResultParser parser = new ResultParser(binder, 0);
        helper.putEncrypted(str, jSONObject, parser);
    }

    /**
     * Asks for the viewer's rights on this post with no query parameters; the path comes from
     * FieldCodec.concatLong with the post id and the check prefix. The answer passes through
     * ResultParser mode 1 and ThreadDispatcher to PostResultHandler in mode 1.
     */
    public final void checkPost() {
        int id = this.postId;
        PostResultHandler handler = new PostResultHandler(this, 1);
        ThreadDispatcher dispatcher = new ThreadDispatcher(9, handler);
        AppHelper helper = new AppHelper(6);
        String path = FieldCodec.concatLong(id, "/bbs/check/");
        ResultParser binder = new ResultParser(dispatcher, 1);
        helper.getEncrypted(path, MapsKt.emptyMap(), binder);
    }

    public final void loadPost() {
        // The post body comes back through PostResultHandler in mode 4.
        bbsViewModel.loadPost(postId, new PostResultHandler(this, 4));
    }

    /**
     * The reply screen is started with request code 1 so a successful return triggers a full
     * reload. reply_id is added only when isReply is true, so a reply to the post itself carries
     * no reply_id.
     */
    public final void openReply(final int itemId, final boolean isReply) {
        Intent intent = new Intent(this, ReplyActivity.class);
        intent.putExtra("post_id", this.postId);
        intent.putExtra("is_reply", isReply);
        if (isReply) {
            intent.putExtra("reply_id", itemId);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Binds the views, sets up the two-name aliases and the page spinner, starts the first
        // requests, and then wires every listener.
        super.onCreate(savedInstanceState);
        setContentView(2131427370);
        View mainView = findViewById(2131231311);
        ActivityUiConfigurator listener = new ActivityUiConfigurator(14);
        // Window insets for the root view are handled by ActivityUiConfigurator in mode 14.
        ViewCompat.setOnApplyWindowInsetsListener(mainView, listener);
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar2 = getSupportActionBar();
            if (supportActionBar2 != null) {
                supportActionBar2.setDisplayHomeAsUpEnabled(true);
            }
            ActionBar supportActionBar3 = getSupportActionBar();
            if (supportActionBar3 != null) {
                supportActionBar3.setHomeButtonEnabled(true);
            }
        }
        View findViewById = findViewById(2131231816);
        this.titleText = (TextView) findViewById;
        View findViewById2 = findViewById(2131230836);
        this.userIcon = (ImageView) findViewById2;
        View findViewById3 = findViewById(2131230841);
        this.userNameText = (TextView) findViewById3;
        View findViewById4 = findViewById(2131231868);
        this.postTimeText = (TextView) findViewById4;
        View findViewById5 = findViewById(2131231520);
        this.floorText = (TextView) findViewById5;
        View findViewById6 = findViewById(2131230957);
        this.thumbsCountText = (TextView) findViewById6;
        View findViewById7 = findViewById(2131231281);
        this.replyCountText = (TextView) findViewById7;
        View findViewById8 = findViewById(2131231584);
        this.contentText = (TextView) findViewById8;
        View findViewById9 = findViewById(2131231280);
        this.likeButton = (MaterialButton) findViewById9;
        View findViewById10 = findViewById(2131231581);
        this.replyButton = (MaterialButton) findViewById10;
        View findViewById11 = findViewById(2131231580);
        this.replyBottomButton = (MaterialButton) findViewById11;
        View findViewById12 = findViewById(2131231458);
        this.pageSpinner = (Spinner) findViewById12;
        View findViewById13 = findViewById(2131231588);
        this.progressBar = (ProgressBar) findViewById13;
        View findViewById14 = findViewById(2131231576);
        this.emptyTip = (LinearLayout) findViewById14;
        View findViewById15 = findViewById(2131231625);
        this.scrollView = (ScrollView) findViewById15;
        View findViewById16 = findViewById(2131230877);
        this.replyList = (LinearLayout) findViewById16;
        View findViewById17 = findViewById(2131231537);
        this.emptyTitle = (TextView) findViewById17;
        View findViewById18 = findViewById(2131231536);
        this.emptyProgress = (ProgressBar) findViewById18;
        View findViewById19 = findViewById(2131231575);
        CardView repliesCard = (CardView) findViewById19;
        View findViewById20 = findViewById(2131231516);
        this.childLayout = (LinearLayout) findViewById20;
        View findViewById21 = findViewById(2131231132);
        this.contentDetails = (LinearLayout) findViewById21;
        View findViewById22 = findViewById(2131231704);
        this.sortSpinner = (Spinner) findViewById22;
        View findViewById23 = findViewById(2131231434);
        this.onlyPosterButtonFalse = (MaterialButton) findViewById23;
        View findViewById24 = findViewById(2131231435);
        this.onlyPosterButtonTrue = (MaterialButton) findViewById24;
        View findViewById25 = findViewById(2131231701);
        this.bottomBar = (ConstraintLayout) findViewById25;
        View findViewById26 = findViewById(2131230847);
        this.pageCard = (CardView) findViewById26;
        View findViewById27 = findViewById(2131231507);
        this.optionRow1 = (ConstraintLayout) findViewById27;
        View findViewById28 = findViewById(2131230781);
        this.optionRow2 = (ConstraintLayout) findViewById28;
        View findViewById29 = findViewById(2131230783);
        this.optionRow3 = (ConstraintLayout) findViewById29;
        View findViewById30 = findViewById(2131230771);
        this.optionRow4 = (ConstraintLayout) findViewById30;
        View findViewById31 = findViewById(2131230797);
        this.optionRow5 = (ConstraintLayout) findViewById31;
        View findViewById32 = findViewById(2131230798);
        this.optionRow6 = (ConstraintLayout) findViewById32;
        View findViewById33 = findViewById(2131230801);
        this.optionRow7 = (ConstraintLayout) findViewById33;
        View findViewById34 = findViewById(2131231762);
        this.optionRow8 = (ConstraintLayout) findViewById34;
        View findViewById35 = findViewById(2131231758);
        this.optionRow9 = (ConstraintLayout) findViewById35;
        View findViewById36 = findViewById(2131231763);
        this.optionRow10 = (ConstraintLayout) findViewById36;
        View findViewById37 = findViewById(2131230888);
        this.adminCard = (CardView) findViewById37;
        View findViewById38 = findViewById(2131230898);
        this.messageText = (TextView) findViewById38;
        View findViewById39 = findViewById(2131231270);
        this.messageIcon = (ImageView) findViewById39;
        View findViewById40 = findViewById(2131231857);
        this.statusIcon = (ImageView) findViewById40;
        // Each of these second names points at a view already bound above, so both names change
        // the same object. For example, likeCount is the same TextView as replyCountText.
        this.titleContainer = this.titleText;
        this.authorNickname = this.userNameText;
        this.authorAvatar = this.userIcon;
        this.verifyIcon = this.statusIcon;
        this.level = this.messageIcon;
        this.userAvatarContainer = this.pageCard;
        this.postTime = this.postTimeText;
        this.viewCount = this.floorText;
        this.contentContainer = this.thumbsCountText;
        this.functionResultContainer = this.contentDetails;
        this.imagesList = this.childLayout;
        this.categoryName = this.messageText;
        this.category = this.adminCard;
        this.likeCount = this.replyCountText;
        this.replyCount = this.contentText;
        this.tagPrime = this.optionRow8;
        this.tagHot = this.optionRow9;
        this.tagRecommend = this.optionRow10;
        this.actionBar = this.optionRow1;
        this.actionDelete = this.optionRow2;
        this.actionEdit = this.optionRow3;
        this.actionBan = this.optionRow4;
        this.actionPrime = this.optionRow5;
        this.actionRecommend = this.optionRow6;
        this.actionTop = this.optionRow7;
        // The same view is bound again as floatingCard further down.
        this.postContainer = findViewById(2131231510);
        this.sortContainer = this.bottomBar;
        this.bottomBuffer = this.replyList;
        this.repliesContainer = this.emptyTip;
        this.replyLoadProgressBar = this.progressBar;
        this.pullDownTip = this.emptyTitle;
        this.pullDownProgressBar = this.emptyProgress;
        (this.pageSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, pageList))
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.pageSpinner.setAdapter(this.pageSpinnerAdapter);
        this.postId = getIntent().getIntExtra("post_id", -1);
        this.replyId = getIntent().getIntExtra("reply_id", -1);
        this.bbsViewModel = new ForumViewModel(this, 0);
        int flags = MessageDialog.defaultFlags;
        // Kept in loadingDialog so a result handler, or onDestroy, can dismiss it.
        this.loadingDialog = DialogUtils.showLoadingDialog(this, "加载中...", false);
        loadPost();
        checkPost();
        // Only the "fromNotice" action is handled. Any other non-null action starts no replies
        // request here, while no action at all loads page 1.
        String intentAction = getIntent().getStringExtra("action");
        if (intentAction != null) {
            if (intentAction.equals("fromNotice")) {
                int floorNum = getIntent().getIntExtra("floor", -1);
                if (floorNum != -1) {
                    // Maps the floor to a page of ten floors. Floor 25 gives 2.5, so page 3. Floor
                    // 10 gives page 1. Floor 0 (a notice without a floor) gives page 1.
                    double floorPages = (double) floorNum / 10;
                    this.currentPage = (int) Math.ceil(floorPages);
                    // This path calls the view model directly instead of going through
                    // loadReplies, so it sets isLoading itself. FloorJumpCallback receives the
                    // floor to find within the fetched page.
                    this.isLoading = true;
                    int pageNum = this.currentPage = Math.max(1, (int) Math.ceil(floorPages));
                    this.bbsViewModel.replies(this.postId, pageNum, this.sortOrder, this.onlyPoster, new FloorJumpCallback(this, floorNum));
                } else {
                    // Defaults 4: refresh false, no kept position, and the loading runnable is
                    // shown.
                    loadReplies(this, false, false, 4);
                }
            }
        } else {
            loadReplies(this, false, false, 4);
        }
        // The number passed to PostActionClickListener selects which action it runs; 0 and 1 go to
        // the two only-poster buttons below.
        likeButton.setOnClickListener(new PostActionClickListener(this, 2));
        replyButton.setOnClickListener(new PostActionClickListener(this, 3));
        replyBottomButton.setOnClickListener(new PostActionClickListener(this, 4));
        SwipeRefreshLayout findSwipeview = (SwipeRefreshLayout) findViewById(2131231744);
        View findViewById1 = findViewById(2131231510);
        this.floatingCard = (CardView) findViewById1;
        RefreshCallback swipeOnRefreshListener = new RefreshCallback(this, findSwipeview, 2);
        findSwipeview.setOnRefreshListener(swipeOnRefreshListener);
        TouchListener scrollTouchListener = new TouchListener(0, this);
        this.scrollView.setOnTouchListener(scrollTouchListener);
        ScrollChangeListener scrollChangeListener = new ScrollChangeListener(1, this);
        // Registered on the view tree observer, so it fires on every scroll change, which the
        // listener then reads from this activity.
        this.scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListener);
        SpinnerSelectionListener spinnerSelectionListener = new SpinnerSelectionListener(0, this);
        this.pageSpinner.setOnItemSelectedListener(spinnerSelectionListener);
        // Labels map to sort values, and the list keeps the same order, so position 0 is "升序",
        // which gives "asc" and matches the initial sortOrder.
        final Map optionsMap = MapsKt.mapOf(new Pair("升序", "asc"), new Pair("降序", "desc"));
        final List optionsList = CollectionsKt.listOf(new String[]{"升序", "降序"});
        final ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, optionsList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.sortSpinner.setAdapter(adapter);
        // Selecting 0 in code keeps the spinner consistent with sortOrder before the handler is
        // attached.
        this.sortSpinner.setSelection(0);
        SpinnerSelectHandler sortHandler = new SpinnerSelectHandler(this, optionsList, optionsMap);
        this.sortSpinner.setOnItemSelectedListener(sortHandler);
        this.onlyPosterButtonFalse.setOnClickListener(new PostActionClickListener(this, 0));
        this.onlyPosterButtonTrue.setOnClickListener(new PostActionClickListener(this, 1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem event) {
        int itemId = event.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == 2131231661) {
            String shareUrl = "https://www.forum-host.example/share.php?type=post&id=" + this.postId;
            String redirectUrl = "https://redirect.forum-site.example/index.html?type=post&id=" + this.postId;
            View dialogView = getLayoutInflater().inflate(2131427416, null);
            CardView copyLink = (CardView) dialogView.findViewById(2131230968);
            CardView openInBrowser = (CardView) dialogView.findViewById(2131231662);
            // Mode 0 receives the share link and mode 1 the redirect link; each card's listener
            // acts on its own link.
            copyLink.setOnClickListener(new ShareClickListener(this, shareUrl, 0));
            openInBrowser.setOnClickListener(new ShareClickListener(this, redirectUrl, 1));
            new AlertDialog.Builder(this)
                    .setTitle("选择分享方式")
                    .setView(dialogView)
                    .setNegativeButton("确定", new DismissDialogListener(3))
                    .show();
            return true;
        }
        if (itemId == 2131231628) {
            Intent searchIntent = new Intent(this, SearchActivity.class);
            startActivity(searchIntent);
            return true;
        }
        return super.onOptionsItemSelected(event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1 && requestCode == 1) {
            loadPost();
            checkPost();
            loadReplies(this, false, false, 4);
        }
        if (resultCode == -1 && requestCode == this.editRequestCode) {
            loadPost();
            checkPost();
            loadReplies(this, false, false, 4);
        }
        // The chat app's answer to a share goes to the listener the SDK keeps for the share request.
        if (requestCode == 10103) {
            // Forwarded whatever the result code, so the share callback also hears about cancelled
            // shares.
            TencentSdk.onActivityResultData2(requestCode, resultCode, data, new QqShareListener());
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131558401, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a loading dialog from outliving the activity. Clearing the field
        // afterwards means later code finds null instead of a dismissed dialog.
        MessageDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.loadingDialog = null;
    }
}
