/*
 * Bundles many unrelated helpers behind one class whose integer kind, fixed at construction,
 * decides what the untyped slots primary and secondary hold and which interface methods can work.
 * Kind 6 is the network client. buildRequestUrl picks the API base from a stored flag and the SDK
 * level. The get, post, put and delete helpers build an OkHttp request and, when a token and key
 * exist, wrap the JSON body through the ReportManager in secondary and add auth headers. enqueue
 * then hands the request and key to a PinController. Other kinds back emoji and dice span
 * rendering, DiffUtil comparison, Glide encoder and decoder callbacks, login callbacks, a
 * key-value joiner and a named-bucket registry, and every method casts a slot to what its own kind
 * stores.
 */
package app.net

import android.app.DownloadManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import androidx.collection.ArrayMap
import app.account.ForumViewModel
import app.account.PostDispatcher
import app.auth.AuthSession
import app.auth.CategoryList
import app.auth.StatCallback
import app.auth.TokenCallback
import app.data.PostLinkSpan
import app.holder.MultiTypeHolder
import app.pins.PinController
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import androidx.recyclerview.widget.DiffUtil
import codec.FieldCodec
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator
import app.data.TokenStore
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.report.ReportManager
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import app.auth.CategoryPost
import app.auth.LoginResponseHandler
import app.auth.PostAuthorInfo
import app.auth.ReReply
import app.auth.Reply
import app.auth.Verification
import com.google.android.material.internal.ViewUtils
import com.bumptech.glide.load.engine.Resource
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import androidx.core.content.ContextCompat
import com.google.common.base.Joiner
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.util.ExceptionPassthroughInputStream
import com.bumptech.glide.util.MultiClassKey
import com.bumptech.glide.util.Preconditions
import java.io.File
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern
import kotlin.math.min
import android.os.Handler
import com.quatetix.box.activities.ReboxPostActivity
import java.net.URLEncoder

/**
 * Implements several unrelated interfaces at once. A caller must build the instance with the
 * constructor that fills primary and secondary with the types the methods it uses cast to; any
 * other combination throws when the cast runs.
 */
open class ApiClient : DiffUtil.Callback, OnApplyWindowInsetsListener, TokenCallback, StatCallback,
    ResourceEncoder<BitmapDrawable>, Downsampler.DecodeCallbacks {

    /**
     * Set once by every constructor. The fixed-shape constructors assign it themselves: 4 for
     * gradient stops, 21 for the joiner and 24 for the emoji edit text. The others take it from
     * the caller, and onError, onSuccess and toString branch on it.
     */
    @JvmField
    val kind: Int

    /**
     * Second untyped slot whose type depends on kind. Examples are the short-code map for kind 5,
     * the ReportManager for kind 6, the FloatArray of stop positions for kind 4 and the new list
     * for DiffUtil use.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * First untyped slot whose type depends on kind. Examples are the OkHttpClient for kind 6, the
     * bracketed tag map for kind 5, the IntArray of colors for kind 4, an AuthSession for kind 7
     * and the old list for DiffUtil use.
     */
    @JvmField
    var primary: Any? = null

    /** Kind 7: the sign-in session (the primary AuthSession), as the profile screens read it. */
    @JvmField
    var session: Any? = null

    /** The same session under the name the game-account screens read. */
    @JvmField
    var state: Any? = null

    /** The same session as the game-account login reads it. */
    @JvmField
    var repository: Any? = null

    // kind 6: the request body encryptor / response decryptor held in secondary
    val crypto: ReportManager
        get() = secondary as ReportManager

    /**
     * Only kinds 5, 6, 11, 17, 25 and 26 fill the slots here. Any other kind leaves both null, so
     * a method that casts them to a non-null type throws.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> {
                // Bracketed tag names mapped to drawable resource ids. replaceEmojisLogged scans
                // text for these keys.
                primary = mapOf(
                    "[MC\u8868\u60c5_\u5403\u74dc\u7fa4\u4f17]" to 2131165469,
                    "[MC\u8868\u60c5_\u51b7\u6f20]" to 2131165470,
                    "[MC\u8868\u60c5_\u53ef\u601c\u7948\u6c42]" to 2131165471,
                    "[MC\u8868\u60c5_\u6293\u72c2]" to 2131165472,
                    "[MC\u8868\u60c5_\u54fc]" to 2131165473,
                    "[MC\u8868\u60c5_\u505a\u529f\u8bfe\u4e86]" to 2131165474,
                    "[MC\u8868\u60c5_\u9177]" to 2131165475,
                    "[MC\u8868\u60c5_\u6211\u9119\u89c6\u4f60]" to 2131165476,
                    "[MC\u8868\u60c5_\u4e0d\u53ef\u63cf\u8ff0\u7684\u7b11]" to 2131165477,
                    "[MC\u8868\u60c5_\u4e0d\u5f00\u5fc3]" to 2131165478,
                    "[MC\u8868\u60c5_\u75b2\u52b3\u56f0\u4e86]" to 2131165479,
                    "[MC\u8868\u60c5_\u8868\u793a\u6000\u7591]" to 2131165480,
                    "[MC\u8868\u60c5_\u4f60\u61c2\u7684]" to 2131165481,
                    "[MC\u8868\u60c5_\u563b\u563b\u563b]" to 2131165482,
                    "[MC\u8868\u60c5_\u8870]" to 2131165483,
                    "[MC\u8868\u60c5_\u6124\u6012]" to 2131165484,
                    "[MC\u8868\u60c5_\u53e3\u7f69\u751f\u75c5]" to 2131165485,
                    "[MC\u8868\u60c5_\u554a]" to 2131165486,
                    "[MC\u8868\u60c5_\u4e0d\u8bf4\u8bdd\u4e86]" to 2131165487,
                    "[MC\u8868\u60c5_\u6d41\u6c57]" to 2131165488,
                    "[MC\u8868\u60c5_\u54ed]" to 2131165489,
                    "[MC\u8868\u60c5_\u59d4\u5c48]" to 2131165490,
                    "[MC\u8868\u60c5_\u4e03\u7a8d\u6d41\u8840]" to 2131165491,
                    "[MC\u8868\u60c5_\u6ed1\u7a3d]" to 2131165492,
                    "[MC\u8868\u60c5_\u5acc\u5f03]" to 2131165493,
                    "[MC\u8868\u60c5_\u6655]" to 2131165494,
                    "[MC\u8868\u60c5_\u7b11\u54ed]" to 2131165495,
                    "[MC\u8868\u60c5_\u795e\u70e6\u72d7]" to 2131165496,
                    "[MC\u8868\u60c5_\u610f\u6deb]" to 2131165497,
                    "[MC\u8868\u60c5_\u53d1\u5446]" to 2131165498,
                    "[MC\u8868\u60c5_\u62a0\u9f3b]" to 2131165499,
                    "[MC\u8868\u60c5_\u7591\u60d1]" to 2131165500,
                    "[MC\u8868\u60c5_\u9ed1\u7ebf]" to 2131165501,
                    "[MC\u8868\u60c5_\u9ab7\u9ac5]" to 2131165502,
                    "[MC\u8868\u60c5_\u60ca\u5446\u4e86]" to 2131165503,
                    "[MC\u8868\u60c5_\u4e8b\u5b9e\u5c31\u662f\u8fd9\u6837]" to 2131165504,
                    "[MC\u8868\u60c5_\u767d\u773c]" to 2131165505,
                    "[MC\u8868\u60c5_\u6c42\u4e92\u7c89]" to 2131165506,
                    "[MC\u8868\u60c5_\u7231\u5fc3]" to 2131165507,
                    "[MC\u8868\u60c5_\u7bb1\u5b50]" to 2131165508,
                    "[MC\u8868\u60c5_\u751f\u65e5]" to 2131165509,
                    "[MC\u8868\u60c5_\u70b8\u5f39]" to 2131165510,
                    "[MC\u8868\u60c5_\u73ab\u7470]" to 2131165511,
                    "[MC\u8868\u60c5_\u7ed9\u529b]" to 2131165512,
                    "[MC\u8868\u60c5_\u5357\u74dc\u7b11]" to 2131165513,
                    "[MC\u8868\u60c5_\u5357\u74dc\u6124\u6012]" to 2131165514,
                    "[MC\u8868\u60c5_\u5357\u74dc\u6487\u5634]" to 2131165515,
                    "[MC\u8868\u60c5_\u50f5\u5c38\u90aa\u6076]" to 2131165516,
                    "[MC\u8868\u60c5_\u50f5\u5c38\u9707\u60ca]" to 2131165517,
                    "[MC\u8868\u60c5_\u6076\u9b42\u60ca\u5446]" to 2131165518,
                    "[MC\u8868\u60c5_\u6076\u9b42\u5fae\u7b11]" to 2131165519
                )
                // Colon-delimited short codes mapped to the same 51 resource ids, in the same
                // order as the bracketed map, so both spellings render the same image.
                // replaceEmojis scans text for these keys.
                secondary = mapOf(
                    ":emoji_mc_001:" to 2131165469,
                    ":emoji_mc_002:" to 2131165470,
                    ":emoji_mc_003:" to 2131165471,
                    ":emoji_mc_004:" to 2131165472,
                    ":emoji_mc_005:" to 2131165473,
                    ":emoji_mc_006:" to 2131165474,
                    ":emoji_mc_007:" to 2131165475,
                    ":emoji_mc_008:" to 2131165476,
                    ":emoji_mc_009:" to 2131165477,
                    ":emoji_mc_010:" to 2131165478,
                    ":emoji_mc_011:" to 2131165479,
                    ":emoji_mc_012:" to 2131165480,
                    ":emoji_mc_013:" to 2131165481,
                    ":emoji_mc_014:" to 2131165482,
                    ":emoji_mc_015:" to 2131165483,
                    ":emoji_mc_016:" to 2131165484,
                    ":emoji_mc_017:" to 2131165485,
                    ":emoji_mc_018:" to 2131165486,
                    ":emoji_mc_019:" to 2131165487,
                    ":emoji_mc_020:" to 2131165488,
                    ":emoji_mc_021:" to 2131165489,
                    ":emoji_mc_022:" to 2131165490,
                    ":emoji_mc_023:" to 2131165491,
                    ":emoji_mc_024:" to 2131165492,
                    ":emoji_mc_025:" to 2131165493,
                    ":emoji_mc_026:" to 2131165494,
                    ":emoji_mc_027:" to 2131165495,
                    ":emoji_mc_028:" to 2131165496,
                    ":emoji_mc_029:" to 2131165497,
                    ":emoji_mc_030:" to 2131165498,
                    ":emoji_mc_031:" to 2131165499,
                    ":emoji_mc_032:" to 2131165500,
                    ":emoji_mc_033:" to 2131165501,
                    ":emoji_mc_034:" to 2131165502,
                    ":emoji_mc_035:" to 2131165503,
                    ":emoji_mc_036:" to 2131165504,
                    ":emoji_mc_037:" to 2131165505,
                    ":emoji_mc_038:" to 2131165506,
                    ":emoji_mc_039:" to 2131165507,
                    ":emoji_mc_040:" to 2131165508,
                    ":emoji_mc_041:" to 2131165509,
                    ":emoji_mc_042:" to 2131165510,
                    ":emoji_mc_043:" to 2131165511,
                    ":emoji_mc_044:" to 2131165512,
                    ":emoji_mc_045:" to 2131165513,
                    ":emoji_mc_046:" to 2131165514,
                    ":emoji_mc_047:" to 2131165515,
                    ":emoji_mc_048:" to 2131165516,
                    ":emoji_mc_049:" to 2131165517,
                    ":emoji_mc_050:" to 2131165518,
                    ":emoji_mc_051:" to 2131165519
                )
                return
            }
            6 -> {
                // The shared client that enqueue and postRequest send through; every helper on a
                // kind-6 instance reuses its connection pool.
                primary = OkHttpClient()
                // Used by postEncrypted, putEncrypted and deleteEncrypted to produce the
                // ciphertext placed in the data field.
                secondary = ReportManager(7)
                return
            }
            11 -> {
                // Two empty maps; no method in this class reads them for kind 11.
                primary = HashMap<Any?, Any?>()
                secondary = HashMap<Any?, Any?>()
                return
            }
            17 -> {
                // Kind 17 backs getOrComputeKey.
                primary = SafeKeyGenerator()
                return
            }
            25 -> {
                // Kind 25 pairs an AtomicReference with the ArrayMap that putCached writes under
                // the map's own lock.
                primary = AtomicReference<Any?>()
                secondary = ArrayMap<MultiClassKey, List<*>>()
                return
            }
            26 -> {
                // Kind 26 backs getOrCreateBucket. The list records bucket names in first-request
                // order, and the map holds each bucket's contents.
                primary = ArrayList<String>()
                secondary = HashMap<String, List<Any?>>()
                return
            }
        }
    }

    /**
     * Two-stop gradient, with the first color at position 0 and the second at 1.
     */
    constructor(first: Int, second: Int) {
        kind = 4
        primary = intArrayOf(first, second)
        secondary = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three-stop gradient, with the middle color at position 0.5.
     */
    constructor(first: Int, second: Int, third: Int) {
        kind = 4
        primary = intArrayOf(first, second, third)
        secondary = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * The parameter order puts the secondary value before the primary one, the reverse of the
     * three-argument generic constructor.
     */
    constructor(kind: Int, second: Any?, first: Any?, flag: Boolean) {
        this.kind = kind
        secondary = second
        primary = first
    }

    /**
     * Leaves both slots null, so only behavior that never reads them, such as the default toString
     * branch, works.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 21 joins map entries through appendEntries, with the equals sign from secondary placed
     * between each key and value.
     */
    constructor(joiner: Joiner) {
        kind = 21
        primary = joiner
        secondary = "="
    }

    /**
     * Kind 7 builds two AuthSession objects with modes 0 and 1. Kind 16 stores the context beside
     * a disk cache directory name. Every other kind stores the context with the private "aurora"
     * SharedPreferences.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                primary = AuthSession(context, 0)
                secondary = AuthSession(context, 1)
                // All three aliases point at the same object, so a state change made through one
                // is seen through the others.
                session = primary
                state = primary
                repository = primary
                return
            }
            16 -> {
                primary = context
                secondary = "image_manager_disk_cache"
                return
            }
            else -> {
                primary = context
                val sharedPreferences = context.getSharedPreferences("aurora", 0)
                secondary = sharedPreferences
                return
            }
        }
    }

    /**
     * Kind 24 pairs the field with an EmojiEditTextHelper built on that same field.
     */
    constructor(editText: EditText) {
        kind = 24
        primary = editText
        secondary = EmojiEditTextHelper(editText)
    }

    /**
     * Generic form with primary first, unlike the four-argument constructor.
     */
    constructor(first: Any?, kind: Int, second: Any?) {
        this.kind = kind
        primary = first
        secondary = second
    }

    /**
     * Builds gradient stops from parallel lists, and the colors list's size drives the loop.
     * positions must therefore be at least as long, and the lists must hold boxed Int and Float
     * values, or the indexing or casts throw. For example, colors [red, blue] with positions [0f,
     * 1f] give an IntArray of two colors and the FloatArray [0.0, 1.0].
     */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        kind = 4
        val size = colors.size
        primary = IntArray(size)
        secondary = FloatArray(size)
        for (i in 0 until size) {
            (primary as IntArray)[i] = colors[i] as Int
            (secondary as FloatArray)[i] = positions[i] as Float
        }
    }

    companion object {
        /**
         * Volatile, so a write on one thread is visible to reads on other threads without locking.
         */
        @Volatile
        @JvmField
        var lastLoginPromptTime: Long = 0L

        // 解析图片地址
        @JvmStatic
        fun parseImages(client: ApiClient, obj: JSONObject): List<String> {
            // Returns an empty list when the images field is absent or JSON null. A real array
            // yields each element through optString, so non-string elements come back as their
            // string form. If getJSONArray throws because the field holds text, that text is
            // parsed as a JSON array. For example, the string ["a.png","b.png"] gives two entries,
            // while an empty string, the text null or unparsable text gives an empty list.
            var list = emptyList<String>()
            if (obj.isNull("images")) return list
            return try {
                val arr = obj.getJSONArray("images")
                (0 until arr.length()).map { arr.optString(it) }
            } catch (e: Exception) {
                // 如果 images 是字符串格式？备用处理
                try {
                    val str = obj.optString("images")
                    if (str.isNullOrEmpty() || str == "null") emptyList()
                    else {
                        val arr = org.json.JSONArray(str)
                        (0 until arr.length()).map { arr.optString(it) }
                    }
                } catch (e2: Exception) {
                    emptyList()
                }
            }
        }

        /**
         * Unlike the instance helpers, path must already be an absolute URL, because
         * toHttpUrlOrNull returns null for anything else and the !! then throws. A JSON body wins
         * over a form body, and with neither the request is a GET. The PinController receives null
         * where enqueue would pass the key.
         */
        @JvmStatic
        fun postRequest(
            client: ApiClient,
            path: String,
            query: Map<String, String>? = null,
            jsonBody: String? = null,
            formBody: RequestBody? = null,
            headers: List<Map<String, String>> = emptyList(),
            callback: (String) -> Unit
        ) {
            val urlBuilder = path.toHttpUrlOrNull()!!.newBuilder()
            query?.forEach { (k, v) -> urlBuilder.addQueryParameter(k, v) }
            val url = urlBuilder.build()

            val reqBuilder = Request.Builder()
            reqBuilder.url(url)
            // addHeader appends rather than replaces, so a name repeated across the maps is sent
            // once per occurrence.
            headers.forEach { p ->
                p.forEach { (key, value) ->
                    reqBuilder.addHeader(key, value)
                }
            }

            when {
                jsonBody != null -> {
                    val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
                    reqBuilder.method("POST", jsonBody.toRequestBody(mediaType))
                }
                formBody != null -> {
                    reqBuilder.method("POST", formBody)
                }
                else -> reqBuilder.method("GET", null)
            }

            reqBuilder.build().let { req ->
                (client.primary as OkHttpClient).newCall(req).enqueue(
                    PinController(
                        req,
                        client,
                        callback,
                        null
                    )
                )
            }
        }

        /**
         * Sends the file as multipart field "file" under its own name with an octet-stream type.
         * With skipAuth the token is never read, no auth headers are added and enqueue gets a null
         * key. Otherwise the key is fetched only when a token exists.
         */
        @JvmStatic
        fun uploadFile(
            client: ApiClient,
            file: File,
            path: String = "/base/upload",
            skipAuth: Boolean = false,
            callback: (String) -> Unit
        ) {
            val token = if (skipAuth) null else TokenStore.getToken()

            // Repeats the base selection in buildRequestUrl: the stored backup flag wins,
            // otherwise the SDK level picks between two URLs. A change to one copy must be
            // mirrored in the other.
            val apiBase = if (
                FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)) {
                    "http://203.0.113.10:38080/v2"
            } else {
                if (Build.VERSION.SDK_INT < 25) {
                    "http://api.forum-host.example/v2"
                } else {
                    "https://api.forum-host.example/v2"
                }
            }

            // Plain concatenation, so path must begin with a slash; the default "/base/upload" is
            // appended directly after the base.
            val url = apiBase + path

            val urlBuilder = url.toHttpUrlOrNull()!!.newBuilder()
            // asRequestBody reads the file when OkHttp writes the request, not now, so the file
            // must still exist when the call actually runs.
            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "file",
                    file.name,
                    file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
                )
                .build()
            val reqBuilder = Request.Builder()
            reqBuilder.url(urlBuilder.build())
            reqBuilder.method("POST", body)

            if (token != null) {
                reqBuilder.addHeader("Authorization", "Bearer $token")
                reqBuilder.addHeader("X-Encrypted", "true")
                reqBuilder.addHeader("X-Platform", "mobile")
            }

            client.enqueue(reqBuilder.build(), if (token != null) TokenStore.getAesKey() else null, callback)
        }

        @JvmStatic
        fun postError(client: ApiClient, callback: (String) -> Unit, message: String) {
            // Builds the same shape callers read from server replies, so failures can travel the
            // normal callback path. For example, the message "timeout" produces
            // {"code":-1,"msg":"timeout"}.
            val obj = JSONObject()
            obj.put("code", -1)
            obj.put("msg", message)
            callback(obj.toString())
        }

        @JvmStatic
        fun parseTopic(client: ApiClient, obj: JSONObject): CategoryPost {
            // Uses opt getters throughout, so missing fields become 0, false or an empty string
            // instead of throwing. The author gets a Verification only when verifyType is above 0.
            // For example, verifyType 2 gives Verification("", 2), while 0 or a missing field
            // gives null.
            val author = PostAuthorInfo(
                obj.optLong("userId").toInt(),
                obj.optString("nickname"),
                obj.optString("avatar"),
                obj.optInt("level"),
                obj.optInt("verifyType", 0).takeIf { it > 0 }?.let {
                    Verification(
                        "",
                        it
                    )
                }
            )
            // Ids arrive as Long and are truncated with toInt, so a value above Int range wraps;
            // for example, 4294967297 becomes 1.
            return CategoryPost(
                obj.optLong("id").toInt(),
                obj.optString("title"),
                obj.optString("content"),
                author,
                obj.optInt("replyCount"),
                obj.optInt("likes"),
                obj.optInt("views"),
                obj.optString("lastReplyAt"),
                obj.optString("createdAt"),
                obj.optBoolean("isTop"),
                obj.optBoolean("isHot"),
                obj.optBoolean("isRecommend"),
                obj.optBoolean("isPrime"),
                obj.optLong("categoryId").toInt(),
                obj.optString("category"),
                parseImages(client, obj),
                obj.optBoolean("isDeleted")
            )
        }

        @JvmStatic
        fun parseReply(client: ApiClient, obj: JSONObject): Reply {
            // The author is built exactly as in parseTopic.
            val author = PostAuthorInfo(
                obj.optLong("userId").toInt(),
                obj.optString("nickname"),
                obj.optString("avatar"),
                obj.optInt("level"),
                obj.optInt("verifyType", 0).takeIf { it > 0 }?.let {
                    Verification(
                        "",
                        it
                    )
                }
            )

            // quotedReply becomes a ReReply only when present and not JSON null. getJSONObject
            // throws if the field holds something other than an object.
            val quoted = if (obj.isNull("quotedReply")) null else {
                val q = obj.getJSONObject("quotedReply")
                ReReply(
                    q.optInt("floor"),
                    q.optString("nickname"),
                    q.optString("createdAt"),
                    q.optString("content")
                )
            }

            // replyId is null when absent or JSON null, and otherwise is optInt's value.
            return Reply(
                obj.optLong("id").toInt(),
                author,
                obj.optString("content"),
                obj.optString("createdAt"),
                obj.optInt("floor"),
                if (!obj.isNull("replyId")) obj.optInt("replyId") else null,
                quoted,
                parseImages(client, obj)
            )
        }

        @JvmStatic
        fun buildRequestUrl(
            path: String,
            params: Map<String, String>
        ): HttpUrl {
            // The flag is read on every call, so toggling the preference redirects the very next
            // request without rebuilding the client.
            val backupUrl = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)
            val apiBaseUrl = if (backupUrl) {
                "http://203.0.113.10:38080/v2"
            } else {
                if (Build.VERSION.SDK_INT < 25) {
                    "http://api.forum-host.example/v2"
                } else {
                    "https://api.forum-host.example/v2"
                }
            }

            val urlStr = apiBaseUrl + path
            val urlBuilder = urlStr.toHttpUrlOrNull()!!.newBuilder()

            // addQueryParameter percent-encodes keys and values. For example, path "/topics" with
            // page=2 yields the base followed by /topics?page=2.
            params.forEach { (key, value) ->
                urlBuilder.addQueryParameter(key, value)
            }

            return urlBuilder.build()
        }

        // 获取新版本的下载
        @JvmStatic
        fun getDownloadId(activity: AppCompatActivity, url: String): Map<String, Any> {
            // Saves into the public Downloads folder under a millisecond-timestamp name, so calls
            // made in different milliseconds get distinct files. The returned id is what
            // queryDownloadProgress needs, and the file name locates the finished package.
            val downloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val fileName = "app-release-${System.currentTimeMillis()}.apk"
            val request = DownloadManager.Request(Uri.parse(url))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            val downloadId = downloadManager.enqueue(request)
            return mapOf("id" to downloadId, "file" to fileName)
        }

        // 获取新版本下载的进度
        @JvmStatic
        fun queryDownloadProgress(activity: AppCompatActivity, downloadId: Long): Int {
            // Returns a whole percentage or 0. It returns 0 when the id matches no row, when a
            // column is missing, or when the total size is not yet positive, so 0 does not tell an
            // unstarted download from an unknown one. use closes the cursor on every path,
            // including the early return.
            val downloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val query = DownloadManager.Query().setFilterById(downloadId)
            downloadManager.query(query).use { cursor ->
            if (cursor.moveToFirst()) {
                val bytesDownloaded = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                val bytesTotal = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                if (bytesDownloaded != -1 && bytesTotal != -1) {
                    val downloaded = cursor.getLong(bytesDownloaded)
                    val total = cursor.getLong(bytesTotal)
                    // Multiplies before dividing, in Long, so the truncated result stays exact;
                    // for example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                    if (total > 0) return (downloaded.toLong() * 100 / total).toInt()
                }
            }
            }
            return 0
        }
    }

    /**
     * Synchronized on the instance, so concurrent callers asking for the same name get the same
     * list. Each name is recorded once, in first-request order. The stored list itself is
     * returned, not a copy.
     */
    @Synchronized
    fun getOrCreateBucket(name: String): List<Any?> {
        if (!(primary as ArrayList<String>).contains(name)) {
            (primary as ArrayList<String>).add(name)
        }
        var list = (secondary as HashMap<String, MutableList<Any?>>)[name]
        if (list == null) {
            list = ArrayList()
            (secondary as HashMap<String, MutableList<Any?>>)[name] = list
        }
        return list
    }

    /**
     * A plain GET with no auth headers and a null key, in contrast to getEncrypted.
     */
    fun getWithParams(path: String, params: Map<String, String>, callback: (String) -> Unit) {
        val url = buildRequestUrl(path, params)
        val reqBuilder = Request.Builder()
        reqBuilder.url(url)
        reqBuilder.method("GET", null)
        val req = reqBuilder.build()
        enqueue(req, null, callback)
    }

    /**
     * Only valid for kind 17, and delegates straight to Glide's SafeKeyGenerator.
     */
    fun getOrComputeKey(key: Key): String {
        return (primary as SafeKeyGenerator).getSafeKey(key)
    }

    /**
     * When both token and key exist, the JSON is replaced by an object whose single data field
     * holds the encrypted text, and the three auth headers are added. If either is missing, the
     * original JSON is sent unchanged and without headers. For example, {"a":1} becomes
     * {"data":"<encrypted text>"} when both are set.
     */
    fun postEncrypted(path: String, json: JSONObject, callback: (String) -> Unit) {
        var body = json
        val token = TokenStore.getToken()
        val secret = TokenStore.getAesKey()
        val requestBuilder = Request.Builder()
        requestBuilder.url(buildRequestUrl(path, emptyMap()))
        if (token != null && secret != null) {
            val wrapper = JSONObject()
            val originalJson = body.toString()
            // JSONObject.put returns the wrapper it was called on, so body now refers to the
            // wrapper rather than the caller's object.
            body = wrapper.put("data", (secondary as ReportManager).encrypt(originalJson, secret))
            requestBuilder.addHeader("Authorization", "Bearer $token")
            requestBuilder.addHeader("X-Encrypted", "true")
            requestBuilder.addHeader("X-Platform", "mobile")
        }
        val text = body.toString()
        requestBuilder.method("POST", text.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
        // The key read above goes to PinController with the request even when the body was not
        // wrapped, so it may be null here.
        enqueue(requestBuilder.build(), secret, callback)
    }

    /**
     * No wrapping and no headers, and enqueue receives a null key.
     */
    fun postJson(path: String, json: JSONObject, callback: (String) -> Unit) {
        val requestBuilder = Request.Builder()
        requestBuilder.url(buildRequestUrl(path, emptyMap()))
        val text = json.toString()
        requestBuilder.method("POST", text.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
        enqueue(requestBuilder.build(), null, callback)
    }

    /**
     * Locks on the map itself rather than on the instance, so it never contends with
     * getOrCreateBucket. A later put with the same three classes replaces the earlier list.
     */
    fun putCached(first: Class<*>, second: Class<*>, third: Class<*>, value: List<*>) {
        synchronized(secondary as ArrayMap<MultiClassKey, List<*>>) {
            (secondary as ArrayMap<MultiClassKey, List<*>>).put(MultiClassKey(first, second, third), value)
        }
    }

    /**
     * Same wrapping, headers and key handling as postEncrypted, but sent with PUT.
     */
    fun putEncrypted(path: String, json: JSONObject, callback: (String) -> Unit) {
        var body = json
        val token = TokenStore.getToken()
        val secret = TokenStore.getAesKey()
        val requestBuilder = Request.Builder()
        requestBuilder.url(buildRequestUrl(path, emptyMap()))
        if (token != null && secret != null) {
            val wrapper = JSONObject()
            val originalJson = body.toString()
            body = wrapper.put("data", (secondary as ReportManager).encrypt(originalJson, secret))
            requestBuilder.addHeader("Authorization", "Bearer $token")
            requestBuilder.addHeader("X-Encrypted", "true")
            requestBuilder.addHeader("X-Platform", "mobile")
        }
        val text = body.toString()
        requestBuilder.method("PUT", text.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
        enqueue(requestBuilder.build(), secret, callback)
    }

    fun replaceEmojis(context: Context, text: String): SpannableString {
        // Four passes set spans on this one SpannableString: short-code images, share-link spans,
        // dice code placeholders and rendered dice results. Spans never change the text, so every
        // pass can use offsets into the original string.
        val spannable = SpannableString(text)

        // 普通表情替换
        for ((tag, resId) in (secondary as Map<String, Int>)) {
            // Each search resumes at the end of the previous match, so back-to-back repeats are
            // each found once. For example, ":emoji_mc_001:" written twice gets spans at 0 to 14
            // and 14 to 28.
            var startIndex = text.indexOf(tag)
            while (startIndex != -1) {
                val endIndex = startIndex + tag.length

                // 加载 drawable
                val drawable = ContextCompat.getDrawable(context, resId)?.apply {
                    // Caps each side at 24dp without enlarging smaller images, and width and
                    // height are capped separately. On a density-3 screen 24dp is 72px, so a
                    // 100x100 drawable is bounded to 72x72 while a 48x48 one stays 48x48.
                    val width = minOf(intrinsicWidth, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics).toInt())
                    val height = minOf(intrinsicHeight, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics).toInt())
                    setBounds(0, 0, width, height)
                }

                // A missing drawable leaves the tag as plain text.
                drawable?.let { spannable.setSpan(ImageSpan(it), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }

                startIndex = text.indexOf(tag, endIndex)
            }
        }

        // 处理帖子分享链接
        val pattern = Pattern.compile("https://www\\.forum-host\\.example/share\\.php\\?type=post&id=\\d+")
        // Only the exact share-page form with a numeric id matches. Each match gets a PostLinkSpan
        // built from the matched text, covering exactly that text.
        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            val url = matcher.group()
            val start = matcher.start()
            val end = matcher.end()
            spannable.setSpan(PostLinkSpan(context, url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // 处理 <code> 占位符（如骰子）
        val codeRegex = Regex("<code\\s+type=\"(\\w+)\"\\s+data=(.*?)/>")
        // The data part is matched lazily up to the first "/>", and the span covers the whole tag.
        // Only the dice type gets a span; any other type stays as text.
        codeRegex.findAll(text).forEach { match ->
            val range = match.range.first..match.range.last
            val type = match.groups[1]?.value ?: "default"

            // The placeholder drawable is loaded and sized for every code tag, including tags
            // whose type gets no span.
            val placeholderDrawable = ContextCompat.getDrawable(context, 2131165357)?.apply {
                val width = minOf(intrinsicWidth, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics).toInt())
                val height = minOf(intrinsicHeight, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics).toInt())
                setBounds(0, 0, width, height)
            }

            val placeholderSpan = placeholderDrawable?.let { ImageSpan(it) }

            when (type) {
                "dice" -> {
                    spannable.setSpan(placeholderSpan, range.first, range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        // 处理 <dice-result> 骰子结果
        val diceResultRegex = Regex("<dice-result type=\"([^\"]+)\" data=\"([^\"]+)\"/>")
        // Matches only this exact attribute order with double-quoted values.
        diceResultRegex.findAll(text).forEach { match ->
            val (type, data) = match.destructured
            val range = match.range.first..match.range.last

            // An unknown die type maps to null, so its tag is left as text.
            val drawableRes = when (type) {
                "D20" -> 2131165319
                "D6" -> 2131165320
                "D100" -> 2131165318
                else -> null
            }

            drawableRes?.let { resId ->
                val drawable = ContextCompat.getDrawable(context, resId)
                drawable?.let { drawable: Drawable ->
                    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, context.resources.displayMetrics).toInt()
                    val bitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics).toInt()
                    drawable.setBounds(padding, padding, px - padding, px - padding)
                    drawable.draw(canvas)

                    val paint = Paint().apply {
                        color = Color.WHITE
                        // textSize is in raw pixels, not dp, so the number takes up less of the
                        // bitmap on denser screens.
                        textSize = 72f
                        textAlign = Paint.Align.CENTER
                        typeface = Typeface.DEFAULT_BOLD
                    }
                    // The baseline sits half a text size below the centre to roughly center the
                    // digits vertically; with px 144 it lands at 36 + 72 = 108.
                    canvas.drawText(data, px / 2f, paint.textSize / 2 + px / 2f, paint)
                    spannable.setSpan(ImageSpan(bitmap), range.first, range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        return spannable
    }

    /**
     * Does the same image replacement as the first pass of replaceEmojis, but reads the bracketed
     * tags in primary and bottom-aligns each image. It logs every lookup and does no link or dice
     * handling.
     */
    fun replaceEmojisLogged(input: String, context: Context): SpannableString {
        Log.d("EmojiReplace", "原始字符串: \"$input\"")

        val spannable = SpannableString(input)
        val context: Context = context
        val emojiCache = primary as Map<String, Int>
        val emojiSizeDp = 24f

        for ((key, resId) in emojiCache) {
            var start = input.indexOf(key)
            Log.d("EmojiReplace", "检查表情标记: \"$key\"，初始位置: $start")

            while (start != -1) {
                val end = start + key.length
                Log.d("EmojiReplace", "找到表情 \"$key\" ，范围 [$start, $end)")

                val drawable = ContextCompat.getDrawable(context, resId)?.apply {
                    // Same 24dp cap as replaceEmojis, with each side capped separately and never
                    // enlarged.
                    val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, emojiSizeDp, context.resources.displayMetrics).toInt()
                    val width = min(intrinsicWidth, size)
                    val height = min(intrinsicHeight, size)
                    setBounds(0, 0, width, height)
                }

                if (drawable != null) {
                    spannable.setSpan(
                        ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    Log.d("EmojiReplace", "已替换为资源 ID: $resId 宽:${drawable.bounds.width()} 高:${drawable.bounds.height()}")
                } else {
                    // A missing drawable is logged, and the tag stays plain text.
                    Log.w("EmojiReplace", "资源 ID $resId 找不到对应 drawable")
                }

                start = input.indexOf(key, end)
            }
        }
        return spannable
    }

    override fun onError(str: String?) {
        // Kind 8 reports false to the one-argument callback in secondary. Every other kind expects
        // secondary to be a ForumViewModel whose apiClient is an AuthSession. That session is
        // logged out first, so the two-argument callback in primary sees a signed-out state along
        // with the error text.
        when (kind) {
            8 -> {
                (secondary as (Boolean) -> Unit)(false)
                return
            }
            else -> {
                ((secondary as ForumViewModel).apiClient as AuthSession).logout()
                (primary as (Boolean, String?) -> Unit)(false, str)
                return
            }
        }
    }

    override fun onSuccess(obj: Any?) {
        // The result must be a Boolean, or this cast throws before any branch runs.
        val success = obj as Boolean
        when (kind) {
            8 -> {
                // For kind 8, only a true result stores today's date, as a four-digit year, month
                // and day joined by dashes, under login_date. The callback in secondary then
                // receives the flag whether or not anything was stored.
                if (success) {
                    // Two levels of MultiTypeHolder are involved: the one in primary carries
                    // another holder, and that holder's payload is the SharedPreferences.
                    with((primary as MultiTypeHolder).payload as MultiTypeHolder) {
                        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        val currentDate = dateFormat.format(Date())
                        (payload as SharedPreferences).edit()
                            .putString("login_date", currentDate)
                            .apply()
                    }
                }
                return (secondary as (Boolean) -> Unit)(success)
            }
            else -> {
                // Non-8 kinds pass the flag together with the fixed text "OK".
                return (primary as (Boolean, String?) -> Unit)(success, "OK")
            }
        }
    }

    override fun onDecodeComplete(pool: BitmapPool, bitmap: Bitmap?) {
        // If the wrapped stream recorded an exception while decoding, the decoded bitmap goes back
        // to the pool before the exception is rethrown, so a failed decode does not hold onto it.
        val exception = (secondary as ExceptionPassthroughInputStream).exception
        if (exception != null) {
            bitmap?.let { pool.put(it) }
            throw exception
        }
    }

    override fun onObtainBounds() {
        (primary as RecyclableBufferedInputStream).fixMarkLimit()
    }

    override fun encode(data: Resource<BitmapDrawable>, file: File, options: Options): Boolean {
        // Unwraps the drawable's bitmap and ties it to the pool in primary as a BitmapResource.
        // The Bitmap encoder in secondary then does the writing, and its success flag is returned.
        val bitmap = data.get().bitmap
        val pool = primary as BitmapPool
        val resource = BitmapResource(bitmap, pool)
        return (secondary as ResourceEncoder<Bitmap>).encode(resource, file, options)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The saved padding is copied before each call, so the listener can change its copy while
        // every later inset pass starts from the same original values.
        val initialPadding = ViewUtils.RelativePadding(secondary as ViewUtils.RelativePadding)
        return (primary as ViewUtils.OnApplyWindowInsetsListener).onApplyWindowInsets(view, insets, initialPadding)
    }

    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        // Reports the wrapped Bitmap encoder's strategy, so it stays consistent with what encode
        // actually does.
        return (secondary as ResourceEncoder<Bitmap>).getEncodeStrategy(options)
    }

    @Throws(IOException::class)
    fun appendEntries(sb: StringBuilder, it: Iterator<*>) {
        (primary as Joiner).withKeyValueSeparator(secondary as String).appendTo(sb, it as Iterator<Map.Entry<*, *>>)
    }

    /**
     * For DiffUtil use, primary holds the old list and secondary holds the new one.
     */
    override fun getOldListSize(): Int = (primary as List<*>).size

    override fun getNewListSize(): Int = (secondary as List<*>).size

    /**
     * Items match by id alone, so a category whose other fields changed counts as the same item
     * with changed contents.
     */
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val oldId = (primary as List<CategoryList>)[oldPosition].id
        val newId = (secondary as List<CategoryList>)[newPosition].id
        return oldId == newId
    }

    /**
     * Relies on equals of the list elements to decide whether a matched row must be redrawn.
     */
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean =
        (primary as List<*>)[oldPosition] == (secondary as List<*>)[newPosition]

    fun bindMicrosoftAccount(listener: (Boolean, String?) -> Unit) {
        // Reads the user id from the token holder of the session in primary. An empty id stops
        // early, giving the listener false and a message without sending anything.
        val sessionHolder = primary as AuthSession

        val msUserId = sessionHolder
            .msTokens
            .userId

        // 没有授权
        if (msUserId == "") {
            listener(false, "未进行微软登录授权！")
            return
        }

        val msHandler = PostDispatcher(1, listener)
        val json = JSONObject().apply {
            put("ms_user_id", msUserId)
        }
        // Posts through a fresh kind-6 client, because this instance's primary holds a session,
        // not an HTTP client. The reply passes through LoginResponseHandler into a PostDispatcher
        // that reports to listener.
        ApiClient(6).postEncrypted("/connect/ms", json, LoginResponseHandler(msHandler, 1) as (String) -> Unit)
    }

    override fun toString(): String {
        when (kind) {
            14 -> {
                // Kind 14 prints the two slots as lower and upper bounds; for example, primary 1
                // and secondary 5 give Bounds{lower=1 upper=5}.
                return "Bounds{lower=${primary} upper=${secondary}}"
            }
            else -> {
                return super.toString()
            }
        }
    }

    /**
     * information is optional, and with null an empty JSON-typed body is still sent. The body is
     * wrapped only when it exists and both token and key are present. The headers depend on token
     * and key alone, so a null body can still carry auth headers.
     */
    fun deleteEncrypted(path: String, information: JSONObject?, callback: (String) -> Unit) {
        val token = TokenStore.getToken()
        val snonce = TokenStore.getAesKey()

        val requestBuilder = Request.Builder()
        requestBuilder.url(buildRequestUrl(path, emptyMap()))

        var finalJson = information

        if (finalJson != null && token != null && snonce != null) {
            val originalJson = finalJson.toString()
            val encryptedData = (secondary as ReportManager).encrypt(originalJson, snonce)
            finalJson = JSONObject().put("data", encryptedData)
        }

        val requestBody = if (finalJson != null) {
            finalJson.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        } else {
            "".toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        }
        requestBuilder.method("DELETE", requestBody)

        if (token != null && snonce != null) {
            requestBuilder.addHeader("Authorization", "Bearer $token")
            requestBuilder.addHeader("X-Encrypted", "true")
            requestBuilder.addHeader("X-Platform", "mobile")
        }

        val request = requestBuilder.build()
        enqueue(request, snonce, callback)
    }

    fun enqueue(request: Request, secret: String?, callback: (String) -> Unit) {
        // The single sender for the instance helpers, which requires primary to be the
        // OkHttpClient of kind 6. The call runs asynchronously on OkHttp's dispatcher, and
        // PinController receives the request, this client, the callback and the key.
        val client = primary as OkHttpClient
        client.newCall(request).enqueue(PinController(request, this, callback, secret))
    }

    /**
     * A GET carries no body to wrap, so it differs from getWithParams only by the headers and the
     * key. Those are added only when both token and key exist, and the key is still passed through
     * when only one of them is present.
     */
    fun getEncrypted(path: String, params: Map<String, String>, callback: (String) -> Unit) {
        val token = TokenStore.getToken()
        val snonce = TokenStore.getAesKey()

        val requestBuilder = Request.Builder()
        requestBuilder.url(buildRequestUrl(path, params))
        requestBuilder.method("GET", null)
        if (token != null && snonce != null) {
            requestBuilder.addHeader("Authorization", "Bearer $token")
            requestBuilder.addHeader("X-Encrypted", "true")
            requestBuilder.addHeader("X-Platform", "mobile")
        }

        val request = requestBuilder.build()
        enqueue(request, snonce, callback)
    }
}
