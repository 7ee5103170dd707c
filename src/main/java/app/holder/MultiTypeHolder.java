/*
 * The int type chooses what payload holds, and each instance method casts payload to the one class
 * it needs, so calling it on a holder of another type fails. As a logger, getInstance builds a
 * process-wide holder, initLogger attaches a FileLogWriter on its own HandlerThread, log feeds
 * ConsoleLog.tracer and that writer, and shutdown tears it down. Other holders wrap preferences
 * for the daily-login check, a CompositeAdapter for social API calls, a date formatter for
 * relative times, or Glide and bottom-bar roles. Static helpers open an APK and copy a content Uri
 * into the cache.
 */
package app.holder;

import app.ui.InputFieldUtils;
import app.ui.NavigationListener;

import app.auth.StatFetchContinuation;
import app.auth.ListResponseHandler;

import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.FileProvider;
import androidx.core.util.Preconditions;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quatetix.box.activities.MainActivity;
import com.quatetix.box.fragments.MainBbsFragment;
import com.quatetix.box.fragments.MainProfileFragment;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.UriLoader;
import com.google.android.material.navigation.NavigationBarView;

import app.profile.GameFragment;
import app.profile.UserTabsFragment;

import app.sdk.SdkInfo;

import codec.FieldCodec;

import app.net.ApiClient;

import app.commandbridge.CompositeAdapter;

import app.account.PostDispatcher;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import android.content.ClipData;
import android.os.Build;
import android.view.ContentInfo;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import java.util.ArrayDeque;
import java.util.WeakHashMap;

public final class MultiTypeHolder implements MenuBuilder.Callback, AssetUriLoader.AssetFetcherFactory, Encoder, UriLoader.LocalUriFetcherFactory {
    /**
     * Created lazily by getInstance and cleared by shutdown.
     */
    public static MultiTypeHolder sInstance;
    /**
     * Set whenever a logger is created; the first log call that finds a non-empty SDK header
     * writes it once and clears this flag.
     */
    public static boolean sNeedsSdkLog;
    public final int type;
    /**
     * Its class depends on type and on which constructor ran; every method that reads it casts it
     * to the class that method needs.
     */
    public Object payload;
    /** The social holder's (type 7/8) CompositeAdapter under the names the chat and list screens read. */
    public Object repository, delegate;

    /**
     * Type 22 holds an OkHttp connection pool keeping up to 5 idle connections for 5 minutes, type
     * 29 an empty HashMap, and any other type the "yyyy-MM-dd HH:mm:ss" formatter that
     * formatRelativeTime parses with.
     */
    public MultiTypeHolder(int type) {
        this.type = type;
        switch (type) {
            case 22: {
                TimeUnit unit = TimeUnit.MINUTES;
                Intrinsics.checkNotNullParameter(unit, "timeUnit");
                this.payload = new RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, unit);
                return;
            }
            case 29:
                this.payload = new HashMap();
                return;
            default:
                this.payload = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                return;
        }
    }

    /**
     * Leaves payload null; getInstance uses this so that initLogger, not a date formatter,
     * supplies the payload.
     */
    public MultiTypeHolder(int type, boolean unusedFlag) {
        this.type = type;
    }

    /**
     * Takes payload as given; it must match the cast of whichever method is called next, for
     * instance an ArrayPool for encode.
     */
    public MultiTypeHolder(int type, Object obj) {
        this.type = type;
        this.payload = obj;
    }

    /**
     * The six static loggers map to levels 2 (debug), 16 (error, with or without a throwable), 1
     * (info), 4 (notice) and 8 (warning); each goes through getInstance, so the first call also
     * creates the file logger.
     */
    public static final void logDebug(String str, String str2) {
        getInstance().log(2, str, str2, null);
    }

    public static final void logError(String str, String str2) {
        getInstance().log(16, str, str2, null);
    }

    public static final void logErrorWithThrowable(String str, String str2, Throwable th) {
        getInstance().log(16, str, str2, th);
    }

    public static final void logInfo(String str, String str2) {
        getInstance().log(1, str, str2, null);
    }

    public static final void logNotice(String str, String str2) {
        getInstance().log(4, str, str2, null);
    }

    public static final void logWarning(String str, String str2) {
        getInstance().log(8, str, str2, null);
    }

    public static void openApkFile(AppCompatActivity activity, Uri uri) {
        // Must equal the authority of the FileProvider declared for this package, or the lookup in
        // getUriForFile fails.
        String authority = activity.getPackageName() + ".fileprovider";
        String path = uri.getPath();
        // A Uri with no path, such as an opaque one, stops here with a NullPointerException.
        Intrinsics.checkNotNull(path);
        File file = new File(path);
        // Of all configured roots that prefix the canonical path, the longest wins. With roots
        // "/data/files" and "/data/files/apk", "/data/files/apk/a.apk" maps to the second. A file
        // under no root, or one whose canonical path fails, throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(activity, authority, file);
        Log.d("uri", contentUri.toString());
        Intent intent = new Intent("android.intent.action.VIEW");
        // The content Uri replaces the raw file path for the receiving app, and the
        // package-archive MIME type marks the data as an installable APK for the VIEW intent.
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        intent.setFlags(268435457);
        activity.startActivity(intent);
    }

    public static void shutdown() {
        // Runs under the same class lock getInstance takes, so it does not interleave with logger
        // creation; with no instance yet, getInstance first builds one and this then shuts it
        // down.
        synchronized (MultiTypeHolder.class) {
            MultiTypeHolder instance = getInstance();
            Object obj = instance.payload;
            // Flush comes before close so buffered records reach the file, then the HandlerThread
            // quits; nulling payload makes later log calls on this instance return early.
            if (((FileLogWriter) obj) != null) {
                ((FileLogWriter) obj).flush();
                ((FileLogWriter) instance.payload).close();
                ((FileLogWriter) instance.payload).thread.quit();
                instance.payload = null;
            }
            // With the singleton dropped, the next getInstance builds a fresh logger and sets
            // sNeedsSdkLog again.
            if (sInstance != null) {
                sInstance = null;
            }
        }
    }

    /**
     * Expects a type 6 holder, whose payload is a type 3 holder whose payload is the preferences.
     * If the stored login_date equals today's date in yyyy-MM-dd form, the callback gets FALSE at
     * once and no request is sent; a missing key reads as empty and never matches.
     */
    public void checkDailyLogin(Function1 callback) {
        MultiTypeHolder preferencesHolder = (MultiTypeHolder) this.payload;
        preferencesHolder.getClass();
        if (Intrinsics.areEqual(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()),
                ((SharedPreferences) preferencesHolder.payload).getString("login_date", ""))) {
            callback.invoke(Boolean.FALSE);
            return;
        }
        // Otherwise an empty JSON body is posted to /points/daily, and the response goes through
        // StatFetchContinuation to this ApiClient, which carries this holder and the callback.
        ApiClient apiClient = new ApiClient(this, 8, callback);
        new ApiClient(6).postEncrypted("/points/daily", new JSONObject(), new StatFetchContinuation(apiClient, 0));
    }

    /**
     * Builds the writer that becomes payload: a char buffer of ListRunnable.bufferSize characters,
     * head and tail starting on two separate ShowMessageRunnable nodes, and a HandlerThread at
     * priority 10 named after the tracer tag.
     */
    public void initLogger() {
        int bufferSize = ListRunnable.bufferSize;
        LogConfig config = new LogConfig();
        config.capacity = bufferSize;
        config.tag = "OpenSDK.Client.File.Tracer";
        config.priority = 10;
        FileLogWriter writer = new FileLogWriter();
        writer.compress = false;
        writer.config = config;
        writer.cacheHead = new ShowMessageRunnable();
        writer.cacheTail = new ShowMessageRunnable();
        writer.head = writer.cacheHead;
        writer.tail = writer.cacheTail;
        writer.buffer = new char[config.capacity];
        String threadName = config.tag;
        int priority = config.priority;
        HandlerThread handlerThread = new HandlerThread(threadName, priority);
        writer.thread = handlerThread;
        handlerThread.start();
        // The Handler takes the writer as its callback, so messages sent to it are handled by the
        // writer on that thread; if the thread has no looper, the handler stays unset.
        if (handlerThread.isAlive() && handlerThread.getLooper() != null) {
            Looper looper = handlerThread.getLooper();
            writer.handler = new Handler(looper, writer);
        }
        this.payload = writer;
    }

    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String str) {
        return new FileDescriptorAssetPathFetcher(assetManager, str);
    }

    @Override
    public DataFetcher build(Uri uri) {
        return new FileDescriptorLocalUriFetcher((ContentResolver) this.payload, uri);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        // payload is the bottom bar's OnItemSelectedListener; NavigationBarView keeps its own
        // reference private.
        NavigationBarView.OnItemSelectedListener listener = (NavigationBarView.OnItemSelectedListener) this.payload;
        // Stays false for the four known tabs; an id matching none of them returns true before any
        // fragment change.
        boolean handled = false;
        // A null listener leaves the selection unhandled.
        if (listener != null) {
            NavigationListener navigationListener = (NavigationListener) listener;
            int defaultIndex = MainActivity.defaultIndex;
            MainActivity activity = (MainActivity) navigationListener.target;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNullParameter(menuItem, "menuItem");
            // Each known tab replaces fragmentContainer with a new fragment, puts the change on
            // the back stack so Back returns to the previous fragment, refreshes the options menu
            // and records a source name: mainSquare gives "bbs", mainProfile "profile", mainGame
            // "game", mainMessage "news".
            int itemId = menuItem.getItemId();
            String str;
            if (itemId == com.quatetix.box.R.id.mainSquare) {
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                supportFragmentManager.getClass();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(com.quatetix.box.R.id.fragmentContainer, new MainBbsFragment(), null);
                transaction.addToBackStack(null);
                transaction.commit();
                activity.supportInvalidateOptionsMenu();
                str = "bbs";
            } else if (itemId == com.quatetix.box.R.id.mainProfile) {
                FragmentManager supportFragmentManager2 = activity.getSupportFragmentManager();
                supportFragmentManager2.getClass();
                FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
                transaction2.replace(com.quatetix.box.R.id.fragmentContainer, new MainProfileFragment(), null);
                transaction2.addToBackStack(null);
                transaction2.commit();
                activity.supportInvalidateOptionsMenu();
                str = "profile";
            } else if (itemId == com.quatetix.box.R.id.mainGame) {
                FragmentManager supportFragmentManager3 = activity.getSupportFragmentManager();
                supportFragmentManager3.getClass();
                FragmentTransaction transaction3 = supportFragmentManager3.beginTransaction();
                transaction3.replace(com.quatetix.box.R.id.fragmentContainer, new GameFragment(), null);
                transaction3.addToBackStack(null);
                transaction3.commit();
                activity.supportInvalidateOptionsMenu();
                str = "game";
            } else {
                if (itemId != com.quatetix.box.R.id.mainMessage) {
                    return true;
                }
                FragmentManager supportFragmentManager4 = activity.getSupportFragmentManager();
                supportFragmentManager4.getClass();
                FragmentTransaction transaction4 = supportFragmentManager4.beginTransaction();
                transaction4.replace(com.quatetix.box.R.id.fragmentContainer, new UserTabsFragment(), null);
                transaction4.addToBackStack(null);
                transaction4.commit();
                activity.supportInvalidateOptionsMenu();
                str = "news";
            }
            // sourceType is only set after a fragment was swapped in.
            activity.sourceType = str;
        }
        return handled;
    }

    @Override
    public boolean encode(Object obj, File file, Options options) {
        InputStream inputStream = (InputStream) obj;
        ArrayPool arrayPool = (ArrayPool) this.payload;
        byte[] buffer = (byte[]) arrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // Copies until read returns -1, at most 65536 bytes per pass; a 150000-byte stream
            // needs at least three passes.
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            // The buffer goes back to the pool on every path, success or failure.
            arrayPool.put(buffer);
        }
        return success;
    }

    /**
     * Needs a type 7 or 8 holder; getClass() throws NullPointerException at once if payload is
     * null. Keyword and page go as strings, e.g. "cat" and 2 give {keyword=cat, page=2}, and the
     * reply goes to ListResponseHandler with the adapter and the dispatcher wrapping the callback.
     */
    public void searchSocial(String str, int page, Function2 callback) {
        Intrinsics.checkNotNullParameter(str, "keyword");
        PostDispatcher dispatcher = new PostDispatcher(25, callback);
        CompositeAdapter adapter = (CompositeAdapter) this.payload;
        adapter.getClass();
        ApiClient apiClient = new ApiClient(6);
        Pair keywordParam = new Pair("keyword", str);
        String valueOf = String.valueOf(page);
        apiClient.getEncrypted("/social/search", MapsKt.mapOf(keywordParam, new Pair("page", valueOf)), new ListResponseHandler(dispatcher, adapter, 4));
    }

    /**
     * Every record goes to the console tracer, and to the file writer only when all its bits lie
     * in 0x3c, where the writer's own levelMask is checked again; e.g. level 2 gives 2 & 0x3c = 0,
     * so debug lines reach only the console, while 16 passes.
     */
    public void log(int level, String str, String str2, Throwable th) {
        // The first call after a logger is created writes one level-32 line with the SDK header
        // and version to both sinks. If the header is empty the flag stays set and later calls try
        // again; if the file writer is gone, the method returns before logging anything, this
        // record included.
        if (sNeedsSdkLog) {
            String header = SdkInfo.getLogHeader();
            if (!TextUtils.isEmpty(header)) {
                String str4 = FieldCodec.joinStrings(header, " SDK_VERSION:3.5.17.lite");
                if (((FileLogWriter) this.payload) == null) {
                    return;
                }
                ConsoleLog.tracer.logIfLoggable(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", str4, null);
                ((FileLogWriter) this.payload).logIfLoggable(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", str4, null);
                sNeedsSdkLog = false;
            }
        }
        ConsoleLog.tracer.logIfLoggable(level, Thread.currentThread(), System.currentTimeMillis(), str, str2, th);
        int bufferSize = ListRunnable.bufferSize;
        // only levels within the 0x3c mask reach the file writer
        if (level == (0x3c & level)) {
            AbstractLogWriter writer = (FileLogWriter) this.payload;
            if (writer == null) {
                return;
            }
            writer.logIfLoggable(level, Thread.currentThread(), System.currentTimeMillis(), str, str2, th);
        }
    }

    /**
     * Sends one private message to the user id: POST /social/messages/<id> {"message": text}. The
     * callback gets (TRUE, null) or the server's message (empty text, messaging oneself, ...).
     */
    public void sendTextMessage(int id, String text, Function2 callback) {
        PostDispatcher dispatcher = new PostDispatcher(22, callback);
        CompositeAdapter adapter = (CompositeAdapter) this.payload;
        adapter.getClass();
        JSONObject body = new JSONObject();
        // JSONException is checked, so it is rethrown unchecked instead of being passed to the
        // callback.
        try {
            body.put("message", text);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        new ApiClient(6).postEncrypted(FieldCodec.concatLong((long) id, "/social/messages/"), body, new app.auth.ApiResponseHandler(dispatcher, 0));
    }

    /**
     * Needs a type 7 or 8 holder, whose adapter goes to ListResponseHandler with the dispatcher;
     * each request asks for 20 messages of the conversation with that user id.
     */
    public void loadMessages(int id, int before, Function2 callback) {
        long idValue = id;
        long beforeValue = before;
        PostDispatcher dispatcher = new PostDispatcher(24, callback);
        CompositeAdapter adapter = (CompositeAdapter) this.payload;
        adapter.getClass();
        Map params = MapsKt.mutableMapOf(new Pair("limit", "20"));
        // before is only sent when positive: before 0 gives {limit=20}, before 105 gives
        // {limit=20, before=105}.
        if (beforeValue > 0L) {
            params.put("before", String.valueOf(beforeValue));
        }
        new ApiClient(6).getEncrypted(FieldCodec.concatLong(idValue, "/social/messages/"), params, new ListResponseHandler(dispatcher, adapter, 2));
    }

    public static File copyUriToCacheFile(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The MIME type only chooses the extension: "image/png" gives .png, "image/gif" gives
        // .gif, and jpeg, any other type or null keeps .jpg; the png and gif branches confirm the
        // hash match with equals.
        String type = context.getContentResolver().getType(uri);
        String str = ".jpg";
        if (type != null) {
            int hashCode = type.hashCode();
            if (hashCode != -1487394660) {
                if (hashCode != -879267568) {
                    if (hashCode == -879258763 && type.equals("image/png")) {
                        str = ".png";
                    }
                } else if (type.equals("image/gif")) {
                    str = ".gif";
                }
            } else {
                type.equals("image/jpeg");
            }
        }
        // Named by the current millisecond, as image_<millis>.png; two calls in the same
        // millisecond with the same extension get the same file.
        File file = new File(context.getCacheDir(), "image_" + System.currentTimeMillis() + str);
        try {
            // A provider that returns no stream leaves the file unwritten, and an IOException is
            // only printed; in both cases the File is still returned, so callers cannot assume it
            // exists or is complete.
            InputStream openInputStream = context.getContentResolver().openInputStream(uri);
            if (openInputStream != null) {
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    ByteStreamsKt.copyTo(openInputStream, fileOutputStream, 8192);
                    fileOutputStream.close();
                } catch (Throwable th) {
                    // closeFinally closes the input stream on both the failing and the normal
                    // path.
                    CloseableKt.closeFinally(openInputStream, th);
                    throw th;
                }
                CloseableKt.closeFinally(openInputStream, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Double-checked creation under the class lock: the first caller builds a type 0 holder,
     * attaches the file logger and arms the one-time SDK header line.
     */
    public static MultiTypeHolder getInstance() {
        if (sInstance == null) {
            synchronized (MultiTypeHolder.class) {
                if (sInstance == null) {
                    sInstance = new MultiTypeHolder(0, false);
                    sInstance.initLogger();
                    sNeedsSdkLog = true;
                }
            }
        }
        return sInstance;
    }

    @Override
    public String toString() {
        // No type overrides the default, so every holder prints as Object.toString does.
        switch (this.type) {
            default:
                return super.toString();
        }
    }

    /**
     * Type 6 wraps a type 3 holder, which takes the default branch, giving the two-level
     * preferences chain checkDailyLogin reads. Types 7 and 8 each hold a new CompositeAdapter for
     * the social calls. Every other type, 3 included, opens the "aurora" preferences in private
     * mode.
     */
    public MultiTypeHolder(Context context, int type) {
        this.type = type;
        switch (type) {
            case 6:
                Intrinsics.checkNotNullParameter(context, "context");
                this.payload = new MultiTypeHolder(context, 3);
                return;
            case 7:
                Intrinsics.checkNotNullParameter(context, "context");
                this.payload = new CompositeAdapter();
                return;
            case 8:
                Intrinsics.checkNotNullParameter(context, "context");
                this.payload = new CompositeAdapter();
                this.repository = this.delegate = this.payload;
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                this.payload = context.getSharedPreferences("aurora", 0);
                return;
        }
    }

    /** formatRelativeTime under the name PostRepliesUpdater calls. */
    public final String formatTime(String str) {
        return formatRelativeTime(str);
    }

    /**
     * Parses with the payload formatter, so it needs a holder built by the int constructor with a
     * type other than 22 or 29; an unparseable time counts as now and yields "刚刚".
     */
    public String formatRelativeTime(String str) {
        Date date;
        Intrinsics.checkNotNullParameter(str, "time");
        try {
            Date parse = ((SimpleDateFormat) this.payload).parse(str);
            if (parse == null) {
                parse = new Date();
            }
            date = parse;
        } catch (Exception e) {
            date = new Date();
        }
        // Age in milliseconds picks the text: below -10000 gives "未来的时间", below one minute "刚刚",
        // below one hour whole minutes (150000 gives "2 分钟前"), below one day whole hours (7200000
        // gives "2 小时前"), below two days "昨天", else the date as yyyy-MM-dd.
        long time = new Date().getTime() - date.getTime();
        if (time < -10000) {
            return "未来的时间";
        }
        if (time < 60000) {
            return "刚刚";
        }
        if (time < 3600000) {
            return ((int) (time / 60000)) + " 分钟前";
        }
        if (time < 86400000) {
            return ((int) (time / 3600000)) + " 小时前";
        }
        if (time < 172800000) {
            return "昨天";
        }
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public static void unwrapFirst(List list) {
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            InputFieldUtils.consume(iterator.next());
            throw null;
        }
    }

    /**
     * Type 25: the helper handles emoji for this TextView; a null view throws NullPointerException
     * with the given message.
     */
    public MultiTypeHolder(TextView textView) {
        this.type = 25;
        Preconditions.checkNotNull(textView, "textView cannot be null");
        this.payload = new EmojiTextViewHelper(textView);
    }

    /**
     * Type 27: no core threads, an unbounded maximum and a SynchronousQueue that holds no tasks,
     * so each task runs on an idle thread or a new one; idle threads end after 60 seconds.
     */
    public MultiTypeHolder(ThreadFactory threadFactory) {
        this.type = 27;
        this.payload = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    /**
     * Type 20: holds the content Uri, its ClipDescription and the optional link Uri that an input
     * method sends when it commits content.
     */
    public MultiTypeHolder(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.type = 20;
        // The compat wrapper picks the platform-backed form on API 25 and above.
        this.payload = new InputContentInfoCompat(uri, clipDescription, uri2);
    }
}
