/*
 * Serves as one holder class for unrelated jobs, picked by the constructor and recorded in mode,
 * with the same five Object fields reinterpreted per mode. The reporting mode samples via-report
 * bundles by a configured frequency, queues them for background execution and flattens queued
 * ReportItems into a JSON "data" payload. The palette mode loads four 16-color block lists plus
 * sprite, item and enchant tables from raw JSON resources and crops 16x16 tiles from drawables.
 * The request mode is filled through setUrl, setMethod and the header setters, and buildRequest
 * turns it into an OkHttp Request. Calling a method outside its mode fails on the casts, since
 * each method assumes the field types its own constructor stored.
 */
package app.report;

import app.ui.InputFieldUtils;

import kotlin.text.StringsKt;

import kotlin.text.Charsets;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;

import handlers.ShowMessageRunnable;

import app.data.BlockColor;
import app.data.Enchant;
import app.data.Item;

import app.holder.MultiTypeHolder;

import com.quatetix.box.R;

import kotlin.jvm.internal.Intrinsics;


import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import sdk.ConfirmListener;
import sdk.ShapeState;
import sdk.AvatarClickListener;
import sdk.SdkContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Multi-purpose holder whose role depends on {@code mode}: 0 collects and reports via data,
 * 1 holds block color palettes and sprite data, 2 describes a font request, 3 builds an HTTP request.
 */
public final class ReportManager {
    /**
     * Lazily filled by getInstance under the class lock; once set it is returned to every later
     * caller.
     */
    public static ReportManager instance;
    /**
     * Mode 0: the ShapeState that runs queued report tasks. Mode 1: concrete powder colors. Mode
     * 2: the "authority-package-query" id string. Mode 3: the request tag map.
     */
    public Object entries;
    /**
     * Mode 0: the ShowMessageRunnable bound to the handler thread's looper, or null if that looper
     * was not ready. Mode 1: terracotta colors. Mode 2: the query string. Mode 3: the RequestBody
     * set by setMethod.
     */
    public Object handler;
    /**
     * Mode 0: the HandlerThread. Mode 1: concrete colors. Mode 2: the provider package. Mode 3:
     * the Headers.Builder that addHeader and setHeader write into.
     */
    public Object holder;
    /**
     * Mode 0: the SecureRandom used to sample reports. Mode 1: the Android Context used for
     * resources. Mode 2: the provider authority. Mode 3: the HttpUrl, null until setUrl is called.
     */
    public Object context;
    /**
     * Mode 0: the synchronized list of queued ReportItems. Mode 1: wool colors. Mode 2: the
     * certificate lists. Mode 3: the HTTP method string.
     */
    public Object items;
    /**
     * Fixed per instance; toString only takes a special path when this is 2.
     */
    public final int mode;

    /**
     * Records mode 3 but leaves the method, header builder and tag map null, unlike the int
     * constructor's mode 3 branch, so addHeader and buildRequest find no builder here.
     */
    public ReportManager(boolean z) {
        this.mode = 3;
    }

    /**
     * Mode 3 starts as an empty GET request with no headers or tags. Mode 7 holds nothing. Every
     * other value, including 0 from getInstance, builds the reporting setup: random source, queued
     * items, executor and a background handler thread.
     */
    public ReportManager(int i) {
        this.mode = i;
        switch (i) {
            case 3:
                // LinkedHashMap keeps tag insertion order, which buildRequest preserves in its
                // copy.
                this.entries = new LinkedHashMap();
                this.items = "GET";
                this.holder = new Headers.Builder();
                return;
            // Mode 7 is ApiClient's body cipher (encrypt/decrypt); it keeps no state.
            case 7:
                return;
            default:
                this.holder = null;
                // Each report is kept or dropped by comparing this generator's nextInt(100) with
                // the configured frequency in reportVia.
                this.context = new SecureRandom();
                this.items = Collections.synchronizedList(new ArrayList());
                Collections.synchronizedList(new ArrayList());
                ThreadPoolExecutor threadPoolExecutor = AvatarClickListener.executor;
                this.entries = new ShapeState();
                new LinkedList();
                // Priority 10 is Android's background thread priority.
                Thread handlerThread = new HandlerThread("opensdk.report.handlerthread", 10);
                this.holder = handlerThread;
                handlerThread.start();
                // getLooper waits until an alive thread has prepared its looper; if the thread is
                // not alive or no looper exists, handler stays null.
                if (((HandlerThread) this.holder).isAlive() && ((HandlerThread) this.holder).getLooper() != null) {
                    this.handler = new ShowMessageRunnable(this, ((HandlerThread) this.holder).getLooper(), 4);
                    return;
                }
                return;
        }
    }

    /**
     * The four palettes go into items, holder, handler and entries in that order; each list holds
     * 16 colors in the same color sequence, from white to black.
     */
    public ReportManager(Context context) {
        this.mode = 1;
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Color.parseColor on a "#RRGGBB" string yields an opaque ARGB int, so every palette color
        // has full alpha.
        this.items = CollectionsKt.listOf(new BlockColor[]{new BlockColor("白色羊毛", Color.parseColor("#E9ECEC"), "white_wool"), new BlockColor("橙色羊毛", Color.parseColor("#F07613"), "orange_wool"), new BlockColor("品红色羊毛", Color.parseColor("#BD44B3"), "magenta_wool"), new BlockColor("淡蓝色羊毛", Color.parseColor("#3AAFD9"), "light_blue_wool"), new BlockColor("黄色羊毛", Color.parseColor("#F8C627"), "yellow_wool"), new BlockColor("黄绿色羊毛", Color.parseColor("#70B919"), "lime_wool"), new BlockColor("粉红色羊毛", Color.parseColor("#ED8DAC"), "pink_wool"), new BlockColor("灰色羊毛", Color.parseColor("#3E4447"), "gray_wool"), new BlockColor("淡灰色羊毛", Color.parseColor("#8E8E86"), "light_gray_wool"), new BlockColor("青色羊毛", Color.parseColor("#158991"), "cyan_wool"), new BlockColor("紫色羊毛", Color.parseColor("#792AAC"), "purple_wool"), new BlockColor("蓝色羊毛", Color.parseColor("#35399D"), "blue_wool"), new BlockColor("棕色羊毛", Color.parseColor("#724728"), "brown_wool"), new BlockColor("绿色羊毛", Color.parseColor("#546D1B"), "green_wool"), new BlockColor("红色羊毛", Color.parseColor("#A12722"), "red_wool"), new BlockColor("黑色羊毛", Color.parseColor("#141519"), "black_wool")});
        this.holder = CollectionsKt.listOf(new BlockColor[]{new BlockColor("白色混凝土", Color.parseColor("#F9FFFE"), "white_concrete"), new BlockColor("橙色混凝土", Color.parseColor("#F9801D"), "orange_concrete"), new BlockColor("品红色混凝土", Color.parseColor("#C74EBD"), "magenta_concrete"), new BlockColor("淡蓝色混凝土", Color.parseColor("#3AB3DA"), "light_blue_concrete"), new BlockColor("黄色混凝土", Color.parseColor("#FED83D"), "yellow_concrete"), new BlockColor("黄绿色混凝土", Color.parseColor("#80C71F"), "lime_concrete"), new BlockColor("粉红色混凝土", Color.parseColor("#F38BAA"), "pink_concrete"), new BlockColor("灰色混凝土", Color.parseColor("#474F52"), "gray_concrete"), new BlockColor("淡灰色混凝土", Color.parseColor("#9D9D97"), "light_gray_concrete"), new BlockColor("青色混凝土", Color.parseColor("#169C9C"), "cyan_concrete"), new BlockColor("紫色混凝土", Color.parseColor("#8932B8"), "purple_concrete"), new BlockColor("蓝色混凝土", Color.parseColor("#3C44AA"), "blue_concrete"), new BlockColor("棕色混凝土", Color.parseColor("#835432"), "brown_concrete"), new BlockColor("绿色混凝土", Color.parseColor("#5E7C16"), "green_concrete"), new BlockColor("红色混凝土", Color.parseColor("#B02E26"), "red_concrete"), new BlockColor("黑色混凝土", Color.parseColor("#1D1D21"), "black_concrete")});
        this.handler = CollectionsKt.listOf(new BlockColor[]{new BlockColor("白色陶瓦", Color.parseColor("#D1B1A1"), "white_terracotta"), new BlockColor("橙色陶瓦", Color.parseColor("#A04D29"), "orange_terracotta"), new BlockColor("品红色陶瓦", Color.parseColor("#944C65"), "magenta_terracotta"), new BlockColor("淡蓝色陶瓦", Color.parseColor("#506374"), "light_blue_terracotta"), new BlockColor("黄色陶瓦", Color.parseColor("#BA8524"), "yellow_terracotta"), new BlockColor("黄绿色陶瓦", Color.parseColor("#667F33"), "lime_terracotta"), new BlockColor("粉红色陶瓦", Color.parseColor("#A24D4E"), "pink_terracotta"), new BlockColor("灰色陶瓦", Color.parseColor("#4A3A35"), "gray_terracotta"), new BlockColor("淡灰色陶瓦", Color.parseColor("#83715B"), "light_gray_terracotta"), new BlockColor("青色陶瓦", Color.parseColor("#486C6C"), "cyan_terracotta"), new BlockColor("紫色陶瓦", Color.parseColor("#6D3C89"), "purple_terracotta"), new BlockColor("蓝色陶瓦", Color.parseColor("#394973"), "blue_terracotta"), new BlockColor("棕色陶瓦", Color.parseColor("#592F23"), "brown_terracotta"), new BlockColor("绿色陶瓦", Color.parseColor("#3B511A"), "green_terracotta"), new BlockColor("红色陶瓦", Color.parseColor("#8E3C2E"), "red_terracotta"), new BlockColor("黑色陶瓦", Color.parseColor("#251710"), "black_terracotta")});
        this.entries = CollectionsKt.listOf(new BlockColor[]{new BlockColor("白色混凝土粉末", Color.parseColor("#F0F0F0"), "white_concrete_powder"), new BlockColor("橙色混凝土粉末", Color.parseColor("#D87F33"), "orange_concrete_powder"), new BlockColor("品红色混凝土粉末", Color.parseColor("#B24CD8"), "magenta_concrete_powder"), new BlockColor("淡蓝色混凝土粉末", Color.parseColor("#6699D8"), "light_blue_concrete_powder"), new BlockColor("黄色混凝土粉末", Color.parseColor("#E5E533"), "yellow_concrete_powder"), new BlockColor("黄绿色混凝土粉末", Color.parseColor("#7FCC19"), "lime_concrete_powder"), new BlockColor("粉红色混凝土粉末", Color.parseColor("#F27FA5"), "pink_concrete_powder"), new BlockColor("灰色混凝土粉末", Color.parseColor("#4C4C4C"), "gray_concrete_powder"), new BlockColor("淡灰色混凝土粉末", Color.parseColor("#999999"), "light_gray_concrete_powder"), new BlockColor("青色混凝土粉末", Color.parseColor("#3F9999"), "cyan_concrete_powder"), new BlockColor("紫色混凝土粉末", Color.parseColor("#7F3FB2"), "purple_concrete_powder"), new BlockColor("蓝色混凝土粉末", Color.parseColor("#334CB2"), "blue_concrete_powder"), new BlockColor("棕色混凝土粉末", Color.parseColor("#664C33"), "brown_concrete_powder"), new BlockColor("绿色混凝土粉末", Color.parseColor("#667F33"), "green_concrete_powder"), new BlockColor("红色混凝土粉末", Color.parseColor("#993333"), "red_concrete_powder"), new BlockColor("黑色混凝土粉末", Color.parseColor("#1A1A1A"), "black_concrete_powder")});
    }

    /**
     * The authority, package and certificates must be non-null, or requireNonNull throws
     * NullPointerException before any field is set; query is not checked.
     */
    public ReportManager(String providerAuthority, String providerPackage, String query, List certificates) {
        this.mode = 2;
        Objects.requireNonNull(providerAuthority);
        this.context = providerAuthority;
        Objects.requireNonNull(providerPackage);
        this.holder = providerPackage;
        this.handler = query;
        Objects.requireNonNull(certificates);
        this.items = certificates;
        // For authority "a", package "b" and query "c" this gives "a-b-c"; a null query appears as
        // "null".
        this.entries = new StringBuilder(providerAuthority).append("-").append(providerPackage).append("-").append(query).toString();
    }

    /**
     * The method lock and the inner block both lock ReportManager.class, so two threads never both
     * see instance as null and create two instances.
     */
    public static synchronized ReportManager getInstance() {
        ReportManager reportManager;
        synchronized (ReportManager.class) {
            if (instance == null) {
                instance = new ReportManager(0);
            }
            reportManager = instance;
        }
        return reportManager;
    }

    /**
     * Only logs; the empty string fills the detail slot of logCgiReport.
     */
    public static void reportCgi(String str, long j, long j2, long j3, int i) {
        logCgiReport(str, j, j2, j3, i, "");
    }

    /**
     * Compares the queued item count with the "Agent_ReportBatchCount" setting from
     * ConfirmListener.
     */
    public static boolean isBatchReady(int i) {
        Context context = SdkContext.context;
        if (context == null) {
            context = null;
        }
        ConfirmListener config = ConfirmListener.getInstance(context, null);
        int maxCount = config.getInt("Agent_ReportBatchCount");
        // A stored value of 0, which also covers an unset count, falls back to 5.
        if (maxCount == 0) {
            maxCount = 5;
        }
        MultiTypeHolder.logInfo("openSDK_LOG.ReportManager", "-->availableCount, report: report_via | dataSize: " + i + " | maxcount: " + maxCount);
        // With the default of 5, a size of 4 gives false and a size of 5 or more gives true.
        return i >= maxCount;
    }

    /**
     * Writes one log line with all fields; nothing is sent or stored.
     */
    public static void logCgiReport(String str, long j, long j2, long j3, int i, String str2) {
        MultiTypeHolder.logInfo("openSDK_LOG.ReportManager", "-->reportCgi, command: " + str + " | startTime: " + j + " | reqSize:" + j2 + " | rspSize: " + j3 + " | responseCode: " + i + " | detail: " + str2);
    }

    /**
     * Both arguments must be non-null; add keeps any earlier values with the same name, so
     * repeated calls yield repeated headers.
     */
    public final void addHeader(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "name");
        Intrinsics.checkNotNullParameter(str2, "value");
        Headers.Builder imageLoadListener = (Headers.Builder) this.holder;
        imageLoadListener.getClass();
        imageLoadListener.add(str, str2);
    }

    /**
     * Needs setUrl first; the method, headers, body and tags come from what setMethod, the header
     * calls and the mode 3 constructor stored.
     */
    public final Request buildRequest() {
        HttpUrl delayedAction = (HttpUrl) this.context;
        if (delayedAction == null) {
            throw new IllegalStateException("url == null".toString());
        }
        String method = (String) this.items;
        // Each build snapshots the builder, so headers added afterwards do not change an already
        // returned Request.
        Headers headers = ((Headers.Builder) this.holder).build();
        RequestBody body = (RequestBody) this.handler;
        Map tags = (LinkedHashMap) this.entries;
        Map immutableTags;
        if (tags.isEmpty()) {
            immutableTags = MapsKt.emptyMap();
        } else {
            // The tags are copied before wrapping, so later changes to entries do not reach an
            // already built Request. An empty map shares emptyMap() instead.
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap(tags));
        }
        return new Request(delayedAction, method, headers, body, immutableTags);
    }

    /**
     * position looks like "-32px -48px": dashes are stripped and the two space-separated parts
     * parsed, giving a tile at x 32, y 48. Returns null on any parse or decode failure.
     */
    public final Bitmap cropBitmap(String str, int i) {
        Intrinsics.checkNotNullParameter(str, "position");
        // Splitting on a single space means doubled spaces or extra parts change the count and
        // give null.
        List parts = StringsKt.split(StringsKt.replace(str, "-", "", false), new String[]{" "}, false, 0);
        if (parts.size() != 2) {
            return null;
        }
        // toIntOrNull returns null for text such as "abc", which ends the method with null.
        Integer left = StringsKt.toIntOrNull(StringsKt.replace((String) parts.get(0), "px", "", false));
        if (left != null) {
            int intValue = left.intValue();
            Integer top = StringsKt.toIntOrNull(StringsKt.replace((String) parts.get(1), "px", "", false));
            if (top != null) {
                int intValue2 = top.intValue();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDensity = 0;
                options.inTargetDensity = 0;
                // Density scaling is off so the pixel offsets from position address the image's
                // own pixels, not a rescaled copy.
                options.inScaled = false;
                // Index 1 to 4 picks end stone, glowstone, nether bricks or soul sand; 0 and any
                // other value keep netherpack.
                int i2 = R.drawable.netherpack;
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) {
                                if (i == 4) {
                                    i2 = R.drawable.soul_sand;
                                }
                            } else {
                                i2 = R.drawable.nether_bricks;
                            }
                        } else {
                            i2 = R.drawable.glowstone;
                        }
                    } else {
                        i2 = R.drawable.end_stone;
                    }
                }
                // decodeResource returns null when the resource cannot be decoded, which is passed
                // on as null.
                Bitmap decodeResource = BitmapFactory.decodeResource(((Context) this.context).getResources(), i2, options);
                if (decodeResource == null) {
                    return null;
                }
                try {
                    // createBitmap throws IllegalArgumentException when the 16x16 square runs past
                    // the source edge, for example x 250 on a 256-pixel-wide image; that case
                    // returns null.
                    return Bitmap.createBitmap(decodeResource, intValue, intValue2, 16, 16);
                } catch (IllegalArgumentException unused) {
                }
            }
        }
        return null;
    }

    /**
     * Turns queued ReportItems into one map entry "data" holding a JSON string such as
     * {"data":[{"k":"v"}]}, or returns null when nothing is queued.
     */
    public final HashMap prepareViaData() {
        List synchronizedList = Collections.synchronizedList(new ArrayList());
        if (synchronizedList != null) {
            ((List) this.items).addAll(synchronizedList);
        }
        MultiTypeHolder.logInfo("openSDK_LOG.ReportManager", "-->prepareViaData, mViaList size: " + ((List) this.items).size());
        if (((List) this.items).size() == 0) {
            return null;
        }
        JSONArray jSONArray = new JSONArray();
        // Every element of items must be a ReportItem, or the cast throws ClassCastException.
        for (Serializable serializable : (List<Serializable>) this.items) {
            JSONObject jSONObject = new JSONObject();
            ReportItem reportItem = (ReportItem) serializable;
            for (String str : (Set<String>) reportItem.values.keySet()) {
                try {
                    String str2 = (String) reportItem.values.get(str);
                    // Null values become empty strings, so each key from the item's values still
                    // appears in the JSON.
                    if (str2 == null) {
                        str2 = "";
                    }
                    jSONObject.put(str, str2);
                } catch (JSONException e) {
                    MultiTypeHolder.logErrorWithThrowable("openSDK_LOG.ReportManager", "-->prepareViaData, put bundle to json array exception", e);
                }
            }
            jSONArray.put(jSONObject);
        }
        MultiTypeHolder.logInfo("openSDK_LOG.ReportManager", "-->prepareViaData, JSONArray array: ".concat(jSONArray.toString()));
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("data", jSONArray);
        } catch (JSONException e2) {
            MultiTypeHolder.logErrorWithThrowable("openSDK_LOG.ReportManager", "-->prepareViaData, put bundle to json array exception", e2);
            return null;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("data", jSONObject2.toString());
        return hashMap;
    }

    /**
     * bundle must be non-null because it is logged first; str picks the ConfirmListener config,
     * and z forces the report past sampling.
     */
    public final void reportVia(Bundle bundle, String str, boolean z) {
        boolean z2 = false;
        MultiTypeHolder.logInfo("openSDK_LOG.ReportManager", "-->reportVia, bundle: ".concat(bundle.toString()));
        MultiTypeHolder.logInfo("openSDK_LOG.ReportManager", "-->availableFrequency, report: report_via | ext: " + str);
        if (!TextUtils.isEmpty("report_via")) {
            // This cast requires a reporting-mode instance, since only that constructor path
            // stores a SecureRandom here.
            SecureRandom secureRandom = (SecureRandom) this.context;
            Context context = SdkContext.context;
            int frequency;
            // Without a context, or with no configured value, every report passes
            if (context == null || (frequency = ConfirmListener.getInstance(context, str).getInt("Common_BusinessReportFrequency")) == 0) {
                frequency = 100;
            }
            // nextInt(100) is 0 to 99, so a frequency of 100 always passes and 30 passes about 30
            // of every 100 calls.
            boolean z3 = secureRandom.nextInt(100) < frequency;
            MultiTypeHolder.logInfo("openSDK_LOG.ReportManager", "-->availableFrequency, result: " + z3 + " | frequency: " + frequency);
            z2 = z3;
        }
        // A report dropped by sampling still runs when z is true.
        if (!z2 && !z) {
            return;
        }
        ((ShapeState) this.entries).execute(new ListRunnable(this, bundle, z));
    }

    /**
     * Unlike addHeader, set drops earlier values for the name so only this value remains.
     */
    public final void setHeader(String str, String str2) {
        Intrinsics.checkNotNullParameter(str2, "value");
        Headers.Builder imageLoadListener = (Headers.Builder) this.holder;
        imageLoadListener.getClass();
        imageLoadListener.set(str, str2);
    }

    /**
     * Reads the whole raw block_sprite resource as UTF-8 text and maps each object in its
     * "block-sprite" array to an Item.
     */
    public final ArrayList loadBlockSprites() {
        try {
            InputStream openRawResource = ((Context) this.context).getResources().openRawResource(R.raw.block_sprite);
            Intrinsics.checkNotNullExpressionValue(openRawResource, "openRawResource(...)");
            InputStreamReader inputStreamReader = new InputStreamReader(openRawResource, Charsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
            String text;
            try {
                text = kotlin.io.TextStreamsKt.readText(bufferedReader);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(bufferedReader, th);
                }
            }
            // Closes the reader and the underlying resource stream once the text is read; the
            // catch branch above closes it on failure.
            kotlin.io.CloseableKt.closeFinally(bufferedReader, null);
            // getJSONArray throws JSONException when the key is missing, which reaches the caller
            // unchecked through sneakyThrow.
            JSONArray jSONArray = new JSONObject(text).getJSONArray("block-sprite");
            ArrayList arrayList = new ArrayList();
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                // getJSONObject throws on a non-object entry, failing the whole load rather than
                // skipping it.
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                String optString = jSONObject.optString("name_en", "");
                Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                String optString2 = jSONObject.optString("name_zh", "");
                Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
                String optString3 = jSONObject.optString("name_cn", "");
                Intrinsics.checkNotNullExpressionValue(optString3, "optString(...)");
                String optString4 = jSONObject.optString("name_cn_initials", "");
                Intrinsics.checkNotNullExpressionValue(optString4, "optString(...)");
                String optString5 = jSONObject.optString("spirit", "");
                Intrinsics.checkNotNullExpressionValue(optString5, "optString(...)");
                String optString6 = jSONObject.optString("position", "");
                Intrinsics.checkNotNullExpressionValue(optString6, "optString(...)");
                String optString7 = jSONObject.optString("key", "");
                Intrinsics.checkNotNullExpressionValue(optString7, "optString(...)");
                // Missing string fields become "" and a missing id becomes -1.
                int optInt = jSONObject.optInt("id", -1);
                String optString8 = jSONObject.optString("type", "");
                Intrinsics.checkNotNullExpressionValue(optString8, "optString(...)");
                String optString9 = jSONObject.optString("verMax", "");
                Intrinsics.checkNotNullExpressionValue(optString9, "optString(...)");
                String optString10 = jSONObject.optString("verMin", "");
                Intrinsics.checkNotNullExpressionValue(optString10, "optString(...)");
                String optString11 = jSONObject.optString("code", "");
                Intrinsics.checkNotNullExpressionValue(optString11, "optString(...)");
                arrayList.add(new Item(optString, optString2, optString3, optString4, optString5, optString6, optString7, optInt, optString8, optString9, optString10, optString11));
            }
            return arrayList;
        } catch (JSONException e) {
            // Lets JSONException escape without a throws clause; the throw keyword only satisfies
            // the compiler's flow check.
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads raw enchant text and maps each object in "enchant" to an Enchant, built with id first.
     */
    public final ArrayList loadEnchants() {
        try {
            InputStream openRawResource = ((Context) this.context).getResources().openRawResource(R.raw.enchant);
            Intrinsics.checkNotNullExpressionValue(openRawResource, "openRawResource(...)");
            InputStreamReader inputStreamReader = new InputStreamReader(openRawResource, Charsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
            String text;
            try {
                text = kotlin.io.TextStreamsKt.readText(bufferedReader);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(bufferedReader, th);
                }
            }
            kotlin.io.CloseableKt.closeFinally(bufferedReader, null);
            // optJSONArray returns null when "enchant" is missing or not an array, which yields an
            // empty list instead of an error.
            JSONArray optJSONArray = new JSONObject(text).optJSONArray("enchant");
            ArrayList arrayList = new ArrayList();
            if (optJSONArray != null) {
                int length = optJSONArray.length();
                for (int i = 0; i < length; i++) {
                    // Entries that are not JSON objects are skipped, so the result can be shorter
                    // than the array.
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        String optString = optJSONObject.optString("name", "");
                        Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                        String optString2 = optJSONObject.optString("code", "");
                        Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
                        int optInt = optJSONObject.optInt("id", -1);
                        String optString3 = optJSONObject.optString("name_cn", "");
                        Intrinsics.checkNotNullExpressionValue(optString3, "optString(...)");
                        String optString4 = optJSONObject.optString("name_cn_initials", "");
                        Intrinsics.checkNotNullExpressionValue(optString4, "optString(...)");
                        arrayList.add(new Enchant(optInt, optString, optString2, optString3, optString4));
                    }
                }
            }
            return arrayList;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Same parsing as loadBlockSprites, but from the item_sprite resource and its "item-sprite"
     * array.
     */
    public final ArrayList loadItemSprites() {
        try {
            InputStream openRawResource = ((Context) this.context).getResources().openRawResource(R.raw.item_sprite);
            Intrinsics.checkNotNullExpressionValue(openRawResource, "openRawResource(...)");
            InputStreamReader inputStreamReader = new InputStreamReader(openRawResource, Charsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
            String text;
            try {
                text = kotlin.io.TextStreamsKt.readText(bufferedReader);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(bufferedReader, th);
                }
            }
            kotlin.io.CloseableKt.closeFinally(bufferedReader, null);
            // A missing "item-sprite" key throws JSONException, unlike loadEnchants, which
            // tolerates a missing array.
            JSONArray jSONArray = new JSONObject(text).getJSONArray("item-sprite");
            ArrayList arrayList = new ArrayList();
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                String optString = jSONObject.optString("name_en", "");
                Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                String optString2 = jSONObject.optString("name_zh", "");
                Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
                String optString3 = jSONObject.optString("name_cn", "");
                Intrinsics.checkNotNullExpressionValue(optString3, "optString(...)");
                String optString4 = jSONObject.optString("name_cn_initials", "");
                Intrinsics.checkNotNullExpressionValue(optString4, "optString(...)");
                String optString5 = jSONObject.optString("spirit", "");
                Intrinsics.checkNotNullExpressionValue(optString5, "optString(...)");
                String optString6 = jSONObject.optString("position", "");
                Intrinsics.checkNotNullExpressionValue(optString6, "optString(...)");
                String optString7 = jSONObject.optString("key", "");
                Intrinsics.checkNotNullExpressionValue(optString7, "optString(...)");
                int optInt = jSONObject.optInt("id", -1);
                String optString8 = jSONObject.optString("type", "");
                Intrinsics.checkNotNullExpressionValue(optString8, "optString(...)");
                String optString9 = jSONObject.optString("verMax", "");
                Intrinsics.checkNotNullExpressionValue(optString9, "optString(...)");
                String optString10 = jSONObject.optString("verMin", "");
                Intrinsics.checkNotNullExpressionValue(optString10, "optString(...)");
                String optString11 = jSONObject.optString("code", "");
                Intrinsics.checkNotNullExpressionValue(optString11, "optString(...)");
                arrayList.add(new Item(optString, optString2, optString3, optString4, optString5, optString6, optString7, optInt, optString8, optString9, optString10, optString11));
            }
            return arrayList;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Validates the method and body together, storing both only if they pass, so a rejected call
     * leaves the earlier method and body in place.
     */
    public final void setMethod(String str, RequestBody pageUtils) {
        if (str.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true".toString());
        }
        if (pageUtils == null) {
            // These methods need a body; for example setMethod("POST", null) throws
            // IllegalArgumentException.
            if (str.equals("POST") || str.equals("PUT") || str.equals("PATCH") || str.equals("PROPPATCH") || str.equals("REPORT")) {
                throw new IllegalArgumentException(InputFieldUtils.concat("method ", str, " must have a request body.").toString());
            }
        } else if (!HttpMethod.permitsRequestBody(str)) {
            throw new IllegalArgumentException(InputFieldUtils.concat("method ", str, " must not have a request body.").toString());
        }
        this.items = str;
        this.handler = pageUtils;
    }

    public final void setUrl(String str) {
        String substring;
        String str2;
        Intrinsics.checkNotNullParameter(str, "url");
        // WebSocket schemes are mapped onto their HTTP equivalents
        if (StringsKt.startsWith(str, "ws:", true)) {
            substring = str.substring(3);
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
            str2 = "http:";
            str = str2.concat(substring);
        } else if (StringsKt.startsWith(str, "wss:", true)) {
            substring = str.substring(4);
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
            str2 = "https:";
            str = str2.concat(substring);
        }
        // HttpUrl.get throws IllegalArgumentException for text it cannot parse as an http or https
        // URL, leaving the previous URL stored.
        this.context = HttpUrl.get(str);
    }

    /**
     * Base64 (NO_WRAP) of a random 16-byte IV followed by the AES/CBC/PKCS5Padding ciphertext of
     * the UTF-8 json, keyed with the UTF-8 bytes of secret (the token's aesKey claim).
     */
    public final String encrypt(String json, String secret) throws GeneralSecurityException {
        // A fresh IV for each call makes equal inputs encrypt to different outputs.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // AES needs the key bytes to be 16, 24 or 32 long; any other length makes init throw
        // InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret.getBytes(Charsets.UTF_8), "AES"), new IvParameterSpec(iv));
        // PKCS5 padding rounds up to the next 16-byte block, so a 5-byte json gives 16 ciphertext
        // bytes and a 16-byte json gives 32.
        byte[] body = cipher.doFinal(json.getBytes(Charsets.UTF_8));
        // For a 5-byte json the output is 16 IV bytes plus 16 ciphertext bytes, 32 in all, which
        // Base64 encodes to 44 characters.
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Inverse of encrypt: the first 16 decoded bytes are the IV. */
    public final String decrypt(String data, String key) throws GeneralSecurityException {
        // Must use the same NO_WRAP encoding as encrypt; decode throws IllegalArgumentException on
        // invalid Base64.
        byte[] in = Base64.decode(data, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Fewer than 16 decoded bytes make IvParameterSpec throw IllegalArgumentException before
        // any decryption.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(Charsets.UTF_8), "AES"), new IvParameterSpec(in, 0, 16));
        // A wrong key or damaged data usually fails the padding check in doFinal and throws
        // BadPaddingException.
        return new String(cipher.doFinal(in, 16, in.length - 16), Charsets.UTF_8);
    }

    /**
     * Only mode 2 gets a custom text; every other mode uses Object's default.
     */
    @Override
    public final String toString() {
        switch (this.mode) {
            case 2:
                StringBuilder sb = new StringBuilder();
                // items here is a list of certificate lists, each inner list holding byte arrays.
                sb.append("FontRequest {mProviderAuthority: " + ((String) this.context) + ", mProviderPackage: " + ((String) this.holder) + ", mQuery: " + ((String) this.handler) + ", mCertificates:");
                int i = 0;
                while (true) {
                    List list = (List) this.items;
                    if (i >= list.size()) {
                        sb.append("}mCertificatesArray: 0");
                        return sb.toString();
                    }
                    sb.append(" [");
                    List list2 = (List) list.get(i);
                    for (int i2 = 0; i2 < list2.size(); i2++) {
                        sb.append(" \"");
                        // Flag 0 is Base64.DEFAULT, which inserts line breaks into long encodings,
                        // unlike the NO_WRAP used by encrypt.
                        sb.append(Base64.encodeToString((byte[]) list2.get(i2), 0));
                        sb.append("\"");
                    }
                    sb.append(" ]");
                    i++;
                }
            default:
                // Reached for every mode except 2.
                return super.toString();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure removes the cast to T at runtime, so the original checked exception is thrown
        // unchanged and the method never returns.
        throw (T) thrown;
    }
}
