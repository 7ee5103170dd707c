/*
 * RecyclerView adapter with two modes, fixed by the constructor used. In profile mode the list
 * holds two layout resource ids and each row inflates its own layout. Binding then fills either a
 * header with tab buttons or a game-info card, which may start a player lookup and show a skin
 * preview in a WebView. In category mode the list holds CategoryList objects, each bound to a
 * name, an icon fetched with Glide, a post count and a click listener. The icon comes from an API
 * host chosen by a stored preference, and updateCategories swaps the list and lets DiffUtil
 * dispatch the changes.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetix.box.MainApplication;
import com.quatetix.box.R;
import com.quatetix.box.activities.ProfileActivity;
import com.bumptech.glide.Glide;

import app.adapters.CategoryItemHolder;
import app.auth.AuthSession;
import app.auth.CategoryList;
import app.auth.ResponseCallback;
import app.account.ThreadDispatcher;
import app.net.ApiClient;
import codec.FieldCodec;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * 0 for profile mode, 1 for category mode; every overridden method switches on it.
     */
    public final int kind;
    public final Context context;
    /**
     * Holds layout ids in profile mode and CategoryList objects in category mode; the bind and
     * create methods cast elements to match.
     */
    public List items;

    public CategoryAdapter(Context context, List categories) {
        Intrinsics.checkNotNullParameter(categories, "categories");
        this.kind = 1;
        this.context = context;
        this.items = categories;
    }

    public CategoryAdapter(ProfileActivity profileActivity) {
        this.kind = 0;
        this.context = profileActivity;
        // Two fixed rows: position 0 is the header layout and position 1 the game-info layout.
        this.items = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.layout.profile_layout), Integer.valueOf(R.layout.profile_game_game_layout)});
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int i) {
        // In profile mode the position itself is the view type, so onCreateViewHolder receives 0
        // or 1 and uses it as an index into items; category mode falls back to the default single
        // type.
        switch (this.kind) {
            case 0:
                break;
            default:
                i = super.getItemViewType(i);
                break;
        }
        return i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.kind) {
            case 0:
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                ProfileActivity profileActivity = (ProfileActivity) this.context;
                View view = itemViewHolder.itemView;
                if (i == 0) {
                    CardView cardView = (CardView) view.findViewById(R.id.profile_control_post_tab);
                    CardView cardView2 = (CardView) view.findViewById(R.id.profile_control_reply_tab);
                    CardView cardView3 = (CardView) view.findViewById(R.id.profile_control_account_manager_tab);
                    // The three tabs get listeners with codes 5, 6 and 7 either way. For another
                    // user's profile the account-manager tab is hidden with GONE (8), while the
                    // own profile relabels the post and reply texts.
                    if (profileActivity.isSelfProfile) {
                        ((TextView) view.findViewById(R.id.profile_self_post_text)).setText("\u6211\u7684\u5e16\u5b50");
                        ((TextView) view.findViewById(R.id.profile_self_reply_text)).setText("\u6211\u7684\u56de\u5e16");
                    } else {
                        cardView3.setVisibility(8);
                    }
                    cardView3.setOnClickListener(new ProfileClickListener(profileActivity, 5));
                    cardView.setOnClickListener(new ProfileClickListener(profileActivity, 6));
                    cardView2.setOnClickListener(new ProfileClickListener(profileActivity, 7));
                } else if (i == 1) {
                    TextView textView = (TextView) view.findViewById(R.id.minecraft_game_id_loading);
                    TextView textView2 = (TextView) view.findViewById(R.id.minecraft_game_id_text_audio);
                    WebView webView = (WebView) view.findViewById(R.id.skin_viewer_webview);
                    TextView textView3 = (TextView) view.findViewById(R.id.minecraft_game_id_text_info);
                    ImageView imageView = (ImageView) view.findViewById(R.id.bedrock_game_id_image);
                    TextView textView4 = (TextView) view.findViewById(R.id.minecraft_game_id_text_content);
                    TextView textView5 = (TextView) view.findViewById(R.id.java_game_id_text_content);
                    CardView cardView4 = (CardView) view.findViewById(R.id.bedrock_game_id);
                    CardView cardView5 = (CardView) view.findViewById(R.id.java_game_id);
                    CardView cardView6 = (CardView) view.findViewById(R.id.skin_viewer_card);
                    // While the profile's tab state is null, only the loading text is visible (0
                    // is VISIBLE) and every other view in the card is GONE.
                    if (profileActivity.tabState == null) {
                        textView.setVisibility(0);
                        textView2.setVisibility(8);
                        webView.setVisibility(8);
                        textView3.setVisibility(8);
                        imageView.setVisibility(8);
                        textView4.setVisibility(8);
                        textView5.setVisibility(8);
                        cardView4.setVisibility(8);
                        cardView5.setVisibility(8);
                        cardView6.setVisibility(8);
                    } else {
                        textView.setVisibility(8);
                        // An empty value and the literal text "null" both show a fixed
                        // placeholder; any other value is shown as it is.
                        textView2.setText(Intrinsics.areEqual(profileActivity.tabState.bedrockInfo, "") ? "\u7528\u6237\u672a\u7ed1\u5b9aBedrock\u4fe1\u606f" : Intrinsics.areEqual(profileActivity.tabState.bedrockInfo, "null") ? "\u7528\u6237\u672a\u7ed1\u5b9aBedrock\u4fe1\u606f" : profileActivity.tabState.bedrockInfo);
                        // Scripts and DOM storage are on for the bundled viewer page, and file
                        // access is allowed while cross-origin access from file URLs stays off;
                        // layer type 2 is hardware rendering.
                        WebSettings settings = webView.getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setSupportZoom(false);
                        settings.setDomStorageEnabled(true);
                        settings.setUseWideViewPort(true);
                        settings.setAllowFileAccess(true);
                        settings.setAllowUniversalAccessFromFileURLs(false);
                        settings.setAllowFileAccessFromFileURLs(false);
                        settings.setMediaPlaybackRequiresUserGesture(false);
                        webView.setLayerType(2, null);
                        // Three values skip the lookup: empty, the literal "null", and one fixed
                        // marker string. Each gets fixed text, and the asset page then loads
                        // directly below.
                        if (Intrinsics.areEqual(profileActivity.tabState.javaInfo, "")) {
                            textView5.setText("\u7528\u6237\u672a\u7ed1\u5b9aJava\u7248\u4fe1\u606f");
                        } else if (Intrinsics.areEqual(profileActivity.tabState.javaInfo, "null")) {
                            textView5.setText("\u7528\u6237\u672a\u7ed1\u5b9aJava\u7248\u4fe1\u606f");
                        } else if (Intrinsics.areEqual(profileActivity.tabState.javaInfo, "\u7528\u6237\u9690\u85cf\u4e86\u8be5\u4fe1\u606f")) {
                            textView5.setText("\u7528\u6237\u9690\u85cf\u4e86\u8be5\u4fe1\u606f");
                        } else {
                            // The view model must be initialised before the game card binds, or
                            // this throws.
                            ApiClient authViewModel = profileActivity.authViewModel;
                            if (authViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                                throw null;
                            }
                            String javaId = String.valueOf(profileActivity.tabState.javaInfo);
                            // The handler gets the text view and the web view so the lookup result
                            // can fill both.
                            DialogResultHandler resultHandler = new DialogResultHandler(profileActivity, textView5, webView, 1);
                            ThreadDispatcher callbackWrapper = new ThreadDispatcher(4, resultHandler);
                            ((AuthSession) authViewModel.session).getClass();
                            // A single header map sets the User-Agent for the lookup request.
                            List headers = CollectionsKt.listOf(MapsKt.mapOf(new Pair("User-Agent", "Aurora-Client1.0")));
                            // The skin viewer page is loaded by the request callback once the player lookup completes.
                            ApiClient.postRequest(new ApiClient(6),
                                    "https://playerdb.co/api/player/minecraft/".concat(javaId), null, null,
                                    null, headers, new app.auth.LoginResponseHandler(callbackWrapper, 7));
                            // Returning here leaves the page load to the callback, so the direct
                            // load below runs only for the three fixed cases.
                            return;
                        }
                        webView.loadUrl("file:android_asset/skin_viewer/index.html");
                    }
                }
                break;
            default:
                CategoryItemHolder categoryItemHolder = (CategoryItemHolder) viewHolder;
                // In category mode each position maps directly to one CategoryList element.
                CategoryList categoryList = (CategoryList) this.items.get(i);
                String str = categoryList.name;
                categoryItemHolder.nameText.setText(str);
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                StringBuilder sb = new StringBuilder();
                MainApplication application = MainApplication.instance;
                // The base URL with the backup_api flag set is the backup host. Otherwise it is
                // plain http below API level 25 and https from 25 up; for example, API 24 with the
                // flag off takes the http form.
                boolean readBooleanPref = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false);
                String str2 = "https://api.service.example/v2";
                if (readBooleanPref) {
                    str2 = "http://203.0.113.10:38080/v2";
                } else if (Build.VERSION.SDK_INT < 25) {
                    str2 = "http://api.service.example/v2";
                }
                sb.append(str2);
                // No separator is added between the base and the icon path, so the path must carry
                // its own.
                sb.append(categoryList.icon);
                String string = sb.toString();
                Context context = this.context;
                // Glide loads the image asynchronously into the holder's icon view, using the
                // adapter's context.
                Glide.with(context).load(string).into(categoryItemHolder.iconView);
                categoryItemHolder.postsText.setText("\u603b\u5e16\u5b50\u6570: " + categoryList.postsNum);
                // The click listener receives the category, code 6 and this adapter.
                categoryItemHolder.container.setOnClickListener(new ActionClickListener2(categoryList, 6, this));
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "parent");
                // The view type here is the row position (see getItemViewType), so it indexes
                // items to pick the layout id.
                int iIntValue = ((Number) this.items.get(i)).intValue();
                View viewInflate = LayoutInflater.from(recyclerView.getContext()).inflate(iIntValue, recyclerView, false);
                Intrinsics.checkNotNull(viewInflate);
                return new ItemViewHolder(viewInflate);
            default:
                Intrinsics.checkNotNullParameter(recyclerView, "parent");
                // Category mode always inflates the same item layout; attachToRoot is false
                // because RecyclerView adds the view itself.
                View viewInflate2 = LayoutInflater.from(this.context).inflate(R.layout.category_item, recyclerView, false);
                Intrinsics.checkNotNull(viewInflate2);
                return new CategoryItemHolder(viewInflate2);
        }
    }

    // Replaces the list and dispatches only the changes between the old and new categories.
    public void updateCategories(List newCategories) {
        Intrinsics.checkNotNullParameter(newCategories, "newCategories");
        List oldCategories = this.items;
        // The list is replaced before dispatching, so rebinds triggered by the dispatched updates
        // read the new elements.
        this.items = newCategories;
        // Built from the old and new lists, this object is the diff callback passed to
        // calculateDiff below.
        ApiClient diffCallback = new ApiClient(oldCategories, 1, newCategories);
        // DiffUtil compares the old and new lists and dispatches only the changes to this adapter.
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this);
    }
}
