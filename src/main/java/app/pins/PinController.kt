/*
 * One class plays several roles, chosen by which constructor filled its four untyped slots (host,
 * store, handler, target). Each method casts those slots back to the types it needs, so a method
 * works only on an instance built by the matching constructor; a wrong slot type throws
 * ClassCastException. As an OkHttp callback it turns an HTTP result into a string passed to a
 * callback, or into an error message sent through ApiClient.postError. With a Context it builds
 * the pin list and pin editor screens from JSON files in filesDir/worldPins, and it sends particle
 * commands through the overlay service. The Int constructor sets up the maps that visit walks in
 * dependency order, and updatePageAccessibilityActions reads a ViewPager2 and two commands from
 * the slots.
 */
package app.pins

import app.commandbridge.CommandBuilder
import app.data.BlockColor
import app.data.TokenStore
import app.net.ApiClient
import app.overlay.PinClickListener
import app.overlay.PinIconAdapter
import app.overlay.PinListAdapter
import app.overlay.PinMenuClickListener
import app.ui.CommandClickListener
import app.ui.InputFieldUtils
import app.ui.SimpleListAdapter
import com.quatetix.box.services.FloatingWindowService
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.collection.SimpleArrayMap
import androidx.core.util.Pools
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import android.graphics.Typeface
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import java.io.InterruptedIOException
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Multi-purpose holder whose four slots mean different things depending on the constructor used:
 * pin-set screens, an HTTP response callback, lookup maps, a dependency graph and a page
 * accessibility helper.
 */
class PinController : Callback {
    /**
     * Holds the Context, the Request, an ArrayMap or a SimplePool, depending on the constructor.
     * updatePageAccessibilityActions reads it as the forward page command.
     */
    @JvmField
    var host: Any? = null

    /**
     * Fixed at construction because it is a val. It holds the icon id array, the ApiClient, a
     * SparseArray or the graph map, which visit reads as node to ArrayList of dependencies.
     * updatePageAccessibilityActions reads it as the backward page command.
     */
    @JvmField
    val store: Any?

    @JvmField
    var handler: Any? = null

    /**
     * Holds the decryption key, a map, a HashSet or the Context, depending on the constructor.
     * updatePageAccessibilityActions reads it as the ViewPager2.
     */
    @JvmField
    var target: Any? = null

    /* The pin screens read the Context constructor's icon ids (store) and command builder
       (handler) under these names. */
    @JvmField
    var cache: Any? = null

    @JvmField
    var items: Any? = null

    /* The pin set in use, which the pin screens call state: the set's file name, or the sentinel
       while no set is chosen. The (Context) constructor moves it out of target, which the pin
       screens read as the overlay service. */
    @JvmField
    var pinSet: Any? = null

    /**
     * Both accessors go straight to pinSet, so a write through either name is seen through the
     * other.
     */
    var state: Any?
        get() = pinSet
        set(value) {
            pinSet = value
        }

    /**
     * Works only when host holds a Context, which is the case after the (Context) constructor.
     */
    fun getContext(): Context = host as Context

    /**
     * Returns handler cast to CommandBuilder, which the (Context) constructor sets. Other
     * constructors put other types there, and the cast then throws.
     */
    fun getIcons(): CommandBuilder? = handler as CommandBuilder?

    fun populateDyeSpinner(spinner: Spinner) = fillPinSetSpinner(spinner)

    /**
     * Forwards to the companion's sendParticle with this instance, so it needs the overlay service
     * in host and a CommandBuilder in handler.
     */
    fun spawnParticle(name: String, list: List<*>) = sendParticle(this, name, list)

    /* 6: view lookup maps; otherwise: dependency graph storage. */
    constructor(kind: Int) {
        // The value 6 selects the four lookup containers, and every other value, 0 included,
        // selects the graph containers.
        when (kind) {
            6 -> {
                host = ArrayMap<Any?, Any?>()
                store = SparseArray<Any?>()
                handler = LongSparseArray<Any?>()
                target = ArrayMap<Any?, Any?>()
            }
            else -> {
                // The pool keeps at most 10 released instances.
                host = Pools.SimplePool<Any?>(10)
                // Starts with zero capacity and grows as nodes are added. visit expects each value
                // to be an ArrayList of that node's dependencies.
                store = SimpleArrayMap<Any?, Any?>(0)
                handler = ArrayList<Any?>()
                target = HashSet<Any?>()
            }
        }
    }

    /**
     * When key is null, onResponse hands the body text to the callback without trying to decrypt
     * it.
     */
    constructor(request: Request, client: ApiClient, callback: (String) -> Unit, key: String?) {
        host = request
        store = client
        handler = callback
        target = key
    }

    constructor(context: Context) {
        host = context
        store = arrayOf(
            2131165405, 2131165400, 2131165402, 2131165401, 2131165404, 2131165406, 2131165399,
            2131165403, 2131165407
        )
        // The same CommandBuilder serves sendParticle, getIcons and the items alias.
        handler = CommandBuilder()
        // This string is a sentinel, not a set name. showPinList compares state against it to
        // decide whether a pins file exists to load.
        target = "\u672a\u9009\u4e2d\u96c6\u5408"
        // The sentinel is copied into pinSet before target is reused for the context. With the
        // steps reversed, state would start as the Context and the sentinel check in showPinList
        // would fail.
        pinSet = target
        target = context
        // These are aliases of the same array and CommandBuilder objects, not copies.
        cache = store
        items = handler
    }

    /** The overlay service of the (Context) constructor, kept in host; its menu entry is inflated with it. */
    @get:JvmName("serviceContext")
    val context: Context
        get() = host as Context

    /**
     * sendParticle is static so it can be called with any controller that holds the overlay
     * service and a CommandBuilder.
     */
    companion object {
        @JvmStatic
        fun sendParticle(controller: PinController, name: String, list: List<*>) {
            // Takes the first three entries, which must be Strings. With name "flame" and list
            // ["1", "64", "-3"] the command is "particle flame 1 64 -3". A list with fewer than
            // three entries throws IndexOutOfBoundsException.
            val command = "particle " + name + " " + (list[0] as String) + " " + (list[1] as String) + " " +
                (list[2] as String)
            // Throws ClassCastException unless host holds the FloatingWindowService.
            val service = controller.host as FloatingWindowService
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val requestId = InputFieldUtils.newRequestId("toString(...)")
            // The command and a fresh request id are wrapped by the CommandBuilder, and the result
            // is sent to the service as a JSON string.
            val json = (controller.handler as CommandBuilder).build(command, requestId).toString()
            service.sendCommand(json)
        }
    }

    /**
     * Needs the (Request, ApiClient, callback, key) constructor, whose four slots are cast back
     * here. The callback receives either the body text, possibly decrypted, or an error message
     * through ApiClient.postError.
     */
    override fun onResponse(call: Call, response: Response) {
        val request = host as Request
        val client = store as ApiClient
        val callback = handler as (String) -> Unit
        val key = target as String?
        response.use {
            val code = response.code
            // Any status outside 200..299 is an error; for example, 304 and 404 both take this
            // branch.
            if (200 > code || 299 < code) {
                Log.e("HttpRequestUtils", "[onResponse] " + request.method + " " + request.url + " \u2014 HTTP " + response.code)
                // A 400 with no stored token is treated as a login problem rather than a network
                // error.
                if (response.code == 400 && TokenStore.getToken() == null) {
                    val now = System.currentTimeMillis()
                    val message: String
                    /* Show the login prompt at most once every three seconds. */
                    if (now - ApiClient.lastLoginPromptTime > 3000L) {
                        ApiClient.lastLoginPromptTime = now
                        message = "\u8bf7\u5148\u767b\u5f55"
                    } else {
                        // Within three seconds of the last prompt an empty message is still
                        // posted, so the callback is notified without showing the prompt text
                        // again.
                        message = ""
                    }
                    // Returns here so that the generic network error below is not posted as a
                    // second message.
                    ApiClient.postError(client, callback, message)
                    return
                }
                // Every other non-2xx status gets this message, the same one onFailure and the
                // empty-body case post.
                ApiClient.postError(client, callback, "\u7f51\u7edc\u9519\u8bef")
                return
            }
            val body: ResponseBody? = response.body
            if (body != null) {
                // string() reads the whole body into memory. The body can be read only once, so
                // text is reused on every path below.
                val text = body.string()
                // Without a key, the body text goes to the callback unchanged.
                if (key != null) {
                    try {
                        // optString gives an empty string when "data" is missing. For example, the
                        // body {"code":0} has no data, so the raw text is delivered.
                        val data = JSONObject(text).optString("data")
                        if (data.length > 0) {
                            // Only a non-empty data field is decrypted with the given key, and
                            // only the decrypted text is delivered.
                            callback(client.crypto.decrypt(data, key))
                            return
                        }
                        callback(text)
                        return
                    } catch (e: Exception) {
                        // A body that is not JSON, or a decryption failure, is logged here, and
                        // control falls through to deliver the raw text.
                        Log.e("HttpRequestUtils", "Decrypt error: " + e.message)
                    }
                }
                callback(text)
                return
            }
            // A successful status with no body is reported with the same network error message.
            Log.e("HttpRequestUtils", "[onResponse] " + request.method + " " + request.url + " \u2014 empty response body")
            ApiClient.postError(client, callback, "\u7f51\u7edc\u9519\u8bef")
        }
    }

    /* Depth-first visit that appends each node after all the nodes it depends on. */
    fun visit(node: Any?, result: ArrayList<Any?>, visiting: HashSet<Any?>) {
        // A node already placed in result is skipped, so shared dependencies appear once. The list
        // lookup is linear, so the whole walk is quadratic in the number of nodes.
        if (result.contains(node)) {
            return
        }
        // Reaching a node that is still on the current path means a cycle. With edges A to [B] and
        // B to [A], visit(A) enters B, then meets A again and throws.
        if (visiting.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(node)
        // Needs the graph constructor, whose store is a SimpleArrayMap. A node with no entry is a
        // leaf.
        val edges = (store as SimpleArrayMap<Any?, Any?>).get(node) as ArrayList<Any?>?
        if (edges != null) {
            val size = edges.size
            for (i in 0 until size) {
                // With edges A to [B] and B to [C], visit(A) produces result [C, B, A], so
                // dependencies come first.
                visit(edges[i], result, visiting)
            }
        }
        // The node leaves the current path before it is added, so a later path that reaches it
        // again is skipped by the result check and does not count as a cycle.
        visiting.remove(node)
        result.add(node)
    }

    /**
     * Fills the spinner with the file names found in filesDir/worldPins.
     */
    fun fillPinSetSpinner(spinner: Spinner) {
        val context = host as Context
        /* Block color palettes; the lists are built but not used here. */
        listOf(
            BlockColor("\u767d\u8272\u7f8a\u6bdb", Color.parseColor("#E9ECEC"), "white_wool"),
            BlockColor("\u6a59\u8272\u7f8a\u6bdb", Color.parseColor("#F07613"), "orange_wool"),
            BlockColor("\u54c1\u7ea2\u8272\u7f8a\u6bdb", Color.parseColor("#BD44B3"), "magenta_wool"),
            BlockColor("\u6de1\u84dd\u8272\u7f8a\u6bdb", Color.parseColor("#3AAFD9"), "light_blue_wool"),
            BlockColor("\u9ec4\u8272\u7f8a\u6bdb", Color.parseColor("#F8C627"), "yellow_wool"),
            BlockColor("\u9ec4\u7eff\u8272\u7f8a\u6bdb", Color.parseColor("#70B919"), "lime_wool"),
            BlockColor("\u7c89\u7ea2\u8272\u7f8a\u6bdb", Color.parseColor("#ED8DAC"), "pink_wool"),
            BlockColor("\u7070\u8272\u7f8a\u6bdb", Color.parseColor("#3E4447"), "gray_wool"),
            BlockColor("\u6de1\u7070\u8272\u7f8a\u6bdb", Color.parseColor("#8E8E86"), "light_gray_wool"),
            BlockColor("\u9752\u8272\u7f8a\u6bdb", Color.parseColor("#158991"), "cyan_wool"),
            BlockColor("\u7d2b\u8272\u7f8a\u6bdb", Color.parseColor("#792AAC"), "purple_wool"),
            BlockColor("\u84dd\u8272\u7f8a\u6bdb", Color.parseColor("#35399D"), "blue_wool"),
            BlockColor("\u68d5\u8272\u7f8a\u6bdb", Color.parseColor("#724728"), "brown_wool"),
            BlockColor("\u7eff\u8272\u7f8a\u6bdb", Color.parseColor("#546D1B"), "green_wool"),
            BlockColor("\u7ea2\u8272\u7f8a\u6bdb", Color.parseColor("#A12722"), "red_wool"),
            BlockColor("\u9ed1\u8272\u7f8a\u6bdb", Color.parseColor("#141519"), "black_wool")
        )
        listOf(
            BlockColor("\u767d\u8272\u6df7\u51dd\u571f", Color.parseColor("#F9FFFE"), "white_concrete"),
            BlockColor("\u6a59\u8272\u6df7\u51dd\u571f", Color.parseColor("#F9801D"), "orange_concrete"),
            BlockColor("\u54c1\u7ea2\u8272\u6df7\u51dd\u571f", Color.parseColor("#C74EBD"), "magenta_concrete"),
            BlockColor("\u6de1\u84dd\u8272\u6df7\u51dd\u571f", Color.parseColor("#3AB3DA"), "light_blue_concrete"),
            BlockColor("\u9ec4\u8272\u6df7\u51dd\u571f", Color.parseColor("#FED83D"), "yellow_concrete"),
            BlockColor("\u9ec4\u7eff\u8272\u6df7\u51dd\u571f", Color.parseColor("#80C71F"), "lime_concrete"),
            BlockColor("\u7c89\u7ea2\u8272\u6df7\u51dd\u571f", Color.parseColor("#F38BAA"), "pink_concrete"),
            BlockColor("\u7070\u8272\u6df7\u51dd\u571f", Color.parseColor("#474F52"), "gray_concrete"),
            BlockColor("\u6de1\u7070\u8272\u6df7\u51dd\u571f", Color.parseColor("#9D9D97"), "light_gray_concrete"),
            BlockColor("\u9752\u8272\u6df7\u51dd\u571f", Color.parseColor("#169C9C"), "cyan_concrete"),
            BlockColor("\u7d2b\u8272\u6df7\u51dd\u571f", Color.parseColor("#8932B8"), "purple_concrete"),
            BlockColor("\u84dd\u8272\u6df7\u51dd\u571f", Color.parseColor("#3C44AA"), "blue_concrete"),
            BlockColor("\u68d5\u8272\u6df7\u51dd\u571f", Color.parseColor("#835432"), "brown_concrete"),
            BlockColor("\u7eff\u8272\u6df7\u51dd\u571f", Color.parseColor("#5E7C16"), "green_concrete"),
            BlockColor("\u7ea2\u8272\u6df7\u51dd\u571f", Color.parseColor("#B02E26"), "red_concrete"),
            BlockColor("\u9ed1\u8272\u6df7\u51dd\u571f", Color.parseColor("#1D1D21"), "black_concrete")
        )
        listOf(
            BlockColor("\u767d\u8272\u9676\u74e6", Color.parseColor("#D1B1A1"), "white_terracotta"),
            BlockColor("\u6a59\u8272\u9676\u74e6", Color.parseColor("#A04D29"), "orange_terracotta"),
            BlockColor("\u54c1\u7ea2\u8272\u9676\u74e6", Color.parseColor("#944C65"), "magenta_terracotta"),
            BlockColor("\u6de1\u84dd\u8272\u9676\u74e6", Color.parseColor("#506374"), "light_blue_terracotta"),
            BlockColor("\u9ec4\u8272\u9676\u74e6", Color.parseColor("#BA8524"), "yellow_terracotta"),
            BlockColor("\u9ec4\u7eff\u8272\u9676\u74e6", Color.parseColor("#667F33"), "lime_terracotta"),
            BlockColor("\u7c89\u7ea2\u8272\u9676\u74e6", Color.parseColor("#A24D4E"), "pink_terracotta"),
            BlockColor("\u7070\u8272\u9676\u74e6", Color.parseColor("#4A3A35"), "gray_terracotta"),
            BlockColor("\u6de1\u7070\u8272\u9676\u74e6", Color.parseColor("#83715B"), "light_gray_terracotta"),
            BlockColor("\u9752\u8272\u9676\u74e6", Color.parseColor("#486C6C"), "cyan_terracotta"),
            BlockColor("\u7d2b\u8272\u9676\u74e6", Color.parseColor("#6D3C89"), "purple_terracotta"),
            BlockColor("\u84dd\u8272\u9676\u74e6", Color.parseColor("#394973"), "blue_terracotta"),
            BlockColor("\u68d5\u8272\u9676\u74e6", Color.parseColor("#592F23"), "brown_terracotta"),
            BlockColor("\u7eff\u8272\u9676\u74e6", Color.parseColor("#3B511A"), "green_terracotta"),
            BlockColor("\u7ea2\u8272\u9676\u74e6", Color.parseColor("#8E3C2E"), "red_terracotta"),
            BlockColor("\u9ed1\u8272\u9676\u74e6", Color.parseColor("#251710"), "black_terracotta")
        )
        listOf(
            BlockColor("\u767d\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#F0F0F0"), "white_concrete_powder"),
            BlockColor("\u6a59\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#D87F33"), "orange_concrete_powder"),
            BlockColor("\u54c1\u7ea2\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#B24CD8"), "magenta_concrete_powder"),
            BlockColor("\u6de1\u84dd\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#6699D8"), "light_blue_concrete_powder"),
            BlockColor("\u9ec4\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#E5E533"), "yellow_concrete_powder"),
            BlockColor("\u9ec4\u7eff\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#7FCC19"), "lime_concrete_powder"),
            BlockColor("\u7c89\u7ea2\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#F27FA5"), "pink_concrete_powder"),
            BlockColor("\u7070\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#4C4C4C"), "gray_concrete_powder"),
            BlockColor("\u6de1\u7070\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#999999"), "light_gray_concrete_powder"),
            BlockColor("\u9752\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#3F9999"), "cyan_concrete_powder"),
            BlockColor("\u7d2b\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#7F3FB2"), "purple_concrete_powder"),
            BlockColor("\u84dd\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#334CB2"), "blue_concrete_powder"),
            BlockColor("\u68d5\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#664C33"), "brown_concrete_powder"),
            BlockColor("\u7eff\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#667F33"), "green_concrete_powder"),
            BlockColor("\u7ea2\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#993333"), "red_concrete_powder"),
            BlockColor("\u9ed1\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#1A1A1A"), "black_concrete_powder")
        )
        // listFiles returns null when worldPins does not exist or is not a directory, and the !!
        // below then throws NullPointerException.
        val files = File(context.filesDir, "worldPins").listFiles()
        val names = ArrayList<String>()
        // Names are added in the order listFiles returns them, which the platform does not sort.
        for (file in files!!) {
            val name = file.name
            names.add(name)
        }
        spinner.adapter = SimpleListAdapter(context, android.R.layout.simple_spinner_item, names, 9)
    }

    /**
     * Reads the named file from worldPins and parses it as one JSON object. A missing file throws
     * FileNotFoundException, and text that is not valid JSON throws JSONException.
     */
    @Throws(JSONException::class)
    fun loadPinsFile(pins: String): JSONObject {
        val context = host as Context
        /* Block color palettes; the lists are built but not used here. */
        listOf(
            BlockColor("\u767d\u8272\u7f8a\u6bdb", Color.parseColor("#E9ECEC"), "white_wool"),
            BlockColor("\u6a59\u8272\u7f8a\u6bdb", Color.parseColor("#F07613"), "orange_wool"),
            BlockColor("\u54c1\u7ea2\u8272\u7f8a\u6bdb", Color.parseColor("#BD44B3"), "magenta_wool"),
            BlockColor("\u6de1\u84dd\u8272\u7f8a\u6bdb", Color.parseColor("#3AAFD9"), "light_blue_wool"),
            BlockColor("\u9ec4\u8272\u7f8a\u6bdb", Color.parseColor("#F8C627"), "yellow_wool"),
            BlockColor("\u9ec4\u7eff\u8272\u7f8a\u6bdb", Color.parseColor("#70B919"), "lime_wool"),
            BlockColor("\u7c89\u7ea2\u8272\u7f8a\u6bdb", Color.parseColor("#ED8DAC"), "pink_wool"),
            BlockColor("\u7070\u8272\u7f8a\u6bdb", Color.parseColor("#3E4447"), "gray_wool"),
            BlockColor("\u6de1\u7070\u8272\u7f8a\u6bdb", Color.parseColor("#8E8E86"), "light_gray_wool"),
            BlockColor("\u9752\u8272\u7f8a\u6bdb", Color.parseColor("#158991"), "cyan_wool"),
            BlockColor("\u7d2b\u8272\u7f8a\u6bdb", Color.parseColor("#792AAC"), "purple_wool"),
            BlockColor("\u84dd\u8272\u7f8a\u6bdb", Color.parseColor("#35399D"), "blue_wool"),
            BlockColor("\u68d5\u8272\u7f8a\u6bdb", Color.parseColor("#724728"), "brown_wool"),
            BlockColor("\u7eff\u8272\u7f8a\u6bdb", Color.parseColor("#546D1B"), "green_wool"),
            BlockColor("\u7ea2\u8272\u7f8a\u6bdb", Color.parseColor("#A12722"), "red_wool"),
            BlockColor("\u9ed1\u8272\u7f8a\u6bdb", Color.parseColor("#141519"), "black_wool")
        )
        listOf(
            BlockColor("\u767d\u8272\u6df7\u51dd\u571f", Color.parseColor("#F9FFFE"), "white_concrete"),
            BlockColor("\u6a59\u8272\u6df7\u51dd\u571f", Color.parseColor("#F9801D"), "orange_concrete"),
            BlockColor("\u54c1\u7ea2\u8272\u6df7\u51dd\u571f", Color.parseColor("#C74EBD"), "magenta_concrete"),
            BlockColor("\u6de1\u84dd\u8272\u6df7\u51dd\u571f", Color.parseColor("#3AB3DA"), "light_blue_concrete"),
            BlockColor("\u9ec4\u8272\u6df7\u51dd\u571f", Color.parseColor("#FED83D"), "yellow_concrete"),
            BlockColor("\u9ec4\u7eff\u8272\u6df7\u51dd\u571f", Color.parseColor("#80C71F"), "lime_concrete"),
            BlockColor("\u7c89\u7ea2\u8272\u6df7\u51dd\u571f", Color.parseColor("#F38BAA"), "pink_concrete"),
            BlockColor("\u7070\u8272\u6df7\u51dd\u571f", Color.parseColor("#474F52"), "gray_concrete"),
            BlockColor("\u6de1\u7070\u8272\u6df7\u51dd\u571f", Color.parseColor("#9D9D97"), "light_gray_concrete"),
            BlockColor("\u9752\u8272\u6df7\u51dd\u571f", Color.parseColor("#169C9C"), "cyan_concrete"),
            BlockColor("\u7d2b\u8272\u6df7\u51dd\u571f", Color.parseColor("#8932B8"), "purple_concrete"),
            BlockColor("\u84dd\u8272\u6df7\u51dd\u571f", Color.parseColor("#3C44AA"), "blue_concrete"),
            BlockColor("\u68d5\u8272\u6df7\u51dd\u571f", Color.parseColor("#835432"), "brown_concrete"),
            BlockColor("\u7eff\u8272\u6df7\u51dd\u571f", Color.parseColor("#5E7C16"), "green_concrete"),
            BlockColor("\u7ea2\u8272\u6df7\u51dd\u571f", Color.parseColor("#B02E26"), "red_concrete"),
            BlockColor("\u9ed1\u8272\u6df7\u51dd\u571f", Color.parseColor("#1D1D21"), "black_concrete")
        )
        listOf(
            BlockColor("\u767d\u8272\u9676\u74e6", Color.parseColor("#D1B1A1"), "white_terracotta"),
            BlockColor("\u6a59\u8272\u9676\u74e6", Color.parseColor("#A04D29"), "orange_terracotta"),
            BlockColor("\u54c1\u7ea2\u8272\u9676\u74e6", Color.parseColor("#944C65"), "magenta_terracotta"),
            BlockColor("\u6de1\u84dd\u8272\u9676\u74e6", Color.parseColor("#506374"), "light_blue_terracotta"),
            BlockColor("\u9ec4\u8272\u9676\u74e6", Color.parseColor("#BA8524"), "yellow_terracotta"),
            BlockColor("\u9ec4\u7eff\u8272\u9676\u74e6", Color.parseColor("#667F33"), "lime_terracotta"),
            BlockColor("\u7c89\u7ea2\u8272\u9676\u74e6", Color.parseColor("#A24D4E"), "pink_terracotta"),
            BlockColor("\u7070\u8272\u9676\u74e6", Color.parseColor("#4A3A35"), "gray_terracotta"),
            BlockColor("\u6de1\u7070\u8272\u9676\u74e6", Color.parseColor("#83715B"), "light_gray_terracotta"),
            BlockColor("\u9752\u8272\u9676\u74e6", Color.parseColor("#486C6C"), "cyan_terracotta"),
            BlockColor("\u7d2b\u8272\u9676\u74e6", Color.parseColor("#6D3C89"), "purple_terracotta"),
            BlockColor("\u84dd\u8272\u9676\u74e6", Color.parseColor("#394973"), "blue_terracotta"),
            BlockColor("\u68d5\u8272\u9676\u74e6", Color.parseColor("#592F23"), "brown_terracotta"),
            BlockColor("\u7eff\u8272\u9676\u74e6", Color.parseColor("#3B511A"), "green_terracotta"),
            BlockColor("\u7ea2\u8272\u9676\u74e6", Color.parseColor("#8E3C2E"), "red_terracotta"),
            BlockColor("\u9ed1\u8272\u9676\u74e6", Color.parseColor("#251710"), "black_terracotta")
        )
        listOf(
            BlockColor("\u767d\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#F0F0F0"), "white_concrete_powder"),
            BlockColor("\u6a59\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#D87F33"), "orange_concrete_powder"),
            BlockColor("\u54c1\u7ea2\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#B24CD8"), "magenta_concrete_powder"),
            BlockColor("\u6de1\u84dd\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#6699D8"), "light_blue_concrete_powder"),
            BlockColor("\u9ec4\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#E5E533"), "yellow_concrete_powder"),
            BlockColor("\u9ec4\u7eff\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#7FCC19"), "lime_concrete_powder"),
            BlockColor("\u7c89\u7ea2\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#F27FA5"), "pink_concrete_powder"),
            BlockColor("\u7070\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#4C4C4C"), "gray_concrete_powder"),
            BlockColor("\u6de1\u7070\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#999999"), "light_gray_concrete_powder"),
            BlockColor("\u9752\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#3F9999"), "cyan_concrete_powder"),
            BlockColor("\u7d2b\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#7F3FB2"), "purple_concrete_powder"),
            BlockColor("\u84dd\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#334CB2"), "blue_concrete_powder"),
            BlockColor("\u68d5\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#664C33"), "brown_concrete_powder"),
            BlockColor("\u7eff\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#667F33"), "green_concrete_powder"),
            BlockColor("\u7ea2\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#993333"), "red_concrete_powder"),
            BlockColor("\u9ed1\u8272\u6df7\u51dd\u571f\u7c89\u672b", Color.parseColor("#1A1A1A"), "black_concrete_powder")
        )
        val directory = File(context.filesDir, "worldPins")
        val file = File(directory, pins)
        // pins is a bare file name under worldPins, the same names fillPinSetSpinner lists.
        val stream = FileInputStream(file)
        val bytes = stream.readBytes()
        // The file is decoded as UTF-8 before parsing.
        val json = JSONObject(String(bytes, Charsets.UTF_8))
        stream.close()
        return json
    }

    /**
     * Runs when OkHttp gets no response at all, such as on a timeout or connection error. It logs
     * the request and the exception type, then posts the same network error message used for bad
     * statuses.
     */
    override fun onFailure(call: Call, e: IOException) {
        val request = host as Request
        Log.e(
            "HttpRequestUtils",
            "[onFailure] " + request.method + " " + request.url + " \u2014 " + e.javaClass.simpleName + ": " + e.message
        )
        e.printStackTrace()
        ApiClient.postError(store as ApiClient, handler as (String) -> Unit, "\u7f51\u7edc\u9519\u8bef")
    }

    /**
     * Replaces the contents of layout with the pin editor form. When the list holds three numbers,
     * the form is prefilled with them as a position.
     */
    fun showPinEditor(layout: LinearLayout, list: List<*>) {
        val context = host as Context
        // The view is inflated without attaching it, and it is added to layout only after the old
        // views are cleared at the end.
        val view = LayoutInflater.from(context).inflate(2131427427, layout, false)
        val xText = view.findViewById<EditText>(2131231906)
        val yText = view.findViewById<EditText>(2131231919)
        val zText = view.findViewById<EditText>(2131231927)
        val spinner = view.findViewById<Spinner>(2131231483)
        val confirmButton: View = view.findViewById<Button>(2131231612)
        val backButton: View = view.findViewById<Button>(2131230849)
        val labelText = view.findViewById<EditText>(2131231393)
        val commandButton: View = view.findViewById<Button>(2131231139)
        /* Prefill the coordinates when a position was given. */
        if (list.size == 3) {
            // toInt truncates toward zero, so 12.7 is shown as 12 and -3.9 as -3.
            xText.setText((list[0] as Number).toInt().toString())
            yText.setText((list[1] as Number).toInt().toString())
            zText.setText((list[2] as Number).toInt().toString())
        }
        // The confirm listener gets the three coordinate fields, the label, the spinner and the
        // host layout, so it can read the form when clicked.
        val confirmListener = PinClickListener(xText, yText, zText, labelText, this, layout, spinner)
        confirmButton.setOnClickListener(confirmListener)
        // The icon choices come from the id array that the (Context) constructor put in store.
        spinner.adapter = PinIconAdapter(this, context, store as Array<Int>)
        commandButton.setOnClickListener(CommandClickListener(this, xText, yText, zText, 7))
        // The back button goes through PinMenuClickListener with mode 0. The list screen uses
        // modes 1 and 2 for its own buttons.
        backButton.setOnClickListener(PinMenuClickListener(this, layout, 0))
        layout.removeAllViews()
        layout.addView(view)
    }

    fun showPinList(layout: LinearLayout) {
        // Replaces the contents of layout with the list of pins in the current set, with the set
        // name shown as the title.
        val view = LayoutInflater.from(host as Context).inflate(2131427428, layout, false)
        val titleView = view.findViewById<TextView>(2131231489)
        val primaryButton: View = view.findViewById<Button>(2131231645)
        val secondaryButton: View = view.findViewById<Button>(2131230975)
        val listView = view.findViewById<ListView>(2131231487)
        view.findViewById<TextView>(2131231398).text = "\u5f53\u524d\u6ca1\u6709\u8fdb\u884c\u5bfc\u822a"
        secondaryButton.setOnClickListener(PinMenuClickListener(this, layout, 1))
        // The title shows the state value as it stands, so the sentinel text appears when no set
        // is chosen.
        titleView.text = state as String?
        primaryButton.setOnClickListener(PinMenuClickListener(this, layout, 2))
        /* Only a selected pin set has a file to list. */
        if ((state as String?) != "\u672a\u9009\u4e2d\u96c6\u5408") {
            // The file must have a top-level "pins" array, or getJSONArray throws JSONException.
            // The file is read again from disk each time this screen is shown.
            val pins: JSONArray = loadPinsFile(state as String).getJSONArray("pins")
            listView.adapter = PinListAdapter(pins, this, layout)
        }
        // The new view is added only after clearing, so layout always holds just one screen.
        layout.removeAllViews()
        layout.addView(view)
    }

    /* Replaces the page scroll accessibility actions to match the current page and orientation. */
    fun updatePageAccessibilityActions() {
        // Starts as page-left, the backward action for left-to-right layouts, and is switched
        // below for right-to-left layouts.
        var pageBackwardId = android.R.id.accessibilityActionPageLeft
        val viewPager = target as ViewPager2
        // All four page actions are removed before any early return, so no action left over from
        // an earlier page or orientation can remain.
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageLeft)
        var isRtl = false
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageRight)
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageUp)
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageDown)
        // With no adapter, or with zero items, no page action is added.
        if (viewPager.adapter == null) {
            return
        }
        val itemCount = viewPager.adapter!!.itemCount
        if (itemCount == 0) {
            return
        }
        // When user input is disabled the view pager offers no page actions at all.
        if (!viewPager.isUserInputEnabled) {
            return
        }
        val orientation = viewPager.orientation
        // Expects store to hold the backward command and host the forward command, with target
        // holding the ViewPager2.
        val backwardCommand = store as AccessibilityViewCommand
        val forwardCommand = host as AccessibilityViewCommand
        // An orientation of 0 is ViewPager2's horizontal orientation, so left and right page
        // actions are used. The other branch uses up and down.
        if (orientation == 0) {
            // In a right-to-left layout, left and right swap, so forward becomes page-left and
            // backward becomes page-right. The inner RecyclerView (child 0) holds the layout manager.
            if ((viewPager.getChildAt(0) as RecyclerView).layoutManager!!.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                isRtl = true
            }
            val pageForwardId =
                if (isRtl) android.R.id.accessibilityActionPageLeft else android.R.id.accessibilityActionPageRight
            if (isRtl) {
                pageBackwardId = android.R.id.accessibilityActionPageRight
            }
            // Forward is offered only while the current item is before the last item. With 3 items
            // and current item 2, only backward is added.
            if (viewPager.currentItem < itemCount - 1) {
                ViewCompat.replaceAccessibilityAction(viewPager, AccessibilityNodeInfoCompat.AccessibilityActionCompat(pageForwardId, null), null, forwardCommand)
            }
            // Backward is offered only after the first item. With 3 items and current item 0, only
            // forward is added, and with current item 1 both are added.
            if (viewPager.currentItem > 0) {
                ViewCompat.replaceAccessibilityAction(viewPager, AccessibilityNodeInfoCompat.AccessibilityActionCompat(pageBackwardId, null), null, backwardCommand)
            }
        } else {
            // In vertical orientation, page-down moves forward and page-up moves backward, with
            // the same first-item and last-item limits as the horizontal branch.
            if (viewPager.currentItem < itemCount - 1) {
                ViewCompat.replaceAccessibilityAction(viewPager, AccessibilityNodeInfoCompat.AccessibilityActionCompat(android.R.id.accessibilityActionPageDown, null), null, forwardCommand)
            }
            if (viewPager.currentItem > 0) {
                ViewCompat.replaceAccessibilityAction(viewPager, AccessibilityNodeInfoCompat.AccessibilityActionCompat(android.R.id.accessibilityActionPageUp, null), null, backwardCommand)
            }
        }
    }
}
