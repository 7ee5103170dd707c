package app.ui;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetix.box.MainApplication;
import com.quatetix.box.R;
import com.quatetix.box.activities.ProfileActivity;
import com.bumptech.glide.Glide;

import app.adapters.CategoryItemHolder;
import app.auth.AuthSession;
import app.auth.CategoryList;
import app.auth.ResponseCallback;
import app.callback.CallbackWrapper;
import app.http.HeaderHelper;
import app.net.ApiClient;
import app.util.ArrayUtils;
import app.util.MapUtils;
import codec.FieldCodec;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import recycler.AdapterUpdateCallback;
import recycler.BatchingUpdateCallback;
import recycler.DiagonalComparator;
import recycler.DiffDiagonal;
import recycler.DiffOutcome;
import recycler.DiffRange;
import recycler.DiffSnake;
import recycler.ItemAdapter;
import recycler.ItemHolder;
import recycler.PendingMove;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Adapter with two modes chosen by the constructor. Kind 1 shows CategoryList entries in
 * category_item rows. Kind 0 shows the two fixed profile sections, and its items are layout
 * resource ids rather than data.
 */
public final class CategoryAdapter extends ItemAdapter {
    public final int kind;
    public final Context context;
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
        // Order matters here. Position 0 is the tabs header and position 1 the game-id card, and
        // onBindViewHolder branches on exactly those positions.
        this.items = ArrayUtils.asList(new Integer[]{Integer.valueOf(R.layout.profile_layout), Integer.valueOf(R.layout.profile_game_game_layout)});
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

    /**
     * For kind 0 the position itself is returned as the view type. onCreateViewHolder then gets 0
     * or 1 and uses it to index items for the layout id. A new profile section needs a layout
     * appended to items and a matching branch in onBindViewHolder.
     */
    @Override
    public int getItemViewType(int i) {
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
    public final void onBindViewHolder(ItemHolder viewHolder, int i) {
        switch (this.kind) {
            case 0:
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                ProfileActivity profileActivity = (ProfileActivity) this.context;
                View view = itemViewHolder.itemView;
                if (i == 0) {
                    CardView cardView = (CardView) view.findViewById(R.id.profile_control_post_tab);
                    CardView cardView2 = (CardView) view.findViewById(R.id.profile_control_reply_tab);
                    CardView cardView3 = (CardView) view.findViewById(R.id.profile_control_account_manager_tab);
                    // Tab texts are only replaced on the user's own profile. For other profiles
                    // the account manager tab is GONE, but its click listener is still set.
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
                        // An empty bedrockInfo and the literal text "null" both count as not bound
                        // and show the same placeholder.
                        textView2.setText(Intrinsics.areEqual(profileActivity.tabState.bedrockInfo, "") ? "\u7528\u6237\u672a\u7ed1\u5b9aBedrock\u4fe1\u606f" : Intrinsics.areEqual(profileActivity.tabState.bedrockInfo, "null") ? "\u7528\u6237\u672a\u7ed1\u5b9aBedrock\u4fe1\u606f" : profileActivity.tabState.bedrockInfo);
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
                        // Empty, "null" and the hidden marker text each show a fixed text and then
                        // load the local skin viewer page directly. Any other value is used as a
                        // Java player id for the lookup.
                        if (Intrinsics.areEqual(profileActivity.tabState.javaInfo, "")) {
                            textView5.setText("\u7528\u6237\u672a\u7ed1\u5b9aJava\u7248\u4fe1\u606f");
                        } else if (Intrinsics.areEqual(profileActivity.tabState.javaInfo, "null")) {
                            textView5.setText("\u7528\u6237\u672a\u7ed1\u5b9aJava\u7248\u4fe1\u606f");
                        } else if (Intrinsics.areEqual(profileActivity.tabState.javaInfo, "\u7528\u6237\u9690\u85cf\u4e86\u8be5\u4fe1\u606f")) {
                            textView5.setText("\u7528\u6237\u9690\u85cf\u4e86\u8be5\u4fe1\u606f");
                        } else {
                            ApiClient authViewModel = profileActivity.authViewModel;
                            // authViewModel is a late-initialized property. Reading it before the
                            // activity has set it throws here rather than failing later.
                            if (authViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                                throw null;
                            }
                            String javaId = String.valueOf(profileActivity.tabState.javaInfo);
                            DialogResultHandler resultHandler = new DialogResultHandler(profileActivity, textView5, webView, 1);
                            CallbackWrapper callbackWrapper = new CallbackWrapper(4, resultHandler);
                            ((AuthSession) authViewModel.session).getClass();
                            List headers = HeaderHelper.fromMap(MapUtils.singletonMap(new Pair("User-Agent", "Aurora-Client1.0")));
                            // The skin viewer page is loaded by the request callback once the player lookup completes.
                            ApiClient.request(new ApiClient(6),
                                    "https://playerdb.co/api/player/minecraft/".concat(javaId), null, null,
                                    null, headers, new ResponseCallback(callbackWrapper, 7), 14);
                            // Returning skips the loadUrl below, leaving the page load to the
                            // request callback.
                            return;
                        }
                        webView.loadUrl("file:android_asset/skin_viewer/index.html");
                    }
                }
                break;
            default:
                CategoryItemHolder categoryItemHolder = (CategoryItemHolder) viewHolder;
                CategoryList categoryList = (CategoryList) this.items.get(i);
                String str = categoryList.name;
                categoryItemHolder.nameText.setText(str);
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                StringBuilder sb = new StringBuilder();
                MainApplication application = MainApplication.instance;
                // The backup_api preference takes priority over the SDK check. Only when it is off
                // does a device below API 25 get the plain-http form of the host.
                boolean readBooleanPref = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false);
                String str2 = "https://api.service.example/v2";
                if (readBooleanPref) {
                    str2 = "http://203.0.113.10:38080/v2";
                } else if (Build.VERSION.SDK_INT < 25) {
                    str2 = "http://api.service.example/v2";
                }
                sb.append(str2);
                // The icon is appended with no separator, so its value must carry its own leading
                // slash.
                sb.append(categoryList.icon);
                String string = sb.toString();
                Context context = this.context;
                Glide.with(context).load(string).into(categoryItemHolder.iconView);
                categoryItemHolder.postsText.setText("\u603b\u5e16\u5b50\u6570: " + categoryList.postsNum);
                categoryItemHolder.container.setOnClickListener(new ActionClickListener2(categoryList, 6, this));
                break;
        }
    }

    @Override
    public final ItemHolder onCreateViewHolder(int i, RecyclerView recyclerView) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "parent");
                // Here i is the view type, which for kind 0 equals the position, so it indexes
                // items directly.
                int iIntValue = ((Number) this.items.get(i)).intValue();
                View viewInflate = LayoutInflater.from(recyclerView.getContext()).inflate(iIntValue, recyclerView, false);
                Intrinsics.checkNotNull(viewInflate);
                return new ItemViewHolder(viewInflate);
            default:
                Intrinsics.checkNotNullParameter(recyclerView, "parent");
                View viewInflate2 = LayoutInflater.from(this.context).inflate(R.layout.category_item, recyclerView, false);
                Intrinsics.checkNotNull(viewInflate2);
                return new CategoryItemHolder(viewInflate2);
        }
    }

    // Replaces the list and dispatches only the changes between the old and new categories.
    public void updateCategories(List newCategories) {
        Intrinsics.checkNotNullParameter(newCategories, "newCategories");
        List oldCategories = this.items;
        // The list is swapped before any change is dispatched. Binds triggered by the
        // notifications therefore read newCategories, while the diff still compares against
        // oldCategories.
        this.items = newCategories;
        ApiClient diffCallback = new ApiClient(oldCategories, 1, newCategories);
        int oldSize = oldCategories.size();
        int newSize = newCategories.size();
        // This is a Myers diff in the style of DiffUtil. Ranges come off an explicit stack instead
        // of recursion, and each range is split around the middle snake found in it.
        ArrayList diagonals = new ArrayList<>();
        ArrayList stack = new ArrayList<>();
        DiffRange initialRange = new DiffRange();
        initialRange.oldStart = 0;
        initialRange.oldEnd = oldSize;
        initialRange.newStart = 0;
        initialRange.newEnd = newSize;
        stack.add(initialRange);
        // forward and backward are indexed by diagonal k plus center. Example: oldSize 3 and
        // newSize 4 give arraySize (3+4+1)/2*2+1 = 9 and center 4, which covers k from -4 to 4.
        int arraySize = (oldSize + newSize + 1) / 2 * 2 + 1;
        int[] forward = new int[arraySize];
        int center = arraySize / 2;
        int[] backward = new int[arraySize];
        // Ranges that yield no snake are kept here and reused when splitting, instead of
        // allocating new DiffRange objects.
        ArrayList rangePool = new ArrayList<>();
        while (!stack.isEmpty()) {
            DiffRange range = (DiffRange) stack.remove(stack.size() - 1);
            DiffSnake snake;
            search: {
                // A range with an empty side has nothing to match. Its items become plain
                // insertions or removals, picked up later from the gaps between diagonals.
                if (range.oldSize() >= 1 && range.newSize() >= 1) {
                    int oldRangeSize = range.oldSize();
                    // Half the combined size suffices because the forward and backward searches
                    // meet in the middle. Example: sizes 5 and 2 give maxDepth (2+5+1)/2 = 4.
                    int maxDepth = (range.newSize() + oldRangeSize + 1) / 2;
                    int rangeOldStart = range.oldStart;
                    int startIndex = 1 + center;
                    // Seeding k = 1 lets the first forward step, at d = 0 and k = 0, read its
                    // start x from forward[k + 1].
                    forward[startIndex] = rangeOldStart;
                    backward[startIndex] = range.oldEnd;
                    for (int d = 0; d < maxDepth; d++) {
                        // Forward pass from the top-left corner.
                        boolean oddDelta = Math.abs(range.oldSize() - range.newSize()) % 2 == 1;
                        int delta = range.oldSize() - range.newSize();
                        int lowest = -d;
                        int k = lowest;
                        while (true) {
                            if (k > d) {
                                snake = null;
                                break;
                            }
                            int startX;
                            int x;
                            // Extend from whichever neighbouring diagonal reaches farther. Coming
                            // from k - 1 is a step right (x + 1, a removal); coming from k + 1 is
                            // a step down (an insertion).
                            if (k != lowest && (k == d || forward[k + 1 + center] <= forward[k - 1 + center])) {
                                startX = forward[k - 1 + center];
                                x = startX + 1;
                            } else {
                                startX = forward[k + 1 + center];
                                x = startX;
                            }
                            int rangeNewStart = range.newStart;
                            int y = x - range.oldStart + rangeNewStart - k;
                            // startY steps back by one after a downward step, so the snake
                            // includes the single insertion before its matching run.
                            int startY = d != 0 && x == startX ? y - 1 : y;
                            for (; x < range.oldEnd && y < range.newEnd && diffCallback.areItemsTheSame(x, y); x++, y++) {}
                            forward[k + center] = x;
                            if (oddDelta) {
                                int backwardK = delta - k;
                                // Diagonal delta - k in backward is the same diagonal seen from
                                // the opposite corner. The paths overlap once backward x is at or
                                // below forward x.
                                if (backwardK >= lowest + 1 && backwardK <= d - 1 && backward[backwardK + center] <= x) {
                                    snake = new DiffSnake();
                                    snake.startX = startX;
                                    snake.startY = startY;
                                    snake.endX = x;
                                    snake.endY = y;
                                    snake.reverse = false;
                                    break;
                                }
                            }
                            k += 2;
                        }
                        if (snake != null) {
                            break search;
                        }
                        // Backward pass from the bottom-right corner.
                        boolean evenDelta = (range.oldSize() - range.newSize()) % 2 == 0;
                        int backDelta = range.oldSize() - range.newSize();
                        int backK = lowest;
                        while (true) {
                            if (backK > d) {
                                snake = null;
                                break;
                            }
                            int startX;
                            int x;
                            if (backK != lowest && (backK == d || backward[backK + 1 + center] >= backward[backK - 1 + center])) {
                                startX = backward[backK - 1 + center];
                                x = startX - 1;
                            } else {
                                startX = backward[backK + 1 + center];
                                x = startX;
                            }
                            int y = range.newEnd - (range.oldEnd - x - backK);
                            int startY = d != 0 && x == startX ? y + 1 : y;
                            for (; x > range.oldStart && y > range.newStart && diffCallback.areItemsTheSame(x - 1, y - 1); x--, y--) {}
                            backward[backK + center] = x;
                            if (evenDelta) {
                                int forwardK = backDelta - backK;
                                if (forwardK >= lowest && forwardK <= d && forward[forwardK + center] >= x) {
                                    snake = new DiffSnake();
                                    snake.startX = x;
                                    snake.startY = y;
                                    snake.endX = startX;
                                    snake.endY = startY;
                                    snake.reverse = true;
                                    break;
                                }
                            }
                            backK += 2;
                        }
                        if (snake != null) {
                            break search;
                        }
                    }
                }
                snake = null;
            }
            if (snake != null) {
                if (snake.diagonalSize() > 0) {
                    int endY = snake.endY;
                    int startY = snake.startY;
                    int yDiff = endY - startY;
                    int endX = snake.endX;
                    int startX = snake.startX;
                    int xDiff = endX - startX;
                    // A snake whose x and y extents differ starts (forward) or ends (reverse) with
                    // one insertion or removal, which the diagonal leaves out. Example: a forward
                    // snake from (2,3) to (5,7) has yDiff 4 and xDiff 3, so the diagonal starts at
                    // (2,4).
                    diagonals.add(yDiff != xDiff
                            ? snake.reverse ? new DiffDiagonal(startX, startY, snake.diagonalSize())
                            : yDiff > xDiff ? new DiffDiagonal(startX, ++startY, snake.diagonalSize()) : new DiffDiagonal(++startX, startY, snake.diagonalSize()) : new DiffDiagonal(startX, startY, xDiff));
                }
                DiffRange left;
                if (rangePool.isEmpty()) {
                    left = new DiffRange();
                } else {
                    left = (DiffRange) rangePool.remove(rangePool.size() - 1);
                }
                left.oldStart = range.oldStart;
                left.newStart = range.newStart;
                left.oldEnd = snake.startX;
                left.newEnd = snake.startY;
                // The part before the snake is pushed first, so the part after it is popped and
                // split first. The order of diagonals comes only from the sort below.
                stack.add(left);
                range.oldEnd = range.oldEnd;
                range.newEnd = range.newEnd;
                range.oldStart = snake.endX;
                range.newStart = snake.endY;
                stack.add(range);
            } else {
                rangePool.add(range);
            }
        }
        Collections.sort(diagonals, DiagonalComparator.INSTANCE);
        DiffOutcome result = new DiffOutcome(diffCallback, diagonals, forward, backward);
        AdapterUpdateCallback adapterCallback = new AdapterUpdateCallback(0, this);
        BatchingUpdateCallback batching;
        if ((Object) adapterCallback instanceof BatchingUpdateCallback) {
            batching = (BatchingUpdateCallback) (Object) adapterCallback;
        } else {
            batching = new BatchingUpdateCallback(adapterCallback);
        }
        ArrayDeque postponed = new ArrayDeque<>();
        // Changes are dispatched from the end of both lists backwards. The positions still to be
        // handled are all lower, so events already sent do not shift them.
        int index = diagonals.size() - 1;
        int currentSize = result.oldListSize;
        int newPos = result.newListSize;
        int oldPos = currentSize;
        while (index >= 0) {
            DiffDiagonal diagonal = (DiffDiagonal) diagonals.get(index);
            int x = diagonal.x;
            int size = diagonal.size;
            int endX = x + size;
            int y = diagonal.y;
            int endY = y + size;
            int[] oldStatuses;
            ApiClient callback;
            while (true) {
                oldStatuses = result.oldItemStatuses;
                callback = result.callback;
                if (oldPos <= endX) {
                    break;
                }
                oldPos--;
                int status = oldStatuses[oldPos];
                // Bits 4 and 8 mark an item as moved rather than removed, and status >> 4 holds
                // its position in the other list. Bit 4 additionally means its content changed.
                if ((status & 0xc) != 0) {
                    PendingMove update = DiffOutcome.findPostponedUpdate(postponed, status >> 4, false);
                    if (update != null) {
                        int target = currentSize - update.currentPosition - 1;
                        batching.onMoved(oldPos, target);
                        if ((status & 4) != 0) {
                            callback.getClass();
                            batching.onChanged(target, 1, null);
                        }
                    } else {
                        // The matching insertion has not been reached yet, so the position is
                        // stored counted from the end of the current list, which stays valid while
                        // lower positions change. Example: currentSize 10 and oldPos 7 store 2,
                        // later turned back into 10 - 2 - 1.
                        postponed.add(new PendingMove(oldPos, true, currentSize - oldPos - 1));
                    }
                } else {
                    batching.onRemoved(oldPos, 1);
                    currentSize--;
                }
            }
            while (newPos > endY) {
                newPos--;
                int status = result.newItemStatuses[newPos];
                if ((status & 0xc) != 0) {
                    PendingMove update = DiffOutcome.findPostponedUpdate(postponed, status >> 4, true);
                    if (update == null) {
                        // This is stored from the end for the same reason, as the gap between
                        // currentSize and the insertion point.
                        postponed.add(new PendingMove(newPos, false, currentSize - oldPos));
                        continue;
                    }
                    batching.onMoved(currentSize - update.currentPosition - 1, oldPos);
                    if ((status & 4) != 0) {
                        callback.getClass();
                        batching.onChanged(oldPos, 1, null);
                    }
                    continue;
                }
                batching.onInserted(oldPos, 1);
                currentSize++;
            }
            oldPos = diagonal.x;
            int pos = oldPos;
            for (int n = 0; n < size; n++) {
                // Inside a diagonal, only a low-four-bit status of 2 sends a change; other matched
                // items send nothing.
                if ((oldStatuses[pos] & 0xf) == 2) {
                    callback.getClass();
                    batching.onChanged(pos, 1, null);
                }
                pos++;
            }
            index--;
            newPos = y;
        }
        // The batching callback holds back the last merged event, and without this flush it is
        // never delivered.
        batching.dispatchLastEvent();
    }
}
