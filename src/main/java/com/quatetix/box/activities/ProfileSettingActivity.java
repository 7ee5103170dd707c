/*
 * Backs the profile settings screen. onCreate binds the cards, spinner and labels, creates the
 * account, profile and auth helpers, and loads the avatar with Glide. It then fills the sex
 * spinner, attaches the card listeners and requests the saved user's profile. A new avatar goes
 * from the picker result (request 1) through a square UCrop crop into
 * AccountRepository.uploadAvatar. startMicrosoftAuth opens MicrosoftAuthActivity for request 2,
 * and a RESULT_OK answer starts authenticateXboxLive. showGameBindDialog reads the shared
 * gameStatus, xboxProfile and bedrockInfo fields, and loadingDialog holds the open loading dialog
 * so onDestroy can close it.
 */
package com.quatetix.box.activities;

import app.ui.ActivityUiConfigurator;
import app.ui.DismissDialogListener;
import app.ui.ItemSelectHandler;
import app.ui.ProfileAuthCallback;
import app.ui.ProfileDialogClickListener;
import ui.ProfileInfoCallback;
import app.ui.ProfileSettingClickListener;
import app.ui.ProfileStatusRunnable;

import app.auth.AccessToken;
import app.auth.AuthSession;
import app.auth.GameStatus;
import app.auth.JavaGameInfo;
import app.auth.LoginResponseHandler;
import app.auth.UserInfo;
import app.auth.UserToken;
import app.auth.XstsToken;

import app.data.MessageDialog;

import app.account.AccountRepository;
import app.account.ThreadDispatcher;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.quatetix.box.MainApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.yalantis.ucrop.UCrop;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import app.net.ApiClient;
import kotlin.collections.CollectionsKt;

import app.report.DialogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import auth.sdk.TencentSdk;

import codec.FieldCodec;

import org.json.JSONObject;
import java.util.WeakHashMap;

public final class ProfileSettingActivity extends AppCompatActivity {
    public static final int COMPANION = 0;
    /** Read (and ignored) by the screen's listeners. */
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_CODE = 0;
    /**
     * Supplies the cached UserInfo whose avatar path builds the image URL, and performs the avatar
     * upload after a crop.
     */
    public AccountRepository userViewModel;
    public ImageView avatarView;
    public CardView avatarItem;
    public CardView nicknameItem;
    /**
     * Holds the loading dialog most recently shown by authenticateXboxLive or the crop upload;
     * onDestroy dismisses it and clears the field.
     */
    public MessageDialog loadingDialog;
    /**
     * Loads the profile for the saved uid at the end of onCreate.
     */
    public TencentSdk profileViewModel;
    /**
     * Its primary session, cast to AuthSession, supplies the access token that
     * authenticateXboxLive sends.
     */
    public ApiClient authViewModel;
    public CardView signItem;
    public Spinner sexSpinner;
    public TextView nicknameLabel;
    public String cachedName;
    public CardView gameItem;
    public TextView bindingLabel;
    /** The UID label and the bind status label under the names the profile task reads. */
    public TextView userId;
    public TextView bindStatus;
    /**
     * Chooses which boolean extra startMicrosoftAuth sends: true puts "isBinding", false puts
     * "authOnly", and either extra carries the value true.
     */
    public boolean binding;
    public XstsToken profileCache;
    /**
     * Bedrock data keyed by strings; showGameBindDialog shows its "gtg" value in the gamertag
     * label, so it must be non-null by the time the dialog opens.
     */
    public Map bedrockInfo;
    /**
     * Ownership flags for the two editions; showGameBindDialog dereferences it, so it must be
     * non-null when the dialog opens.
     */
    public GameStatus gameStatus;
    /**
     * Java profile id and name; when null, the dialog leaves those two labels as inflated.
     */
    public JavaGameInfo xboxProfile;
    /**
     * Request code for the image picker; a RESULT_OK answer with data starts the crop.
     */
    public final int pickImageRequest = 1;
    public final int authRequest = 2;
    public boolean enabled = true;

    public ProfileSettingActivity() {
        super();
    }

    /**
     * 显示游戏绑定信息对话框
     */
    public static final void showGameBindDialog(ProfileSettingActivity activity) {
        View view = LayoutInflater.from(activity).inflate(2131427401, null);
        TextView javaStatusText = (TextView) view.findViewById(2131231248);
        TextView bedrockStatusText = (TextView) view.findViewById(2131230860);
        TextView idText = (TextView) view.findViewById(2131231247);
        TextView nameText = (TextView) view.findViewById(2131231251);
        TextView gamertagText = (TextView) view.findViewById(2131231916);
        GameStatus status = activity.gameStatus;
        String notPurchased = "\u672a\u8d2d\u4e70";
        // Each ownership flag picks one of two labels; the bedrock line reuses the notPurchased
        // local for its false case, which holds the same text as this line's literal.
        javaStatusText.setText(status.javaOwned ? "\u5df2\u62e5\u6709" : "\u672a\u8d2d\u4e70");
        GameStatus status1 = activity.gameStatus;
        bedrockStatusText.setText(status1.bedrockOwned ? "\u5df2\u62e5\u6709" : notPurchased);
        JavaGameInfo profile = activity.xboxProfile;
        // Without a Java profile the id and name labels keep the layout's text.
        if (profile != null) {
            idText.setText(profile.id);
            JavaGameInfo profile1 = activity.xboxProfile;
            nameText.setText(profile1 != null ? profile1.name : null);
        }
        Map info = activity.bedrockInfo;
        // A missing "gtg" key yields null, which the TextView shows as empty text.
        gamertagText.setText((CharSequence) info.get("gtg"));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("\u7ed1\u5b9a\u6e38\u620f\u4fe1\u606f");
        builder.setView(view);
        // The positive button's handling lives in ProfileDialogClickListener, built with this
        // activity and tag 4; the negative button uses DismissDialogListener with tag 9.
        builder.setPositiveButton("\u786e\u5b9a", new ProfileDialogClickListener(activity, 4));
        builder.setNegativeButton("\u53d6\u6d88", new DismissDialogListener(9));
        builder.show();
    }

    /**
     * Builds one spinner row for SimpleAdapter: the "layoutId" and "text" keys match the from
     * array in onCreate, so each value is bound to the view at the same index of the to array.
     */
    public static LinkedHashMap createSexOption(String text, int layoutId) {
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("layoutId", layoutId);
        map.put("text", text);
        return map;
    }

    /**
     * Opens MicrosoftAuthActivity for result; onActivityResult continues with authenticateXboxLive
     * only when request 2 comes back with RESULT_OK.
     */
    public final void startMicrosoftAuth() {
        Intent intent = new Intent(this, MicrosoftAuthActivity.class);
        intent.putExtra(binding ? "isBinding" : "authOnly", true);
        startActivityForResult(intent, authRequest);
    }

    /**
     * Exchanges the session's Microsoft access token for an Xbox Live user token. The JSON body
     * passes the token as the RPS ticket and asks for a JWT. The reply goes to
     * LoginResponseHandler, which wraps a ThreadDispatcher, which in turn wraps
     * ProfileAuthCallback holding this activity with tag 0.
     */
    public final void authenticateXboxLive() {
        try {
            int companion = MessageDialog.defaultFlags;
            // The dialog is kept in loadingDialog so that onDestroy can dismiss it.
            loadingDialog = DialogUtils.showLoadingDialog(this, "\u6b63\u5728\u83b7\u53d6Xbox Live\u6388\u6743", false);
            ApiClient authViewModel = this.authViewModel;
            ProfileAuthCallback callback = new ProfileAuthCallback(this, 0);
            // primary must be an AuthSession, or the cast throws ClassCastException.
            AccessToken token = ((AuthSession) authViewModel.primary).getMsTokens();
            ThreadDispatcher dispatcher = new ThreadDispatcher(7, callback);
            String accessToken = token.accessToken;
            JSONObject body = new JSONObject();
            JSONObject properties = new JSONObject();
            properties.put("AuthMethod", "RPS");
            properties.put("SiteName", "user.auth.xboxlive.com");
            properties.put("RpsTicket", accessToken);
            body.put("Properties", properties);
            body.put("RelyingParty", "http://auth.xboxlive.com");
            body.put("TokenType", "JWT");
            ApiClient.postRequest(new ApiClient(6), "https://user.auth.xboxlive.com/user/authenticate", null, body.toString(), null, CollectionsKt.emptyList(),
                    new LoginResponseHandler(dispatcher, 12));
        } catch (Throwable thrown) {
            // JSONObject.put declares the checked JSONException; sneakyThrow rethrows it, and
            // anything else caught here, unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Checks three results in one pass with separate tests. A picked image (request 1) starts the
     * crop, the crop result uploads the file or reports an error, and a successful sign-in
     * (request 2) starts authenticateXboxLive.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK.
        if (requestCode == pickImageRequest && resultCode == -1 && data != null) {
            Uri source = data.getData();
            if (source != null) {
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // Every crop writes to the same cache file, so each new crop overwrites the
                // previous one.
                Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped_image.jpg"));
                // Forces a 1:1 aspect ratio and caps the result at 512 by 512 pixels; UCrop
                // answers through onActivityResult with its own request code.
                UCrop.of(source, destination).withAspectRatio(1.0F, 1.0F).withMaxResultSize(512, 512).start(this);
            }
        }
        Throwable error = null;
        // 69 is UCrop's crop request code, 96 its error result code
        if (resultCode == -1 && requestCode == 69) {
            int companion = MessageDialog.defaultFlags;
            loadingDialog = DialogUtils.showLoadingDialog(this, "\u6b63\u5728\u4e0a\u4f20...", false);
            Uri output;
            if (data != null) {
                output = UCrop.getOutput(data);
            } else {
                output = null;
            }
            String path;
            File file;
            // path is read only when output is non-null; if either is null, file stays null and no
            // upload is started.
            if (output != null && (path = output.getPath()) != null) {
                file = new File(path);
            } else {
                file = null;
            }
            if (file != null) {
                // The upload result goes to ProfileAuthCallback with tag 6.
                userViewModel.uploadAvatar(file, new ProfileAuthCallback(this, 6));
            }
        } else if (resultCode == 96) {
            if (data != null) {
                error = UCrop.getError(data);
            }
            if (error != null) {
                // 0 is Toast.LENGTH_SHORT; the message ends with the crop error's own text.
                Toast.makeText(this, "\u5934\u50cf\u4e0a\u4f20\u5931\u8d25: " + error.getMessage(), 0).show();
            }
        }
        // Request 2 can't also match the crop branch, which requires request code 69.
        if (requestCode == authRequest && resultCode == -1) {
            authenticateXboxLive();
        }
    }

    /**
     * Runs in a fixed order: views are bound first, then the helpers that take this activity are
     * created. Only after that do the avatar load, the listeners and the profile request start,
     * since they read the fields set above.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427374);
        View root = findViewById(2131231311);
        ActivityUiConfigurator configurator = new ActivityUiConfigurator(19);
        // ActivityUiConfigurator with tag 19 receives the root view's window insets.
        ViewCompat.setOnApplyWindowInsetsListener(root, configurator);
        setTitle("\u4e2a\u4eba\u4fe1\u606f");
        avatarView = (ImageView) findViewById(2131230848);
        avatarItem = (CardView) findViewById(2131231233);
        nicknameItem = (CardView) findViewById(2131231234);
        CardView sexItem = (CardView) findViewById(2131231235);
        signItem = (CardView) findViewById(2131231236);
        sexSpinner = (Spinner) findViewById(2131231659);
        nicknameLabel = (TextView) findViewById(2131231855);
        gameItem = (CardView) findViewById(2131231218);
        bindingLabel = (TextView) findViewById(2131231353);
        // userId and bindStatus are the same TextView objects as nicknameLabel and bindingLabel,
        // so a write through either name changes the same view.
        userId = nicknameLabel;
        bindStatus = bindingLabel;
        userViewModel = new AccountRepository(this);
        profileViewModel = new TencentSdk(this, 6);
        authViewModel = new ApiClient(this, 7);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }
        UserInfo userInfo = userViewModel.getUserInfo();
        RequestManager requestManager = Glide.with(this);
        StringBuilder builder = new StringBuilder();
        Locale locale = Locale.getDefault();
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        MainApplication application = MainApplication.instance;
        // The "backup_api" pref (default false) selects the fixed backup server; otherwise API
        // levels below 25 use plain HTTP and newer ones HTTPS. For example, on API 30 with the
        // pref off, Glide loads the HTTPS base, then "/v2", then userInfo.avatar.
        RequestBuilder<Drawable> request = requestManager.load(builder.append(FieldCodec.readBooleanPref(0, "aurora", "backup_api", false) ? "http://203.0.113.10:38080/v2"
                : Build.VERSION.SDK_INT < 25 ? "http://api.service-host.example/v2" : "https://api.service-host.example/v2")
                .append(userInfo.avatar).toString());
        request.into(avatarView);
        // Each card gets its own ProfileSettingClickListener tag: 0 for the avatar, 1 for the
        // nickname, 2 for the game card, and 3 for the signature card set at the end of onCreate.
        avatarItem.setOnClickListener(new ProfileSettingClickListener(this, 0));
        nicknameItem.setOnClickListener(new ProfileSettingClickListener(this, 1));
        gameItem.setOnClickListener(new ProfileSettingClickListener(this, 2));
        // The row list and the options array hold the same labels in the same order, so the
        // adapter row and the options entry at any position match.
        ArrayList list = new ArrayList<>();
        list.add(createSexOption("\u7537", 2131165385));
        list.add(createSexOption("\u5973", 2131165429));
        list.add(createSexOption("\u4fdd\u5bc6", 2131165409));
        String[] options = {"\u7537", "\u5973", "\u4fdd\u5bc6"};
        String[] from = {"layoutId", "text"};
        // SimpleAdapter copies from[i] into the view with id to[i], so layoutId goes to the first
        // view and text to the second.
        int[] to = {2131231658, 2131231660};
        SimpleAdapter adapter = new SimpleAdapter(this, list, 2131427469, from, to);
        sexSpinner.setAdapter(adapter);
        sexSpinner.setOnItemSelectedListener(new ItemSelectHandler(options, 0, this));
        // onCreate already runs on the UI thread, so runOnUiThread executes ProfileStatusRunnable
        // (tag 1) at once rather than queueing it.
        runOnUiThread(new ProfileStatusRunnable(this, 1));
        // Without a signed-in user getSavedUser() gives uid 0.
        UserToken user = AuthSession.getSavedUser();
        int userId = user.uid;
        // The same uid goes to loadProfile and to the callback, so the callback knows which uid
        // was requested.
        profileViewModel.loadProfile(userId, new ProfileInfoCallback(this, userId));
        signItem.setOnClickListener(new ProfileSettingClickListener(this, 3));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog still showing and drops the reference, so the destroyed
        // activity doesn't keep it.
        MessageDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.loadingDialog = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate just finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
