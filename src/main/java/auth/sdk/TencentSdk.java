/*
 * Bundles a login and share SDK entry point with several small adapters in one class, where the
 * final kind picks what the public delegate object holds. The static methods set up the
 * process-wide sInstance, check the host manifest, send analytics events, record the device model
 * and turn activity results into callback calls. The default branch of the context constructor
 * builds the auth client. Login, logout, app ID lookup and sharing all read that client back from
 * delegate. The other kinds hold a dialog helper for profile and task requests, a parser pool, a
 * route set, a stage map or a ProfileInstaller receiver. Most instance methods cast delegate to
 * one fixed type, so calling one on an instance built with a different kind fails with a
 * ClassCastException or a NullPointerException.
 */
package auth.sdk;

import app.ui.JsonResponseCallback;
import app.ui.InputFieldUtils;

import widgets.FollowDialogListener;

import concurrent.ImageRunnable;

import color.ComplexColor;

import lifecycle.Lifecycle;

import action.DelayedAction;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import androidx.core.util.Preconditions;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import compat.PackageMetadataHolder;
import compat.UiHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import util.ContextHolder;
import util.DeviceInfoHolder;
import util.ConfirmListener;
import util.PackageUtils;
import util.SdkUtils;
import util.ChannelReader;

import listener.ActionListener;

import app.holder.MultiTypeHolder;

import app.report.AttaReporter;
import app.report.DialogUtils;
import report.ReportItem;

import download.ImageDownloadTask;

import com.bumptech.glide.gifdecoder.GifHeaderParser;

import app.account.PostDispatcher;
import app.account.ThreadDispatcher;

import app.auth.ProfileResponseHandler;

import app.commandbridge.CompositeAdapter;

import login.LoginConfig;

import auth.AuthSession;
import auth.LoginHandler;

import share.ShareRequest;
import share.ImageScaleTask;

import image.ImageDirConfig;

import result.ResultWrapper;
import result.ValueResult;

import worker.BackgroundThread;

import codec.FieldCodec;

import dialog.ShareDialog;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Route;

import org.json.JSONException;
import org.json.JSONObject;
import android.content.ClipData;
import android.net.Uri;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.Window;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

/**
 * Implements five callback interfaces, but each implemented method works only for the kind whose
 * delegate it casts. The exceptions are onDiagnosticReceived and buildFetcher, which never read
 * delegate.
 */
public final class TencentSdk implements FollowDialogListener, ProfileInstaller.DiagnosticsCallback, AssetUriLoader.AssetFetcherFactory, Lifecycle, ActionListener {
    /**
     * Shared instance, assigned only inside the class-synchronized createInstance2. It is replaced
     * only when its stored app ID differs from the configured one.
     */
    public static TencentSdk sInstance;
    /**
     * Set to true by setBuildModel and never reset anywhere in this class.
     */
    public static boolean sPermissionGranted;
    /**
     * Fixed at construction; decides which type delegate must hold and how toString prints the
     * object.
     */
    public final int kind;
    /** Object this instance works on; its type depends on {@link #kind}. */
    public Object delegate;

    /**
     * Only 17, 21 and 23 create a container here, for recycle, removeRoute and recordStage. Any
     * other value leaves delegate null.
     */
    public TencentSdk(int kind) {
        this.kind = kind;
        switch (kind) {
            case 17:
                {
                    // Starts with capacity 0 and grows as recycle offers parsers. Nothing in this
                    // class takes parsers back out.
                    delegate = new ArrayDeque<>(0);
                    return;
                }
            case 21:
                delegate = new LinkedHashSet<>();
                return;
            case 23:
                delegate = new LinkedHashMap<>();
                return;
            default:
                return;
        }
    }

    /**
     * Kind is always 18 here. A null editText throws NullPointerException with the given message
     * before any helper is built.
     */
    public TencentSdk(EditText editText) {
        this.kind = 18;
        Preconditions.checkNotNull(editText, "editText cannot be null");
        this.delegate = new EmojiEditTextHelper(editText);
    }

    /** setIsPermissionGranted under the name the share listeners call it by. */
    public static void grantPermission() {
        setIsPermissionGranted();
    }

    /**
     * Initialises the device-info holder with the stored application context, which is still null
     * if neither createInstance2 nor the auth constructor has run. It then reads the cached model.
     * A null or empty cached model is replaced by Build.MODEL, so setBuildModel always receives
     * some value, and that call is what sets sPermissionGranted.
     */
    public static void setIsPermissionGranted() {
        MultiTypeHolder.logNotice("openSDK_LOG.Tencent", "setIsPermissionGranted, isPermissionGranted: true");
        PackageMetadataHolder packageMetadataHolder = DeviceInfoHolder.instance;
        Context context = ContextHolder.context;
        packageMetadataHolder.init(context == null ? null : context);
        String buildModel = (String) packageMetadataHolder.buildModel;
        setBuildModel(buildModel == null || buildModel.isEmpty() ? Build.MODEL : buildModel);
    }

    /**
     * Asks PackageManager for two activities declared under the app's own package and returns
     * false at the first one that is missing, after logging a setup hint. Only
     * NameNotFoundException causes a false result. Any other Throwable on the first lookup is
     * logged and the second lookup still runs. Any other Throwable on the second lookup is logged
     * and the method returns true.
     */
    public static boolean checkManifestConfig(Context context) {
        String str = "AndroidManifest.xml 没有检测到com.tencent.tauth.AuthActivity没有在AndroidManifest.xml中检测到com.tencent.tauth.AuthActivity,请加上com.tencent.tauth.AuthActivity,并配置<data android:scheme=\"tencentYOUR_QQ_APP_ID\" />,详细信息请查看官网文档.\n配置示例如下: \n<activity\n     android:name=\"com.tencent.tauth.AuthActivity\"\n     android:noHistory=\"true\"\n     android:launchMode=\"singleTask\">\n<intent-filter>\n    <action android:name=\"android.intent.action.VIEW\" />\n    <category android:name=\"android.intent.category.DEFAULT\" />\n    <category android:name=\"android.intent.category.BROWSABLE\" />\n    <data android:scheme=\"tencentYOUR_QQ_APP_ID\" />\n</intent-filter>\n</activity>";
        try {
            context.getPackageManager().getActivityInfo(new ComponentName(context.getPackageName(), "com.tencent.tauth.AuthActivity"), 128);
        } catch (PackageManager.NameNotFoundException e) {
            MultiTypeHolder.logError("openSDK_LOG.Tencent", str);
            return false;
        } catch (Throwable th) {
            MultiTypeHolder.logErrorWithThrowable("openSDK_LOG.Tencent", "checkManifestConfig exception", th);
        }
        str = "AndroidManifest.xml 没有检测到com.tencent.connect.common.AssistActivity\n没有在AndroidManifest.xml中检测到com.tencent.connect.common.AssistActivity,请加上com.tencent.connect.common.AssistActivity,详细信息请查看官网文档.\n配置示例如下: \n<activity\n     android:name=\"com.tencent.connect.common.AssistActivity\"\n     android:screenOrientation=\"behind\"\n     android:theme=\"@android:style/Theme.Translucent.NoTitleBar\"\n     android:configChanges=\"orientation|keyboardHidden\">\n</activity>";
        try {
            context.getPackageManager().getActivityInfo(new ComponentName(context.getPackageName(), "com.tencent.connect.common.AssistActivity"), 128);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            MultiTypeHolder.logError("openSDK_LOG.Tencent", str);
            return false;
        } catch (Throwable th) {
            MultiTypeHolder.logErrorWithThrowable("openSDK_LOG.Tencent", "checkManifestConfig exception", th);
            return true;
        }
    }

    /**
     * Synchronized on the class, so concurrent callers agree on one sInstance. The application
     * context is stored first because the auth constructor, reportEvent and the device-info code
     * all read ContextHolder.context rather than taking a context argument.
     */
    public static synchronized TencentSdk createInstance2(Context context) {
        ContextHolder.context = context.getApplicationContext();
        MultiTypeHolder.logNotice("openSDK_LOG.Tencent", "createInstance()  -- start, appId = YOUR_QQ_APP_ID");
        if (TextUtils.isEmpty("YOUR_QQ_APP_ID")) {
            MultiTypeHolder.logError("openSDK_LOG.Tencent", "appId should not be empty!");
            return null;
        }
        // A matching app ID keeps the existing instance and its session. A different ID first logs
        // the old one out, which removes its stored token and secret, and then builds a new client
        // through the default constructor branch.
        if (sInstance != null) {
            if (!"YOUR_QQ_APP_ID".equals(sInstance.getAppId2())) {
                sInstance.logout2();
                sInstance = new TencentSdk(context, 0);
            }
        } else {
            sInstance = new TencentSdk(context, 0);
        }
        // sInstance is already assigned when this check runs. A failed manifest check therefore
        // returns null to the caller but leaves the new instance stored for later getAuthorities
        // calls.
        if (!checkManifestConfig(context)) {
            return null;
        }
        reportEvent("createInstance", "appid", "YOUR_QQ_APP_ID");
        // The listener is assigned to the shared ApiClient singleton before update() is called, so
        // update() runs with this app ID's listener in place.
        ConfirmListener confirmListener = ConfirmListener.create(context, "YOUR_QQ_APP_ID");
        ApiClient apiClient = ApiClient.getInstance();
        apiClient.handler = confirmListener;
        apiClient.update();
        MultiTypeHolder.logNotice("openSDK_LOG.Tencent", "createInstance()  -- end");
        return sInstance;
    }

    /**
     * Reaches the app ID through the ApiClient delegate's AuthSession. It works only for instances
     * from the default branch of the context constructor. Each call also logs and sends a report
     * event, and createInstance2 and getAuthorities call it as well.
     */
    public String getAppId2() {
        String appId = (String) ((AuthSession) ((ApiClient) this.delegate).session).appId;
        MultiTypeHolder.logNotice("openSDK_LOG.Tencent", "getAppId() appid =" + appId);
        AttaReporter.getInstance().report("getAppId", "", appId);
        return appId;
    }

    /**
     * Reports the call first, even for an empty target. Returns "" only when target is non-empty,
     * sInstance exists and its app ID differs from target. Every other case returns null. For
     * example, target "A" with an instance holding "B" gives "", while target "B" gives null.
     */
    public static synchronized String getAuthorities(String target) {
        reportEvent("getAuthorities", "appid", target);
        if (TextUtils.isEmpty(target)) {
            MultiTypeHolder.logNotice("openSDK_LOG.Tencent", "TextUtils.isEmpty(appId)");
        } else if (sInstance == null) {
            MultiTypeHolder.logNotice("openSDK_LOG.Tencent", "sInstance == null");
        } else if (!target.equals(sInstance.getAppId2())) {
            return "";
        }
        return null;
    }

    /**
     * Turns an activity result into calls on one callback. Result code -1 (Activity.RESULT_OK)
     * with data is decoded by its key_action extra, and every other result code goes to onCancel.
     * Two paths return without calling the callback at all: a login result flagged to be ignored,
     * and a share result whose result extra is not cancel, error or complete. Errors use code -6
     * when data is missing and -4 when the response is missing or is not valid JSON.
     */
    public static void onActivityResultData2(final int reqCode, final int resultCode, final Intent data, final ApiCallback callback) {
        MultiTypeHolder.logNotice("openSDK_LOG.Tencent", "onActivityResultData() reqcode = " + reqCode + ", resultcode = " + resultCode + ", data = null ? " + (data == null) + ", listener = null ? " + false);
        reportEvent("onActivityResultData", "requestCode", reqCode, "resultCode", resultCode);
        com.bumptech.glide.g_2 listenerManager = com.bumptech.glide.g_2.a();
        MultiTypeHolder.logNotice("openSDK_LOG.UIListenerManager", "onActivityResult req=" + reqCode + " res=" + resultCode);
        ApiCallback uiCallback = listenerManager.c(reqCode);
        // A non-null uiCallback from the per-request lookup wins. When it is null the caller's
        // callback is used instead, and the three listed request codes only add a log entry before
        // that happens.
        if (uiCallback == null) {
            if (reqCode == 11101) {
                MultiTypeHolder.logError("openSDK_LOG.UIListenerManager", "登录的接口回调不能重新构建，暂时无法提供，先记录下来这种情况是否存在");
            } else if (reqCode == 11105) {
                MultiTypeHolder.logError("openSDK_LOG.UIListenerManager", "Social Api 的接口回调需要使用param来重新构建，暂时无法提供，先记录下来这种情况是否存在");
            } else if (reqCode == 11106) {
                MultiTypeHolder.logError("openSDK_LOG.UIListenerManager", "Social Api 的H5接口回调需要使用param来重新构建，暂时无法提供，先记录下来这种情况是否存在");
            }
            uiCallback = callback;
        }
        // Any code other than -1, including 0 for a cancelled activity, skips all the data parsing
        // below and reaches onCancel, even if data carries an error code.
        if (resultCode == -1) {
            if (data == null) {
                uiCallback.onError(new ComplexColor("onActivityResult intent data is null.", -6, "onActivityResult intent data is null."));
                return;
            }
            String action = data.getStringExtra("key_action");
            if ("action_login".equals(action)) {
                // Returns with no callback method called, so the caller gets no onComplete,
                // onError or onCancel for this result.
                if (data.getBooleanExtra("key_auth_ignore_on_activity_result", false)) {
                    MultiTypeHolder.logNotice("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, ignoreOnActivityResult");
                    return;
                }
                // A non-zero key_error_code takes priority. Its message and detail extras are
                // reported even when key_response is also present.
                int errorCode = data.getIntExtra("key_error_code", 0);
                if (errorCode != 0) {
                    MultiTypeHolder.logError("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onError = " + errorCode);
                    String errorMsg = data.getStringExtra("key_error_msg");
                    String errorDetail = data.getStringExtra("key_error_detail");
                    uiCallback.onError(new ComplexColor(errorMsg, errorCode, errorDetail));
                    return;
                }
                String response = data.getStringExtra("key_response");
                // For login a missing response counts as an error. The common-channel and default
                // branches below instead complete with an empty JSONObject in the same case.
                if (response == null) {
                    MultiTypeHolder.logDebug("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onComplete");
                    uiCallback.onError(new ComplexColor("服务器返回数据格式有误!", -4, "response is null"));
                    return;
                }
                try {
                    uiCallback.onComplete(SdkUtils.parseJson(response));
                    return;
                } catch (JSONException e) {
                    uiCallback.onError(new ComplexColor("服务器返回数据格式有误!", -4, response));
                    MultiTypeHolder.logErrorWithThrowable("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, json error", e);
                    return;
                }
            }
            // These five actions read the plain result and response extras instead of the key_
            // prefixed ones. A complete result with no response completes with {"ret": 0}, so the
            // callback still gets an object.
            if ("action_share".equals(action) || "action_request_avatar".equals(action) || "action_request_dynamic_avatar".equals(action) || "action_request_set_emotion".equals(action) || "guildOpen".equals(action)) {
                String result = data.getStringExtra("result");
                String response = data.getStringExtra("response");
                if ("cancel".equals(result)) {
                    uiCallback.onCancel();
                    return;
                }
                if ("error".equals(result)) {
                    uiCallback.onError(new ComplexColor("unknown error", -6, FieldCodec.joinStrings(response, "")));
                    return;
                }
                if ("complete".equals(result)) {
                    try {
                        uiCallback.onComplete(new JSONObject(response == null ? "{\"ret\": 0}" : response));
                        return;
                    } catch (JSONException e) {
                        MultiTypeHolder.logErrorWithThrowable("openSDK_LOG.UIListenerManager", "JSONException", e);
                        uiCallback.onError(new ComplexColor("json error", -4, FieldCodec.joinStrings(response, "")));
                        return;
                    }
                }
                return;
            }
            // The separate message extra is copied into the parsed JSON under "message". With
            // org.json, putting a null value removes the key, so a missing message leaves no
            // message entry.
            if ("action_common_channel".equals(action)) {
                int errorCode = data.getIntExtra("key_error_code", 0);
                if (errorCode != 0) {
                    String errorMsg = data.getStringExtra("key_error_msg");
                    String errorDetail = data.getStringExtra("key_error_detail");
                    uiCallback.onError(new ComplexColor(errorMsg, errorCode, errorDetail));
                    return;
                }
                String response = data.getStringExtra("response");
                if (response == null) {
                    uiCallback.onComplete(new JSONObject());
                    return;
                }
                try {
                    String message = data.getStringExtra("message");
                    JSONObject responseJson = SdkUtils.parseJson(response);
                    responseJson.put("message", message);
                    uiCallback.onComplete(responseJson);
                    return;
                } catch (JSONException e) {
                    uiCallback.onError(new ComplexColor("服务器返回数据格式有误!", -4, response));
                    return;
                }
            }
            // Any other action, including a null key_action, is read through key_error_code and
            // key_response in the same way as login, except that a missing response here completes
            // with an empty JSONObject.
            int errorCode = data.getIntExtra("key_error_code", 0);
            if (errorCode != 0) {
                String errorMsg = data.getStringExtra("key_error_msg");
                String errorDetail = data.getStringExtra("key_error_detail");
                uiCallback.onError(new ComplexColor(errorMsg, errorCode, errorDetail));
                return;
            }
            String response = data.getStringExtra("key_response");
            if (response == null) {
                uiCallback.onComplete(new JSONObject());
                return;
            }
            try {
                uiCallback.onComplete(SdkUtils.parseJson(response));
            } catch (JSONException e) {
                uiCallback.onError(new ComplexColor("服务器返回数据格式有误!", -4, response));
            }
            return;
        }
        uiCallback.onCancel();
    }

    /**
     * Treats the varargs as alternating keys and values and joins them as key:value pairs
     * separated by '|'. For example, ("requestCode", 5, "resultCode", -1) gives
     * "requestCode:5|resultCode:-1". An empty or odd-length list sends an empty detail string
     * instead of a partial one. A null value appends as "null".
     */
    public static void reportEvent(String event, Object... pairs) {
        String str = "";
        if (pairs.length != 0 && pairs.length % 2 == 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < pairs.length; i += 2) {
                if (i > 0) {
                    sb.append('|');
                }
                sb.append(pairs[i]);
                sb.append(':');
                sb.append(pairs[i + 1]);
            }
            str = sb.toString();
        }
        AttaReporter.getInstance().report(event, str, "");
    }

    /**
     * A null or blank model is logged as an error and replaced by "unknown". sPermissionGranted is
     * set to true in every case, including a replaced model.
     */
    public static void setBuildModel(String model) {
        MultiTypeHolder.logNotice("openSDK_LOG.Tencent", "setIsPermissionGranted, isPermissionGranted: true, model = " + model);
        if (model == null || model.trim().isEmpty()) {
            MultiTypeHolder.logError("openSDK_LOG.Tencent", "setIsPermissionGranted error! model= [" + model + "]");
            model = "unknown";
        }
        sPermissionGranted = true;
        PackageMetadataHolder packageMetadataHolder = DeviceInfoHolder.instance;
        Context context = ContextHolder.context;
        String str = model;
        if (context == null) {
            context = null;
        }
        MultiTypeHolder.logNotice("openSDK_LOG.DeviceInfoUtils", "setBuildModel, model = " + str);
        if (str.trim().isEmpty()) {
            packageMetadataHolder.buildModel = "";
            if (context != null) {
                context.getSharedPreferences("device_info_file", 4).edit().remove("build_model").commit();
                return;
            }
            return;
        }
        // The comparison is exact and untrimmed, so "x" and " x " count as different and trigger a
        // rewrite. An equal model skips the preferences write.
        String currentModel = (String) packageMetadataHolder.buildModel;
        if (currentModel == null || !currentModel.equals(str)) {
            packageMetadataHolder.buildModel = str;
            // Without a stored context only the in-memory value changes. commit() writes the
            // preferences file synchronously before returning.
            if (context != null) {
                context.getSharedPreferences("device_info_file", 4).edit().putString("build_model", (String) packageMetadataHolder.buildModel).commit();
                MultiTypeHolder.logNotice("openSDK_LOG.DeviceInfoUtils", "setBuildModel, update sp.");
                return;
            }
            return;
        }
        MultiTypeHolder.logNotice("openSDK_LOG.DeviceInfoUtils", "setBuildModel, needn't update sp.");
    }

    /**
     * Needs a kind 23 instance. Values outside 0..6 are dropped silently. The key is the
     * wall-clock millisecond, so two stages recorded in the same millisecond share one key. The
     * later stage then replaces the value but keeps the first entry's position in the
     * LinkedHashMap's insertion order.
     */
    public void recordStage(int i) {
        if (i >= 0 && i <= 6) {
            ((LinkedHashMap) this.delegate).put(System.currentTimeMillis(), i);
        }
    }

    /**
     * Validates the share bundle in a fixed order: storage and app version, then the local image
     * for image shares, then target URL and title for link shares, then the mini-program fields,
     * then the image URL. It then shortens long text. It either hands the request to ShareRequest,
     * directly or after an image task, or shows a download dialog when none of the target packages
     * supports sharing. Each validation failure shown logs and returns without calling
     * jsonResponseCallback.
     */
    public void shareToQQ2(Activity activityHolder, Bundle bundle, JsonResponseCallback jsonResponseCallback) {
        MultiTypeHolder.logNotice("openSDK_LOG.Tencent", "shareToQQ()");
        reportEvent("shareToQQ");
        TextUtils.isEmpty(null);
        AuthSession session = (AuthSession) ((ApiClient) this.delegate).session;
        ShareRequest shareRequest = new ShareRequest(session);
        shareRequest.shareType = "";
        MultiTypeHolder.logNotice("openSDK_LOG.QQShare", "shareToQQ() -- start.");
        if (com.bumptech.glide.e_2.e("openSDK_LOG.QQShare", jsonResponseCallback)) {
            return;
        }
        String imageUrl = bundle.getString("imageUrl");
        String title = bundle.getString("title");
        String summary = bundle.getString("summary");
        String targetUrl = bundle.getString("targetUrl");
        String imageLocalUrl = bundle.getString("imageLocalUrl");
        String miniProgramAppId = bundle.getString("mini_program_appid");
        String miniProgramPath = bundle.getString("mini_program_path");
        // A missing req_type counts as 1. The mapping is 1 to "1", 2 to "3", 5 to "2" and 7 to
        // "9". Any other type leaves shareType as "" and is still validated as a link share.
        int i = bundle.getInt("req_type", 1);
        MultiTypeHolder.logNotice("openSDK_LOG.QQShare", "shareToQQ -- type: " + i);
        if (i == 1) {
            shareRequest.shareType = "1";
        } else if (i == 2) {
            shareRequest.shareType = "3";
        } else if (i == 5) {
            shareRequest.shareType = "2";
        } else if (i == 7) {
            shareRequest.shareType = "9";
        }
        // Without external storage, app versions below 4.5.0 are refused before any type-specific
        // check runs.
        if (!SdkUtils.hasSdcard() && SdkUtils.isQQVersionBelow(activityHolder, "4.5.0")) {
            Log.e("fund", "onError: " + ((String) null));
            MultiTypeHolder.logError("openSDK_LOG.QQShare", "shareToQQ sdcard is null--end");
            DialogUtils dialogUtils = DialogUtils.getInstance();
            Object appId = session.appId;
            String.valueOf(0);
            SystemClock.elapsedRealtime();
            dialogUtils.getClass();
            return;
        }
        // Image-only shares (type 5) need app version 4.3.0 or above and an existing file at
        // imageLocalUrl. That check is also why the later size check can open the path without a
        // null test.
        if (i == 5) {
            if (SdkUtils.isQQVersionBelow(activityHolder, "4.3.0")) {
                Log.e("fund", "onError: " + ((String) null));
                MultiTypeHolder.logError("openSDK_LOG.QQShare", "shareToQQ, version below 4.3 is not support.");
                DialogUtils dialogUtils = DialogUtils.getInstance();
                Object appId = session.appId;
                String.valueOf(0);
                SystemClock.elapsedRealtime();
                dialogUtils.getClass();
                return;
            }
            if (imageLocalUrl == null || !new File(imageLocalUrl).exists()) {
                Log.e("fund", "onError: " + ((String) null));
                MultiTypeHolder.logError("openSDK_LOG.QQShare", "shareToQQ -- error: 非法的图片地址!");
                DialogUtils dialogUtils = DialogUtils.getInstance();
                Object appId = session.appId;
                String.valueOf(0);
                SystemClock.elapsedRealtime();
                dialogUtils.getClass();
                return;
            }
        }
        // Types other than 5 and 7 need an http or https targetUrl and a non-empty title. A plain
        // file path or an empty URL is refused.
        if (i != 5 && i != 7) {
            if (TextUtils.isEmpty(targetUrl) || (!targetUrl.startsWith("http://") && !targetUrl.startsWith("https://"))) {
                Log.e("fund", "onError: " + ((String) null));
                MultiTypeHolder.logError("openSDK_LOG.QQShare", "shareToQQ, targetUrl is empty or illegal..");
                DialogUtils dialogUtils = DialogUtils.getInstance();
                Object appId = session.appId;
                String.valueOf(0);
                SystemClock.elapsedRealtime();
                dialogUtils.getClass();
                return;
            }
            if (TextUtils.isEmpty(title)) {
                Log.e("fund", "onError: " + ((String) null));
                MultiTypeHolder.logError("openSDK_LOG.QQShare", "shareToQQ, title is empty.");
                DialogUtils dialogUtils = DialogUtils.getInstance();
                Object appId = session.appId;
                String.valueOf(0);
                SystemClock.elapsedRealtime();
                dialogUtils.getClass();
                return;
            }
        }
        // Mini-program shares (type 7) need the appid, path, targetUrl and session app ID. They
        // are refused only when both checked packages are below their minimum versions (8.0.8 and
        // 3.1), and they also need both a title and a summary.
        if (i == 7) {
            if (TextUtils.isEmpty(miniProgramAppId) || TextUtils.isEmpty(miniProgramPath) || TextUtils.isEmpty(targetUrl) || TextUtils.isEmpty((String) session.appId)) {
                Log.e("fund", "onError: appid || path || url empty.");
                return;
            }
            if (PackageUtils.compareVersion(PackageUtils.findPackage(activityHolder, "com.tencent.mobileqq"), "8.0.8") < 0 && PackageUtils.compareVersion(PackageUtils.findPackage(activityHolder, "com.tencent.tim"), "3.1") < 0) {
                Log.e("fund", "onError: 版本过低，不支持分享小程序");
                return;
            } else if (TextUtils.isEmpty(title) || TextUtils.isEmpty(summary)) {
                Log.e("fund", "onError: title || summary empty.");
                return;
            }
        }
        // imageUrl may be empty, remote (http or https), or a path to an existing file. Only a
        // non-empty local path that does not exist aborts the share.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http://") && !imageUrl.startsWith("https://") && !new File(imageUrl).exists()) {
            Log.e("fund", "onError: " + ((String) null));
            MultiTypeHolder.logError("openSDK_LOG.QQShare", "shareToQQ, image url is emprty or illegal.");
            DialogUtils dialogUtils = DialogUtils.getInstance();
            Object appId = session.appId;
            String.valueOf(0);
            SystemClock.elapsedRealtime();
            dialogUtils.getClass();
            return;
        }
        // The limits are 128 chars for the title and 512 for the summary. The caller's Bundle
        // itself is changed, and the later reads of title and summary in the sharing branch pick
        // up the shortened text.
        if (!TextUtils.isEmpty(title) && title.length() > 128) {
            bundle.putString("title", SdkUtils.truncate(title, 128));
        }
        if (!TextUtils.isEmpty(summary) && summary.length() > 512) {
            bundle.putString("summary", SdkUtils.truncate(summary, 512));
        }
        bundle.getInt("cflag", 0);
        // && binds tighter than ||. Sharing is supported if the device is a tablet with the HD
        // package installed, or the main package is at 4.1 or above, or the other package is
        // installed at any version. Otherwise the else branch shows the download dialog.
        if (SdkUtils.isTablet(activityHolder) && PackageUtils.findPackage(activityHolder, "com.tencent.minihd.qq") != null || PackageUtils.compareVersion(PackageUtils.findPackage(activityHolder, "com.tencent.mobileqq"), "4.1") >= 0 || PackageUtils.findPackage(activityHolder, "com.tencent.tim") != null) {
            MultiTypeHolder.logNotice("openSDK_LOG.QQShare", "shareToQQ, support share");
            MultiTypeHolder.logNotice("openSDK_LOG.QQShare", "shareToMobileQQ() -- start.");
            String mobileImageUrl = bundle.getString("imageUrl");
            String mobileTitle = bundle.getString("title");
            String mobileSummary = bundle.getString("summary");
            MultiTypeHolder.logInfo("openSDK_LOG.QQShare", "shareToMobileQQ -- imageUrl: " + mobileImageUrl);
            // The labeled block lets the missing-image-dir case jump straight to the end log
            // without running the rest of the download setup.
            mobileShare:
            {
                if (!TextUtils.isEmpty(mobileImageUrl)) {
                    // A local image path is removed from the bundle before sharing. On 4.3.0 and
                    // above an ImageScaleTask prepares it: mode 2 when there is no external
                    // storage, otherwise a background thread loads the image and posts back
                    // through a handler on the activity's main looper. Below 4.3.0 the share goes
                    // out directly without the image.
                    if (mobileImageUrl == null || (!mobileImageUrl.startsWith("http://") && !mobileImageUrl.startsWith("https://"))) {
                        bundle.putString("imageUrl", null);
                        if (!SdkUtils.isQQVersionBelow(activityHolder, "4.3.0")) {
                            MultiTypeHolder.logDebug("openSDK_LOG.QQShare", "shareToMobileQQ -- QQ Version is > 4.3.0:isAppSpecificDir=" + SdkUtils.isAppSpecificDir(mobileImageUrl));
                            ImageScaleTask imageScaleTask = new ImageScaleTask(shareRequest, bundle, mobileTitle, mobileSummary, jsonResponseCallback, activityHolder, 1);
                            MultiTypeHolder.logNotice("openSDK_LOG.AsynScaleCompressImage", "scaleCompressImage()");
                            if (TextUtils.isEmpty(mobileImageUrl)) {
                                imageScaleTask.scale(null, 1);
                            } else if (!SdkUtils.hasSdcard()) {
                                imageScaleTask.scale(null, 2);
                            } else {
                                UiHandler uiHandler = new UiHandler(activityHolder.getMainLooper(), imageScaleTask);
                                new Thread(new ImageDownloadTask(mobileImageUrl, uiHandler, activityHolder)).start();
                            }
                        } else {
                            MultiTypeHolder.logDebug("openSDK_LOG.QQShare", "shareToMobileQQ -- QQ Version is < 4.3.0 ");
                            shareRequest.doShare(activityHolder, bundle, jsonResponseCallback);
                        }
                    } else if (SdkUtils.isQQVersionBelow(activityHolder, "4.3.0")) {
                        AuthSession authSession = new AuthSession();
                        authSession.task = new ImageRunnable(17, authSession);
                        WeakReference weakReference = new WeakReference<>(activityHolder);
                        authSession.handler = new UiHandler(authSession, activityHolder.getMainLooper(), 5);
                        ImageScaleTask imageScaleTask2 = new ImageScaleTask(shareRequest, bundle, mobileTitle, mobileSummary, jsonResponseCallback, activityHolder, 0);
                        MultiTypeHolder.logInfo("AsynLoadImg", "--save---");
                        if (mobileImageUrl.equals("")) {
                            imageScaleTask2.scale(null, 1);
                        } else if (SdkUtils.hasSdcard()) {
                            if (weakReference.get() != null) {
                                Context context = (Activity) weakReference.get();
                                File imageDir;
                                if (context != null) {
                                    File[] externalFilesDirs;
                                    try {
                                        externalFilesDirs = context.getExternalFilesDirs("Images");
                                    } catch (Throwable th) {
                                        MultiTypeHolder.logErrorWithThrowable("openSDK_LOG.Util", "getExternalFilesDirs exception", th);
                                        externalFilesDirs = null;
                                    }
                                    // The first entry of getExternalFilesDirs is the primary
                                    // volume. A thrown exception or an empty array leaves imageDir
                                    // null, and imageDir null leads to mode 2 below.
                                    if (externalFilesDirs != null && externalFilesDirs.length > 0) {
                                        imageDir = externalFilesDirs[0];
                                    } else {
                                        imageDir = null;
                                    }
                                } else {
                                    imageDir = null;
                                }
                                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                                if (imageDir == null) {
                                    MultiTypeHolder.logError("AsynLoadImg", "externalImageFile is null");
                                    imageScaleTask2.scale(null, 2);
                                    break mobileShare;
                                }
                                StringBuilder sb = new StringBuilder();
                                // scoped storage: use the app's own directory unless legacy storage is still granted
                                boolean useAppDir = false;
                                // If the reflective isExternalStorageLegacy lookup or call fails,
                                // the exception is swallowed and useAppDir stays true. When the
                                // app's target SDK or the device is below API 29, the public
                                // storage root is used.
                                if (context != null && context.getApplicationInfo().targetSdkVersion >= 29 && Build.VERSION.SDK_INT >= 29) {
                                    useAppDir = true;
                                    try {
                                        if ((Boolean) Environment.class.getMethod("isExternalStorageLegacy", new Class[0]).invoke(Environment.class, new Object[0])) {
                                            useAppDir = false;
                                        }
                                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                                    }
                                }
                                String absolutePath = useAppDir ? imageDir.getAbsolutePath() : externalStorageDirectory.getAbsolutePath();
                                // The static cache path is built from the chosen root and "/tmp/".
                                // It is shared by every later use that reads
                                // AuthSession.cachedPath.
                                AuthSession.cachedPath = FieldCodec.appendBoth(sb, absolutePath, "/tmp/");
                            }
                            // These assignments also run when the weak reference is already
                            // cleared. In that case cachedPath keeps whatever value it had before.
                            authSession.expireTime = System.currentTimeMillis();
                            authSession.appId = mobileImageUrl;
                            authSession.callback = imageScaleTask2;
                            new Thread((ImageRunnable) authSession.task).start();
                        } else {
                            imageScaleTask2.scale(null, 2);
                        }
                    } else {
                        shareRequest.doShare(activityHolder, bundle, jsonResponseCallback);
                    }
                } else if (bundle.getInt("req_type", 1) == 5) {
                    String localImagePath = bundle.getString("imageLocalUrl");
                    if (new File(localImagePath).length() >= 5242880L) {
                        Log.e("fund", "onError: " + ((String) null));
                        MultiTypeHolder.logError("openSDK_LOG.QQShare", "doShareImageToQQ -- error: 图片太大，请压缩到5M内再分享!");
                    } else {
                        Context context2 = ContextHolder.context;
                        if (context2 == null) {
                            context2 = null;
                        }
                        File imageDir;
                        if (context2 != null) {
                            File[] externalFilesDirs;
                            try {
                                externalFilesDirs = context2.getExternalFilesDirs("Images");
                            } catch (Throwable th) {
                                MultiTypeHolder.logErrorWithThrowable("openSDK_LOG.Util", "getExternalFilesDirs exception", th);
                                externalFilesDirs = null;
                            }
                            if (externalFilesDirs != null && externalFilesDirs.length > 0) {
                                imageDir = externalFilesDirs[0];
                            } else {
                                imageDir = null;
                            }
                        } else {
                            imageDir = null;
                        }
                        String appImageDir;
                        if (imageDir != null) {
                            appImageDir = imageDir.getAbsolutePath() + File.separator + ImageDirConfig.dirName;
                        } else {
                            MultiTypeHolder.logNotice("openSDK_LOG.QQShare", "doShareImageToQQ() getExternalFilesDir return null");
                            appImageDir = null;
                        }
                        File localImage = new File(localImagePath);
                        String absolutePath = localImage.getAbsolutePath();
                        String name = localImage.getName();
                        boolean appSpecific = SdkUtils.isAppSpecificDir(absolutePath);
                        MultiTypeHolder.logNotice("openSDK_LOG.QQShare", "doShareImageToQQ() check file: isAppSpecificDir=" + appSpecific + ",fileDir=" + absolutePath);
                        ArrayList arrayList = new ArrayList(2);
                        String destPath;
                        if (!appSpecific && !TextUtils.isEmpty(appImageDir)) {
                            destPath = FieldCodec.appendBoth(new StringBuilder().append(appImageDir), File.separator, name);
                            boolean copied = SdkUtils.copyFile(absolutePath, destPath);
                            MultiTypeHolder.logNotice("openSDK_LOG.QQShare", "doShareImageToQQ() sd permission not denied. copy to app specific:" + destPath + ",isSuccess=" + copied);
                            if (!copied) {
                                destPath = absolutePath;
                            }
                        } else {
                            destPath = absolutePath;
                        }
                        // The list always has two entries: the original absolute path first, then
                        // the path to share. When no copy happened both entries are the same path.
                        arrayList.add(absolutePath);
                        arrayList.add(destPath);
                        MultiTypeHolder.logNotice("openSDK_LOG.QQShare", "doShareImageToQQ() destFilePaths=[" + ((String) arrayList.get(0)) + "," + ((String) arrayList.get(1)) + "]");
                        bundle.putStringArrayList("imageLocalUrlArray", arrayList);
                        shareRequest.doShare(activityHolder, bundle, jsonResponseCallback);
                    }
                } else {
                    shareRequest.doShare(activityHolder, bundle, jsonResponseCallback);
                }
            }
            MultiTypeHolder.logNotice("openSDK_LOG.QQShare", "shareToMobileQQ() -- end");
        } else {
            try {
                MultiTypeHolder.logWarning("openSDK_LOG.QQShare", "shareToQQ, don't support share, will show download dialog");
                new ShareDialog(activityHolder, shareRequest.getCallback(), null, session).show();
            } catch (RuntimeException e) {
                MultiTypeHolder.logErrorWithThrowable("openSDK_LOG.QQShare", " shareToQQ, TDialog.show not in main thread", e);
                Log.e("fund", "onError: " + ((String) null));
            }
        }
        MultiTypeHolder.logNotice("openSDK_LOG.QQShare", "shareToQQ() -- end.");
    }

    /**
     * Stores delegate unchecked. The caller must pair kind with the type the chosen methods cast
     * to, for example a String for kind 13's toString or a DelayedAction for onResult.
     */
    public TencentSdk(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * The int becomes kind. Kinds 4 to 7 check that context is non-null and build helpers for the
     * profile and task calls (4, 6 and 7) or an adapter (5). Kind 12 builds a network client.
     * Every other value, including the 0 passed by createInstance2, runs the auth client setup.
     */
    public TencentSdk(Context context, final int requestCode) {
        this.kind = requestCode;
        switch (requestCode) {
            case 4:
                Intrinsics.checkNotNullParameter(context, "context");
                this.delegate = new DialogUtils(2);
                break;
            case 5:
                Intrinsics.checkNotNullParameter(context, "context");
                this.delegate = new CompositeAdapter();
                break;
            case 6:
                Intrinsics.checkNotNullParameter(context, "context");
                this.delegate = new DialogUtils(3);
                break;
            case 7:
                Intrinsics.checkNotNullParameter(context, "context");
                this.delegate = new DialogUtils(5);
                break;
            case 12:
                this.delegate = new app.net.ApiClient(context, 16);
                break;

            default:
                boolean qqInstalled = true;
                ContextHolder.context = context.getApplicationContext();
                MultiTypeHolder.logNotice("openSDK_LOG.QQAuth", "QQAuth -- createInstance() --start");
                ApiClient apiClient = new ApiClient(27, false);
                MultiTypeHolder.logNotice("openSDK_LOG.QQAuth", "new QQAuth() --start");
                // expireTime -1 marks the new session as holding no token yet, until a login or a
                // stored session sets it. Exceptions while starting the background thread are
                // ignored, so construction continues.
                AuthSession session = new AuthSession();
                session.expireTime = -1L;
                session.appId = "YOUR_QQ_APP_ID";
                try {
                    new BackgroundThread(1, session).start();
                } catch (Exception ignored) {
                }
                apiClient.session = session;
                // login2 later casts this handler to LoginHandler, and getAppId2 and logout2 read
                // session. Both must be in place before delegate is set below.
                apiClient.handler = new LoginHandler(session);
                String statAppKey = FieldCodec.joinStrings("Aqc", (String) session.appId);
                // Optional analytics classes are resolved by name and stored in static fields,
                // then configured with a send period of 1440 minutes (24 hours). If any class or
                // method is absent, the catch only logs and construction continues, and the flag
                // assigned at the end of the try block is not set by this call.
                try {
                    com.bumptech.glide.e_2.a = Class.forName("com.tencent.stat.StatConfig");
                    com.bumptech.glide.e_2.c = (com.bumptech.glide.e_2.b = Class.forName("com.tencent.stat.StatService"))
                            .getMethod("reportQQ", Context.class, String.class);
                    com.bumptech.glide.e_2.d = com.bumptech.glide.e_2.b.getMethod("trackCustomEvent", Context.class,
                            String.class, String[].class);
                    Class statService = com.bumptech.glide.e_2.b;
                    Class<Integer> intType = int.class;
                    statService.getMethod("commitEvents", Context.class, intType);
                    Class statConfig = com.bumptech.glide.e_2.a;
                    Class<Boolean> booleanType = boolean.class;
                    com.bumptech.glide.e_2.e = statConfig.getMethod("setEnableStatService", booleanType);
                    com.bumptech.glide.e_2.g(context, session);
                    com.bumptech.glide.e_2.a.getMethod("setAutoExceptionCaught", booleanType)
                            .invoke(com.bumptech.glide.e_2.a, Boolean.FALSE);
                    com.bumptech.glide.e_2.a.getMethod("setEnableSmartReporting", booleanType)
                            .invoke(com.bumptech.glide.e_2.a, Boolean.TRUE);
                    com.bumptech.glide.e_2.a.getMethod("setSendPeriodMinutes", intType)
                            .invoke(com.bumptech.glide.e_2.a, 1440);
                    Class<?> strategyClass = Class.forName("com.tencent.stat.StatReportStrategy");
                    com.bumptech.glide.e_2.a.getMethod("setStatSendStrategy", strategyClass)
                            .invoke(com.bumptech.glide.e_2.a, strategyClass.getField("PERIOD").get(null));
                    com.bumptech.glide.e_2.b.getMethod("startStatService", Context.class, String.class, String.class)
                            .invoke(com.bumptech.glide.e_2.b, context, statAppKey,
                            Class.forName("com.tencent.stat.common.StatConstants").getField("VERSION").get(null));
                    com.bumptech.glide.e_2.f = true;
                } catch (Exception e) {
                    MultiTypeHolder.logError("OpenConfig", "start4QQConnect exception: " + e.toString());
                }
                SharedPreferences.Editor editorEdit = context.getSharedPreferences("BuglySdkInfos", 0).edit();
                editorEdit.putString("bcb3903995", "3.5.17.lite");
                editorEdit.apply();
                MultiTypeHolder.logNotice("openSDK_LOG.QQAuth", "new QQAuth() --end");
                MultiTypeHolder.logNotice("openSDK_LOG.QQAuth", "QQAuth -- createInstance()  --end");
                this.delegate = apiClient;
                // Fills the shared reporter with app name, version, package name, the installed
                // flag ("1" or "0") and the target app's version. The drain loop below copies
                // these fields into every queued item.
                AttaReporter attaReporter = AttaReporter.getInstance();
                MultiTypeHolder.logInfo("AttaReporter", "init");
                attaReporter.appId = "YOUR_QQ_APP_ID";
                attaReporter.appName = PackageUtils.getAppName(context);
                SdkUtils.loadVersionInfo(context, ContextHolder.getPackageName());
                attaReporter.appVer = SdkUtils.sdkVersion;
                attaReporter.pkgName = ContextHolder.getPackageName();
                PackageUtils.reset();
                if (PackageUtils.findPackage2(context, "com.tencent.mobileqq") == null) {
                    qqInstalled = false;
                }
                MultiTypeHolder.logNotice("openSDK_LOG.SystemUtils", "isQQInstalled " + qqInstalled);
                attaReporter.qqInstalled = qqInstalled ? "1" : "0";
                SdkUtils.loadVersionInfo(context, "com.tencent.mobileqq");
                attaReporter.qqVer = SdkUtils.qqVersion;
                // Moves every item from dirtyQueue to sendQueue after adding the app fields. The
                // combined key is "<time>_<appid>_<openid>", so time "100", app ID "A" and a null
                // openId give "100_A_null". The loop ends only when the queue is empty.
                while (true) {
                    List dirtyQueue = attaReporter.dirtyQueue;
                    if (dirtyQueue.isEmpty()) {
                        break;
                    }
                    ReportItem reportItem = (ReportItem) dirtyQueue.remove(0);
                    reportItem.params.put("appid", attaReporter.appId);
                    HashMap params = reportItem.params;
                    params.put("app_name", attaReporter.appName);
                    params.put("app_ver", attaReporter.appVer);
                    params.put("pkg_name", attaReporter.pkgName);
                    params.put("qq_install", attaReporter.qqInstalled);
                    params.put("qq_ver", attaReporter.qqVer);
                    params.put("openid", attaReporter.openId);
                    params.put("time_appid_openid", ((String) params.get("time")) + "_" + attaReporter.appId + "_" + attaReporter.openId);
                    MultiTypeHolder.logInfo("AttaReporter", "fixDirtyData--------------------------" + reportItem);
                    attaReporter.sendQueue.add(reportItem);
                }
                Context context2 = ContextHolder.context;
                if (context2 == null) {
                    context2 = null;
                }
                // The report database is deleted only after the queue has been drained in memory,
                // and only when an application context has been stored.
                if (context2 != null) {
                    context2.deleteDatabase("sdk_report.db");
                }
                // Runs last so the holder reads a context and package data that are already set.
                DeviceInfoHolder.instance.init(context);
                break;
        }
    }

    /**
     * Needs a DelayedAction delegate. Passes the value to that action's listener, then returns it
     * unchanged, which lets wrap chain through it.
     */
    @Override
    public Object onResult(Object any) {
        ((DelayedAction) this.delegate).listener.onValue(any);
        return any;
    }

    /**
     * Clears the session's callback and session key, sets the expiry to the current time, and
     * removes the stored token and secret for the session's app ID. apply() writes the preferences
     * asynchronously.
     */
    public void logout2() {
        MultiTypeHolder.logNotice("openSDK_LOG.Tencent", "logout()");
        reportEvent("logout");
        ApiClient apiClient = (ApiClient) this.delegate;
        AuthSession authSession = (AuthSession) apiClient.session;
        authSession.callback = null;
        authSession.expireTime = 0L;
        long jCurrentTimeMillis = System.currentTimeMillis();
        // Long.parseLong("0") * 1000 adds nothing, so the expiry becomes exactly the current
        // millisecond. For example, now = 5000 gives expireTime 5000.
        authSession.expireTime = Long.parseLong("0") * 1000L + jCurrentTimeMillis;
        ((AuthSession) apiClient.session).setSessionKey(null);
        String str = (String) ((AuthSession) apiClient.session).appId;
        SharedPreferences.Editor editorEdit = AuthSession.getPrefs().edit();
        editorEdit.remove(AuthSession.tokenKey(str));
        editorEdit.remove(AuthSession.tokenKey(str));
        editorEdit.remove(AuthSession.secretKey(str));
        editorEdit.apply();
        MultiTypeHolder.logNotice("openSDK_LOG.QQToken", "removeSession sucess");
    }

    /**
     * Runs obj through the delegate's onResult and wraps whatever comes back. With a delegate
     * built for onResult, that is the same object after the listener has seen it.
     */
    public ResultWrapper wrap(Object obj) {
        Object value = ((Lifecycle) this.delegate).onResult(obj);
        return new ValueResult(1, value);
    }

    /**
     * A null value throws from the Kotlin null check and is not caught, because the catch only
     * handles JSONException. A "sign" value over 128 UTF-16 chars is rejected through function2
     * with FALSE and a message, and no request is sent.
     */
    public void editProfile(String title, String value, Function2 function2) {
        try {
            Intrinsics.checkNotNullParameter(value, "value");
            if (Intrinsics.areEqual(title, "sign") && value.length() > 128) {
                function2.invoke(Boolean.FALSE, "个性签名长度不超过128个字！");
                return;
            }
            PostDispatcher postDispatcher = new PostDispatcher(20, function2);
            DialogUtils dialogUtils = (DialogUtils) this.delegate;
            // getClass() on a null delegate throws NullPointerException, so an instance without a
            // dialog helper fails before any request is built.
            dialogUtils.getClass();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("type", title);
            jSONObject.put("value", value);
            // A fresh client is created for each call. The server reply reaches function2 through
            // the response handler and the dispatcher built above.
            new app.net.ApiClient(6).postEncrypted("/profile/edit", jSONObject, new ProfileResponseHandler(postDispatcher, 0));
        } catch (JSONException e) {
            // Rethrows the checked JSONException unwrapped, so callers see the original exception
            // type.
            throw sneakyThrow(e);
        }
    }

    /**
     * Claims the rewards of a finished activity (the task view model, kind 7): POST /activity/claim
     * {id}. function2 gets the rewards array (data.rewards, items with a description) or null and
     * the server's message.
     */
    public void finishTask(int id, Function2 function2) {
        try {
            PostDispatcher postDispatcher = new PostDispatcher(27, function2);
            DialogUtils dialogUtils = (DialogUtils) this.delegate;
            dialogUtils.getClass();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("id", id);
            // Same request pattern as editProfile, except that the reply goes through the task
            // response handler.
            new app.net.ApiClient(6).postEncrypted("/activity/claim", jSONObject, new app.auth.TaskResponseHandler(postDispatcher, 0));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /** The profile page's and the profile settings screen's names for getProfile. */
    public void fetchProfile(int i, Function2 function2) {
        getProfile(i, function2);
    }

    public void loadProfile(int i, Function2 function2) {
        getProfile(i, function2);
    }

    /**
     * The uid is sent as the decimal string of i widened to long, so 42 gives "42" and -1 gives
     * "-1". The reply goes through a ThreadDispatcher rather than the PostDispatcher used by the
     * edit and claim calls.
     */
    public void getProfile(int i, Function2 function2) {
        ThreadDispatcher threadDispatcher = new ThreadDispatcher(20, function2);
        DialogUtils dialogUtils = (DialogUtils) this.delegate;
        dialogUtils.getClass();
        app.net.ApiClient apiClient = new app.net.ApiClient(6);
        String uid = String.valueOf((long) i);
        apiClient.getEncrypted("/profile/base", MapsKt.mapOf(new Pair("uid", uid)), new ProfileResponseHandler(threadDispatcher, 1));
    }


    @Override
    public String toString() {
        // Kind 13 casts delegate to String, so any other delegate type throws ClassCastException.
        // Every other kind prints the default Object form.
        switch (kind) {
            case 13:
                return InputFieldUtils.appendAndClose(new StringBuilder("<"), (String) delegate, '>');
            default:
                return super.toString();
        }
    }


    /**
     * The parser is cleared (its data and header) before pooling, so pooled items keep no references to them.
     * synchronized guards the ArrayDeque, which is not thread-safe itself. The pool has no size
     * limit.
     */
    public synchronized void recycle(GifHeaderParser allocator) {
        // A null argument fails at clear() before reaching the deque. Parsers are only added here,
        // so the pool grows by one on each call.
        allocator.clear();
        ((ArrayDeque) this.delegate).offer(allocator);
    }


    /**
     * Reads a channel ID from the file at the app's channel path. A non-empty ID switches the
     * shared LoginConfig to OEM mode, sets the channel and register channel and puts "null" in
     * extra. Any Throwable from the lookup or the OEM login is logged, then the plain login runs
     * with oemLogin set to false.
     */
    public void login2(Activity activity, ApiCallback apiCallback) {
        MultiTypeHolder.logNotice("openSDK_LOG.Tencent", "login() with activity, scope is all");
        reportEvent("login_scope", "scope", "all");
        ApiClient apiClient = (ApiClient) this.delegate;
        apiClient.getClass();
        MultiTypeHolder.logNotice("openSDK_LOG.QQAuth", "login()");
        MultiTypeHolder.logNotice("openSDK_LOG.QQAuth", "-->login activity: " + activity);
        try {
            String channelPath = PackageUtils.getChannelPath(activity);
            if (channelPath != null) {
                String channelId = ChannelReader.readChannel(new File(channelPath));
                if (!TextUtils.isEmpty(channelId)) {
                    MultiTypeHolder.logInfo("openSDK_LOG.QQAuth", "-->login channelId: " + channelId);
                    MultiTypeHolder.logNotice("openSDK_LOG.QQAuth", "loginWithOEM");
                    LoginConfig.oemLogin = true;
                    // The LoginConfig values are static, so a later plain login leaves channel and
                    // registerChannel set and only resets oemLogin.
                    String channel = channelId.equals("") ? "null" : channelId;
                    LoginConfig.registerChannel = channelId.equals("") ? "null" : channelId;
                    LoginConfig.channel = channel;
                    LoginConfig.extra = "null";
                    ((LoginHandler) apiClient.handler).startLogin(activity, apiCallback);
                    return;
                }
            }
        } catch (Throwable th) {
            MultiTypeHolder.logErrorWithThrowable("openSDK_LOG.QQAuth", "-->login get channel id exception.", th);
        }
        MultiTypeHolder.logDebug("openSDK_LOG.QQAuth", "-->login channelId is null ");
        LoginConfig.oemLogin = false;
        ((LoginHandler) apiClient.handler).startLogin(activity, apiCallback);
    }

    @Override
    public void onResultReceived(int resultCode, Object any) {
        String methodName;
        switch (resultCode) {
            case 1:
                methodName = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                methodName = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                methodName = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                methodName = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                methodName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                methodName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                methodName = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                methodName = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                methodName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                methodName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                methodName = "";
                break;
        }
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", methodName);
        } else {
            Log.e("ProfileInstaller", methodName, (Throwable) any);
        }
        ((ProfileInstallReceiver) this.delegate).setResultCode(resultCode);
    }

    @Override
    public void onDiagnosticReceived(int code, Object data) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String assetPath) {
        return new StreamAssetPathFetcher(assetManager, assetPath);
    }

    /**
     * A null route fails the Kotlin check before the set is touched. Removing a route that is
     * absent changes nothing. synchronized guards the LinkedHashSet, which has no locking of its
     * own.
     */
    public synchronized void removeRoute(Route route) {
        Intrinsics.checkNotNullParameter(route, "route");
        ((LinkedHashSet) delegate).remove(route);
    }

    /**
     * Type erasure makes the cast to T unchecked, so any Throwable, including a checked one,
     * leaves the method unchanged. The RuntimeException return type lets callers write "throw
     * sneakyThrow(e)" so the compiler accepts the path as ending there.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
