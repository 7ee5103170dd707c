/*
 * Shows the overlay's menu pages: one click listener whose integer kind picks what a tap does, and
 * the six untyped constructor values are cast differently for each kind. Most kinds tint the root
 * view, clear the background of every other tab in the menu strip, and swap the content of a
 * container layout for a freshly built panel, such as a searchable list, a shape list, an emoji
 * panel, a teleport-options list or a game-rule page. Kind 0 opens an add-enchant dialog instead,
 * and kind 10 builds a teleport command from spinner choices and sends it through the floating
 * window service. The game-rule page writes into the shared switch map on the command context and
 * registers one reply callback per rule in the service's itemsById map before it sends each query.
 * A kind paired with constructor values of the wrong types fails with ClassCastException only when
 * the view is clicked, not when the listener is built.
 */
package app.ui

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import app.commandbridge.CompositeAdapter
import app.data.BlockColor
import app.data.Effect
import app.data.Entity
import app.data.Enchant
import app.overlay.BuildController
import app.overlay.CommandButtonListener
import app.overlay.CommandContext
import app.overlay.EmojiInitializer
import app.overlay.FloatingPanelController
import app.overlay.GameRuleToggleListener
import app.overlay.ListItemAdapter
import app.overlay.MultiActionCallback
import app.overlay.RadiusClickListener
import app.overlay.SearchFilterWatcher
import app.overlay.TimeSeekBarListener
import app.overlay.WorldOptionClickListener
import app.overlay.buildCommandRequest
import app.pins.PinController
import app.report.ReportManager
import kotlin.jvm.internal.Ref
import com.quatetix.box.R
import com.quatetix.box.activities.SaveEditorActivity
import com.quatetix.box.services.FloatingWindowService
import java.io.BufferedReader
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import org.json.JSONObject

/**
 * The meaning of each property depends on kind. For the tab kinds, root is the ConstraintLayout to
 * tint, menuList is the tab strip, selectedView is the tapped tab, owner supplies the context and
 * menuContainer receives the new panel. Kind 0 reads them as an activity, an enchant list, two Ref
 * boxes and an adapter. Kind 10 reads two Spinners, a PinController and two ConstraintLayouts.
 * Each cast runs inside onClick, so a mismatch surfaces only on the first tap.
 */
class MenuClickListener(
    val root: KeyEvent.Callback,
    val menuList: Any,
    val selectedView: Any,
    val owner: Any,
    val menuContainer: Any,
    val kind: Int
) : View.OnClickListener {
    /**
     * Builds the entity picker for kind 6. It fills a list from the "entity-sprite" array in the
     * entity_sprite raw resource, wires search and item clicks to the floating panel controller,
     * and replaces whatever menuContainer showed before.
     */
    private fun showBlockPicker(view: View) {
        // These locals shadow the properties of the same names, so the rest of the method works on
        // the cast views and not on the untyped fields.
        val menuList = menuList as LinearLayout
        val floatingMenu = owner as FloatingPanelController
        val menuContainer = menuContainer as LinearLayout
        (this@MenuClickListener.root as ConstraintLayout).setBackgroundColor(0xCC357A38.toInt())
        // root was just tinted with 0xCC357A38; the literal is larger than Int.MAX_VALUE
        // (3425008184), so Kotlin types it as a Long and toInt keeps the same 32 ARGB bits, alpha
        // 0xCC (204 of 255). The loop then sets every child of the tab strip to transparent except
        // selectedView, which keeps its background. The comparison uses equals on the views, and
        // selectedView is re-cast on each pass.
        var i = 0
        val count = menuList.childCount
        while (i < count) {
            val child = menuList.getChildAt(i)
            if (child != (this@MenuClickListener.selectedView as View)) child.setBackgroundColor(Color.TRANSPARENT)
            i++
        }
        // Despite its name this is the controller's Context; it drives the inflater, the raw
        // resource read and the list adapter below.
        val emojiInitializer = floatingMenu.context
        // Inflating with attachToRoot false takes layout params from menuContainer without adding
        // the view yet; it is added only after the container is emptied at the end.
        val entityList =
            LayoutInflater.from(emojiInitializer).inflate(R.layout.entity_picklist, menuContainer, false)
        listOf(
            BlockColor("白色羊毛", "#E9ECEC".toColorInt(), "white_wool"),
            BlockColor("橙色羊毛", "#F07613".toColorInt(), "orange_wool"),
            BlockColor("品红色羊毛", "#BD44B3".toColorInt(), "magenta_wool"),
            BlockColor("淡蓝色羊毛", "#3AAFD9".toColorInt(), "light_blue_wool"),
            BlockColor("黄色羊毛", "#F8C627".toColorInt(), "yellow_wool"),
            BlockColor("黄绿色羊毛", "#70B919".toColorInt(), "lime_wool"),
            BlockColor("粉红色羊毛", "#ED8DAC".toColorInt(), "pink_wool"),
            BlockColor("灰色羊毛", "#3E4447".toColorInt(), "gray_wool"),
            BlockColor("淡灰色羊毛", "#8E8E86".toColorInt(), "light_gray_wool"),
            BlockColor("青色羊毛", "#158991".toColorInt(), "cyan_wool"),
            BlockColor("紫色羊毛", "#792AAC".toColorInt(), "purple_wool"),
            BlockColor("蓝色羊毛", "#35399D".toColorInt(), "blue_wool"),
            BlockColor("棕色羊毛", "#724728".toColorInt(), "brown_wool"),
            BlockColor("绿色羊毛", "#546D1B".toColorInt(), "green_wool"),
            BlockColor("红色羊毛", "#A12722".toColorInt(), "red_wool"),
            BlockColor("黑色羊毛", "#141519".toColorInt(), "black_wool")
        )
        listOf(
            BlockColor("白色混凝土", "#F9FFFE".toColorInt(), "white_concrete"),
            BlockColor("橙色混凝土", "#F9801D".toColorInt(), "orange_concrete"),
            BlockColor("品红色混凝土", "#C74EBD".toColorInt(), "magenta_concrete"),
            BlockColor("淡蓝色混凝土", "#3AB3DA".toColorInt(), "light_blue_concrete"),
            BlockColor("黄色混凝土", "#FED83D".toColorInt(), "yellow_concrete"),
            BlockColor("黄绿色混凝土", "#80C71F".toColorInt(), "lime_concrete"),
            BlockColor("粉红色混凝土", "#F38BAA".toColorInt(), "pink_concrete"),
            BlockColor("灰色混凝土", "#474F52".toColorInt(), "gray_concrete"),
            BlockColor("淡灰色混凝土", "#9D9D97".toColorInt(), "light_gray_concrete"),
            BlockColor("青色混凝土", "#169C9C".toColorInt(), "cyan_concrete"),
            BlockColor("紫色混凝土", "#8932B8".toColorInt(), "purple_concrete"),
            BlockColor("蓝色混凝土", "#3C44AA".toColorInt(), "blue_concrete"),
            BlockColor("棕色混凝土", "#835432".toColorInt(), "brown_concrete"),
            BlockColor("绿色混凝土", "#5E7C16".toColorInt(), "green_concrete"),
            BlockColor("红色混凝土", "#B02E26".toColorInt(), "red_concrete"),
            BlockColor("黑色混凝土", "#1D1D21".toColorInt(), "black_concrete")
        )
        listOf(
            BlockColor("白色陶瓦", "#D1B1A1".toColorInt(), "white_terracotta"),
            BlockColor("橙色陶瓦", "#A04D29".toColorInt(), "orange_terracotta"),
            BlockColor("品红色陶瓦", "#944C65".toColorInt(), "magenta_terracotta"),
            BlockColor("淡蓝色陶瓦", "#506374".toColorInt(), "light_blue_terracotta"),
            BlockColor("黄色陶瓦", "#BA8524".toColorInt(), "yellow_terracotta"),
            BlockColor("黄绿色陶瓦", "#667F33".toColorInt(), "lime_terracotta"),
            BlockColor("粉红色陶瓦", "#A24D4E".toColorInt(), "pink_terracotta"),
            BlockColor("灰色陶瓦", "#4A3A35".toColorInt(), "gray_terracotta"),
            BlockColor("淡灰色陶瓦", "#83715B".toColorInt(), "light_gray_terracotta"),
            BlockColor("青色陶瓦", "#486C6C".toColorInt(), "cyan_terracotta"),
            BlockColor("紫色陶瓦", "#6D3C89".toColorInt(), "purple_terracotta"),
            BlockColor("蓝色陶瓦", "#394973".toColorInt(), "blue_terracotta"),
            BlockColor("棕色陶瓦", "#592F23".toColorInt(), "brown_terracotta"),
            BlockColor("绿色陶瓦", "#3B511A".toColorInt(), "green_terracotta"),
            BlockColor("红色陶瓦", "#8E3C2E".toColorInt(), "red_terracotta"),
            BlockColor("黑色陶瓦", "#251710".toColorInt(), "black_terracotta")
        )
        listOf(
            BlockColor("白色混凝土粉末", "#F0F0F0".toColorInt(), "white_concrete_powder"),
            BlockColor("橙色混凝土粉末", "#D87F33".toColorInt(), "orange_concrete_powder"),
            BlockColor("品红色混凝土粉末", "#B24CD8".toColorInt(), "magenta_concrete_powder"),
            BlockColor("淡蓝色混凝土粉末", "#6699D8".toColorInt(), "light_blue_concrete_powder"),
            BlockColor("黄色混凝土粉末", "#E5E533".toColorInt(), "yellow_concrete_powder"),
            BlockColor("黄绿色混凝土粉末", "#7FCC19".toColorInt(), "lime_concrete_powder"),
            BlockColor("粉红色混凝土粉末", "#F27FA5".toColorInt(), "pink_concrete_powder"),
            BlockColor("灰色混凝土粉末", "#4C4C4C".toColorInt(), "gray_concrete_powder"),
            BlockColor("淡灰色混凝土粉末", "#999999".toColorInt(), "light_gray_concrete_powder"),
            BlockColor("青色混凝土粉末", "#3F9999".toColorInt(), "cyan_concrete_powder"),
            BlockColor("紫色混凝土粉末", "#7F3FB2".toColorInt(), "purple_concrete_powder"),
            BlockColor("蓝色混凝土粉末", "#334CB2".toColorInt(), "blue_concrete_powder"),
            BlockColor("棕色混凝土粉末", "#664C33".toColorInt(), "brown_concrete_powder"),
            BlockColor("绿色混凝土粉末", "#667F33".toColorInt(), "green_concrete_powder"),
            BlockColor("红色混凝土粉末", "#993333".toColorInt(), "red_concrete_powder"),
            BlockColor("黑色混凝土粉末", "#1A1A1A".toColorInt(), "black_concrete_powder")
        )
        // The whole raw file is read into one String before parsing; use closes the reader even if
        // reading throws. Malformed JSON throws JSONException out of the click handler.
        val jsonObject =
            JSONObject(emojiInitializer.resources.openRawResource(R.raw.entity_sprite).bufferedReader().use(BufferedReader::readText))
        // optJSONArray returns null when the key is absent or not an array, so a bad resource
        // gives an empty picker here instead of an exception.
        val jsonArray = jsonObject.optJSONArray("entity-sprite")
        val entityListItems = mutableListOf<Entity>()
        if (jsonArray!=null){
            for (i in 0 until jsonArray.length()) {
                // Non-object elements come back null from optJSONObject and are skipped, so the
                // list can be shorter than the array.
                val obj = jsonArray.optJSONObject(i)
                if (obj != null) {
                    // Missing string fields become "" and a missing id becomes -1, so every parsed
                    // object yields an Entity even when fields are absent.
                    val name = obj.optString("name_zh","")
                    val code = obj.optString("key","")
                    val id = obj.optInt("id",-1)
                    val position = obj.optString("position","")
                    val nameZh = obj.optString("name_cn","")
                    val initials = obj.optString("name_cn_initials","")
                    val nameEn = obj.optString("name_en","")
                    // Arguments follow the Entity constructor order: name_zh goes into the first
                    // slot and name_cn into the fifth, so the two Chinese-name keys land in
                    // different fields.
                    entityListItems.add(Entity(name,code,id,position,nameZh,initials,nameEn))
                }
            }
        }
        // The ids entityListSearch and entityListContainer must exist in entity_picklist,
        // otherwise findViewById returns null and the Kotlin non-null use below throws.
        val entityListSearch = entityList.findViewById<EditText>(R.id.entityListSearch)
        val entityListContainer = entityList.findViewById<ListView>(R.id.entityListContainer)
        // The same ListView and controller are handed to the click handler, so it can read the
        // tapped row from the adapter that is set a few lines later.
        entityListContainer.onItemClickListener = ItemClickHandler(entityListContainer, floatingMenu, 7)
        // The search watcher gets the same full entityListItems list the adapter is built from, so
        // it has every parsed entity to filter against as text changes.
        entityListSearch.addTextChangedListener(SearchFilterWatcher(floatingMenu, entityListItems, entityListContainer, 2))
        entityListContainer.adapter = ListItemAdapter(entityListItems,emojiInitializer,5)
        // Clearing before adding leaves exactly one panel in the container, so repeated taps on a
        // tab do not stack panels.
        menuContainer.removeAllViews()
        menuContainer.addView(entityList)
    }

    /**
     * Dispatches on kind; values 0 to 10 have their own branch and any other value falls to the
     * game-rule page.
     */
    override fun onClick(v: View) {
        when (this@MenuClickListener.kind) {
            0 -> {
                // In this branch root is the activity, menuList the full enchant list,
                // selectedView a Ref.ObjectRef, owner the adapter and menuContainer a
                // Ref.BooleanRef.
                val activity = this@MenuClickListener.root as SaveEditorActivity
                // The cast to List<Enchant> is unchecked because of type erasure; a list holding
                // other types fails only when e.name is read in the loop below.
                val allEnchants = this@MenuClickListener.menuList as List<Enchant>
                val item = this@MenuClickListener.selectedView as Ref.ObjectRef<*>
                val adapter = this@MenuClickListener.owner as EditorItemAdapter
                val flag = this@MenuClickListener.menuContainer as Ref.BooleanRef
                val dialogView =
                    LayoutInflater.from(activity).inflate(R.layout.dialog_add_enchant, null)
                val spinnerEnchant =
                    dialogView.findViewById<Spinner>(R.id.spinnerEnchant)
                val etEnchantLevel =
                    dialogView.findViewById<EditText>(R.id.etEnchantLevel)


                // names is built in the same order as allEnchants, so spinner position n names
                // allEnchants[n]; EnchantAddListener receives both the list and the spinner.
                val names: ArrayList<String> = ArrayList<String>()
                for (e in allEnchants) {
                    names.add(e.name)
                }


                // ColorArrayAdapter takes the standard one-line spinner layout plus a mode value
                // of 1; the drop-down layout is set separately on the next call.
                val spinnerAdapter = ColorArrayAdapter(
                    activity,
                    android.R.layout.simple_spinner_item, names, 1
                )
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spinnerEnchant.setAdapter(spinnerAdapter)


                // The watcher is attached before the dialog is shown, so it is already in place
                // when the user types the first character of the level.
                etEnchantLevel.addTextChangedListener(EnchantLevelWatcher(activity, etEnchantLevel, 0))


                // The positive button hands the Ref boxes and the adapter to EnchantAddListener;
                // Ref.ObjectRef and Ref.BooleanRef are mutable holders, so the listener holds the
                // same boxes the caller passed in.
                AlertDialog.Builder(activity)
                    .setTitle("添加附魔")
                    .setView(dialogView)
                    .setPositiveButton(
                        "确定",
                        EnchantAddListener(allEnchants, spinnerEnchant, etEnchantLevel, activity, item, adapter, flag)
                    )
                    .setNegativeButton("取消", DismissDialogListener(14))
                    .show()
            }

            // Shape list: owner is a BuildController whose shapes each become one tappable row in
            // a scrolling column.
            1 -> {
                val menuList = this@MenuClickListener.menuList as LinearLayout
                val floatingMenu = this@MenuClickListener.owner as BuildController
                val menuContainer = this@MenuClickListener.menuContainer as LinearLayout
                (this@MenuClickListener.root as ConstraintLayout).setBackgroundColor(0xCC357A38.toInt())
                var i = 0
                val count = menuList.childCount
                while (i < count) {
                    val child = menuList.getChildAt(i)
                    if (child != (this@MenuClickListener.selectedView as View)) child.setBackgroundColor(
                        Color.TRANSPARENT
                    )
                    i++
                }
                // All views in this branch are created from the controller's Context.
                val context = floatingMenu.context
                val wrapper = LinearLayout(context)
                wrapper.orientation = LinearLayout.VERTICAL
                // MATCH_PARENT width with WRAP_CONTENT height lets the column grow with its rows
                // inside the ScrollView.
                wrapper.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // A ScrollView may hold only one direct child, which is why the rows go into
                // wrapper rather than into the ScrollView itself.
                val scrollView = ScrollView(context)
                // The container is emptied and the ScrollView attached before the loop runs, so
                // rows appear inside a panel that is already on screen.
                menuContainer.removeAllViews()
                scrollView.addView(wrapper)
                menuContainer.addView(scrollView)
                // Each shape is read as a List where index 1 is the label and index 2 a drawable
                // resource id; for example a shape whose index 1 is "A" and index 2 is an icon id
                // shows "A" beside that icon. A shape with fewer than three entries throws
                // IndexOutOfBoundsException.
                for (shape in floatingMenu.shapes) {
                    val itemView =
                        LayoutInflater.from(context).inflate(R.layout.item_buildmenu, wrapper, false)
                    // This local root is the row's methodview and shadows the listener's root
                    // property within the loop.
                    val root = itemView.findViewById<ConstraintLayout>(R.id.methodview)
                    val icon = itemView.findViewById<ImageView>(R.id.icon)
                    val name = itemView.findViewById<TextView>(R.id.name)
                    icon.setImageResource((shape as List<Any?>).get(2) as Int)
                    name.text = shape.get(1) as String
                    // The dispatcher gets the whole shape plus the ScrollView, in mode 2, so a row
                    // tap has access to the same panel it sits in.
                    root.setOnClickListener(
                        ClickDispatcher(
                            floatingMenu,
                            shape,
                            scrollView,
                            2
                        )
                    )
                    wrapper.addView(itemView)
                }
            }

            // Emoji panel: owner is an EmojiInitializer that provides the Context.
            2 -> {
                val menuList = this@MenuClickListener.menuList as LinearLayout
                val emojiInitializer = this@MenuClickListener.owner as EmojiInitializer
                val menuContainer = this@MenuClickListener.menuContainer as LinearLayout
                (this@MenuClickListener.root as ConstraintLayout).setBackgroundColor(0xCC357A38.toInt())
                var i = 0
                val count = menuList.childCount
                while (i < count) {
                    val child = menuList.getChildAt(i)
                    if (child != (this@MenuClickListener.selectedView as View)) child.setBackgroundColor(
                        Color.TRANSPARENT
                    )
                    i++
                }
                val context = emojiInitializer.context
                val emojiPanel =
                    LayoutInflater.from(context).inflate(R.layout.emoji_panel, menuContainer, false)
                val scrollView = ScrollView(context)
                val closeButton = emojiPanel.findViewById<Button>(R.id.closeButton)
                // Mode 0 is Context.MODE_PRIVATE.
                val sharedPreferences = context.getSharedPreferences("app_preferences", 0)
                // A port that was never stored reads as -1; the close button listener receives
                // that value unchanged.
                val serverPort = sharedPreferences.getInt("websocket_port", -1)
                closeButton.setOnClickListener(MultiActionClickListener(serverPort, emojiInitializer))
                menuContainer.removeAllViews()
                // The panel is wrapped in a ScrollView so it can scroll when taller than the
                // container.
                scrollView.addView(emojiPanel)
                menuContainer.addView(scrollView)
            }

            // Text conversion panel built from the audio_convertor layout, with one input field,
            // one result view and convert and copy buttons.
            3 -> {
                val menuList = this@MenuClickListener.menuList as LinearLayout
                val floatingMenu = this@MenuClickListener.owner as FloatingPanelController
                val menuContainer = this@MenuClickListener.menuContainer as LinearLayout
                (this@MenuClickListener.root as ConstraintLayout).setBackgroundColor(0xCC357A38.toInt())
                var i = 0
                val count = menuList.childCount
                while (i < count) {
                    val child = menuList.getChildAt(i)
                    if (child != (this@MenuClickListener.selectedView as View)) child.setBackgroundColor(
                        Color.TRANSPARENT
                    )
                    i++
                }
                val context = floatingMenu.context
                // The four ids read below must all exist in audio_convertor; a missing one returns
                // null and fails on first use.
                val editorEOTPanel =
                    LayoutInflater.from(context).inflate(R.layout.audio_convertor, menuContainer, false)
                val scrollView = ScrollView(context)
                val textInput = editorEOTPanel.findViewById<EditText>(R.id.editorEOTInputText)
                val outputText = editorEOTPanel.findViewById<TextView>(R.id.editorEOTResultText)
                val convertButton = editorEOTPanel.findViewById<Button>(R.id.editorEOTConvertButton)
                val copyButton = editorEOTPanel.findViewById<Button>(R.id.editorEOTCopyButton)
                // The copy listener gets the result view directly, mode 10, and never touches the
                // input field.
                copyButton.setOnClickListener(ActionClickListener2(floatingMenu, 10, outputText))
                // Convert receives both the input and the result view, mode 3, so it can read one
                // and write the other.
                convertButton.setOnClickListener(
                    ClickDispatcher(
                        floatingMenu,
                        textInput,
                        outputText,
                        3
                    )
                )
                menuContainer.removeAllViews()
                scrollView.addView(editorEOTPanel)
                menuContainer.addView(scrollView)
            }

            // Effect picker: parses the "effect-sprite" array from the effect_sprite raw resource
            // into Effect rows with search, item clicks and an add button.
            4 -> {
                val menuList = this@MenuClickListener.menuList as LinearLayout
                val floatingMenu = this@MenuClickListener.owner as FloatingPanelController
                val menuContainer = this@MenuClickListener.menuContainer as LinearLayout
                (this@MenuClickListener.root as ConstraintLayout).setBackgroundColor(0xCC357A38.toInt())
                var i = 0
                val count = menuList.childCount
                while (i < count) {
                    val child = menuList.getChildAt(i)
                    if (child != (this@MenuClickListener.selectedView as View)) child.setBackgroundColor(
                        Color.TRANSPARENT
                    )
                    i++
                }
                val context = floatingMenu.context
                // The name entityList is kept from the entity branch, but the layout here is
                // effect_picklist.
                val entityList =
                    LayoutInflater.from(context).inflate(R.layout.effect_picklist, menuContainer, false)
                listOf(
                    BlockColor("白色羊毛", "#E9ECEC".toColorInt(), "white_wool"),
                    BlockColor("橙色羊毛", "#F07613".toColorInt(), "orange_wool"),
                    BlockColor("品红色羊毛", "#BD44B3".toColorInt(), "magenta_wool"),
                    BlockColor("淡蓝色羊毛", "#3AAFD9".toColorInt(), "light_blue_wool"),
                    BlockColor("黄色羊毛", "#F8C627".toColorInt(), "yellow_wool"),
                    BlockColor("黄绿色羊毛", "#70B919".toColorInt(), "lime_wool"),
                    BlockColor("粉红色羊毛", "#ED8DAC".toColorInt(), "pink_wool"),
                    BlockColor("灰色羊毛", "#3E4447".toColorInt(), "gray_wool"),
                    BlockColor("淡灰色羊毛", "#8E8E86".toColorInt(), "light_gray_wool"),
                    BlockColor("青色羊毛", "#158991".toColorInt(), "cyan_wool"),
                    BlockColor("紫色羊毛", "#792AAC".toColorInt(), "purple_wool"),
                    BlockColor("蓝色羊毛", "#35399D".toColorInt(), "blue_wool"),
                    BlockColor("棕色羊毛", "#724728".toColorInt(), "brown_wool"),
                    BlockColor("绿色羊毛", "#546D1B".toColorInt(), "green_wool"),
                    BlockColor("红色羊毛", "#A12722".toColorInt(), "red_wool"),
                    BlockColor("黑色羊毛", "#141519".toColorInt(), "black_wool")
                )
                listOf(
                    BlockColor("白色混凝土", "#F9FFFE".toColorInt(), "white_concrete"),
                    BlockColor("橙色混凝土", "#F9801D".toColorInt(), "orange_concrete"),
                    BlockColor("品红色混凝土", "#C74EBD".toColorInt(), "magenta_concrete"),
                    BlockColor("淡蓝色混凝土", "#3AB3DA".toColorInt(), "light_blue_concrete"),
                    BlockColor("黄色混凝土", "#FED83D".toColorInt(), "yellow_concrete"),
                    BlockColor("黄绿色混凝土", "#80C71F".toColorInt(), "lime_concrete"),
                    BlockColor("粉红色混凝土", "#F38BAA".toColorInt(), "pink_concrete"),
                    BlockColor("灰色混凝土", "#474F52".toColorInt(), "gray_concrete"),
                    BlockColor("淡灰色混凝土", "#9D9D97".toColorInt(), "light_gray_concrete"),
                    BlockColor("青色混凝土", "#169C9C".toColorInt(), "cyan_concrete"),
                    BlockColor("紫色混凝土", "#8932B8".toColorInt(), "purple_concrete"),
                    BlockColor("蓝色混凝土", "#3C44AA".toColorInt(), "blue_concrete"),
                    BlockColor("棕色混凝土", "#835432".toColorInt(), "brown_concrete"),
                    BlockColor("绿色混凝土", "#5E7C16".toColorInt(), "green_concrete"),
                    BlockColor("红色混凝土", "#B02E26".toColorInt(), "red_concrete"),
                    BlockColor("黑色混凝土", "#1D1D21".toColorInt(), "black_concrete")
                )
                listOf(
                    BlockColor("白色陶瓦", "#D1B1A1".toColorInt(), "white_terracotta"),
                    BlockColor("橙色陶瓦", "#A04D29".toColorInt(), "orange_terracotta"),
                    BlockColor("品红色陶瓦", "#944C65".toColorInt(), "magenta_terracotta"),
                    BlockColor("淡蓝色陶瓦", "#506374".toColorInt(), "light_blue_terracotta"),
                    BlockColor("黄色陶瓦", "#BA8524".toColorInt(), "yellow_terracotta"),
                    BlockColor("黄绿色陶瓦", "#667F33".toColorInt(), "lime_terracotta"),
                    BlockColor("粉红色陶瓦", "#A24D4E".toColorInt(), "pink_terracotta"),
                    BlockColor("灰色陶瓦", "#4A3A35".toColorInt(), "gray_terracotta"),
                    BlockColor("淡灰色陶瓦", "#83715B".toColorInt(), "light_gray_terracotta"),
                    BlockColor("青色陶瓦", "#486C6C".toColorInt(), "cyan_terracotta"),
                    BlockColor("紫色陶瓦", "#6D3C89".toColorInt(), "purple_terracotta"),
                    BlockColor("蓝色陶瓦", "#394973".toColorInt(), "blue_terracotta"),
                    BlockColor("棕色陶瓦", "#592F23".toColorInt(), "brown_terracotta"),
                    BlockColor("绿色陶瓦", "#3B511A".toColorInt(), "green_terracotta"),
                    BlockColor("红色陶瓦", "#8E3C2E".toColorInt(), "red_terracotta"),
                    BlockColor("黑色陶瓦", "#251710".toColorInt(), "black_terracotta")
                )
                listOf(
                    BlockColor("白色混凝土粉末", "#F0F0F0".toColorInt(), "white_concrete_powder"),
                    BlockColor("橙色混凝土粉末", "#D87F33".toColorInt(), "orange_concrete_powder"),
                    BlockColor("品红色混凝土粉末", "#B24CD8".toColorInt(), "magenta_concrete_powder"),
                    BlockColor("淡蓝色混凝土粉末", "#6699D8".toColorInt(), "light_blue_concrete_powder"),
                    BlockColor("黄色混凝土粉末", "#E5E533".toColorInt(), "yellow_concrete_powder"),
                    BlockColor("黄绿色混凝土粉末", "#7FCC19".toColorInt(), "lime_concrete_powder"),
                    BlockColor("粉红色混凝土粉末", "#F27FA5".toColorInt(), "pink_concrete_powder"),
                    BlockColor("灰色混凝土粉末", "#4C4C4C".toColorInt(), "gray_concrete_powder"),
                    BlockColor("淡灰色混凝土粉末", "#999999".toColorInt(), "light_gray_concrete_powder"),
                    BlockColor("青色混凝土粉末", "#3F9999".toColorInt(), "cyan_concrete_powder"),
                    BlockColor("紫色混凝土粉末", "#7F3FB2".toColorInt(), "purple_concrete_powder"),
                    BlockColor("蓝色混凝土粉末", "#334CB2".toColorInt(), "blue_concrete_powder"),
                    BlockColor("棕色混凝土粉末", "#664C33".toColorInt(), "brown_concrete_powder"),
                    BlockColor("绿色混凝土粉末", "#667F33".toColorInt(), "green_concrete_powder"),
                    BlockColor("红色混凝土粉末", "#993333".toColorInt(), "red_concrete_powder"),
                    BlockColor("黑色混凝土粉末", "#1A1A1A".toColorInt(), "black_concrete_powder")
                )
                // Same whole-resource read as in showBlockPicker; use closes the stream after
                // readText.
                val jsonObject =
                    JSONObject(context.resources.openRawResource(R.raw.effect_sprite).bufferedReader().use(BufferedReader::readText))
                // Unlike the entity picker, getJSONArray and getJSONObject throw JSONException
                // when the key is missing or an element is not an object, so one bad entry aborts
                // the whole click.
                val jsonArray = jsonObject.getJSONArray("effect-sprite")
                // Effects read "name" and "code" rather than "name_zh" and "key", and carry no
                // English name, so this JSON differs in shape from the entity file.
                val entityListItems = mutableListOf<Effect>()
                (0 until jsonArray.length()).forEach { i ->
                    val obj = jsonArray.getJSONObject(i)
                    // Missing strings default to "" and a missing id to -1, as in the entity
                    // parser.
                    val name = obj.optString("name","")
                    val code = obj.optString("code","")
                    val id = obj.optInt("id",-1)
                    val position = obj.optString("position","")
                    val nameZh = obj.optString("name_cn","")
                    val initials = obj.optString("name_cn_initials","")

                    // Effect takes six values in this order: name, code, id, position, Chinese
                    // name, initials.
                    entityListItems.add(Effect(name,code,id,position,nameZh,initials))
                }
                val entityListSearch = entityList.findViewById<EditText>(R.id.effectListSearch)
                val entityListContainer = entityList.findViewById<ListView>(R.id.effectListContainer)
                val entityListAdd = entityList.findViewById<Button>(R.id.effectListAdd)
                // The add button is wired to ActionClickListener in mode 4 with the controller; it
                // is set before the list has an adapter.
                entityListAdd.setOnClickListener(ActionClickListener(4,floatingMenu))
                entityListContainer.onItemClickListener = ItemClickHandler(entityListContainer, floatingMenu, 5)
                // Search mode 0 and adapter mode 1 both receive the same entityListItems list.
                entityListSearch.addTextChangedListener(SearchFilterWatcher(floatingMenu, entityListItems, entityListContainer, 0))
                entityListContainer.adapter = ListItemAdapter(entityListItems,context,1)
                menuContainer.removeAllViews()
                menuContainer.addView(entityList)
            }

            // Enchant picker: rows come from ReportManager.loadEnchants instead of a raw JSON file
            // read here.
            5 -> {
                val menuList = this@MenuClickListener.menuList as LinearLayout
                val floatingMenu = this@MenuClickListener.owner as FloatingPanelController
                val menuContainer = this@MenuClickListener.menuContainer as LinearLayout
                (this@MenuClickListener.root as ConstraintLayout).setBackgroundColor(0xCC357A38.toInt())
                var i = 0
                val count = menuList.childCount
                while (i < count) {
                    val child = menuList.getChildAt(i)
                    if (child != (this@MenuClickListener.selectedView as View)) child.setBackgroundColor(
                        Color.TRANSPARENT
                    )
                    i++
                }
                val context = floatingMenu.context
                val entityList =
                    LayoutInflater.from(context).inflate(R.layout.enchant_picklist, menuContainer, false)
                // A new ReportManager is created on each tap, so the enchants are loaded again
                // every time this tab is opened.
                val manager = ReportManager(context)
                val reportObjec = manager.loadEnchants()
                val entityListSearch = entityList.findViewById<EditText>(R.id.effectListSearch)
                val entityListContainer = entityList.findViewById<ListView>(R.id.effectListContainer)
                entityListContainer.onItemClickListener = ItemClickHandler(entityListContainer, floatingMenu, 6)
                // The same loaded list backs both search mode 1 and the adapter in mode 3.
                entityListSearch.addTextChangedListener(SearchFilterWatcher(floatingMenu, reportObjec, entityListContainer, 1))
                entityListContainer.adapter =
                    ListItemAdapter(reportObjec,context,3)
                menuContainer.removeAllViews()
                menuContainer.addView(entityList)
            }

            // Kind 6 reuses the entity picker built in showBlockPicker.
            6 -> {
                this.showBlockPicker(v)
            }

            // Block and item picker: one searchable list of both sprite sets.
            7 -> {
                val menuList = this@MenuClickListener.menuList as LinearLayout
                val floatingMenu = this@MenuClickListener.owner as FloatingPanelController
                val menuContainer = this@MenuClickListener.menuContainer as LinearLayout
                (this@MenuClickListener.root as ConstraintLayout).setBackgroundColor(0xCC357A38.toInt())
                var i = 0
                val count = menuList.childCount
                while (i < count) {
                    val child = menuList.getChildAt(i)
                    if (child != (this@MenuClickListener.selectedView as View)) child.setBackgroundColor(
                        Color.TRANSPARENT
                    )
                    i++
                }
                val context = floatingMenu.context
                val entityList =
                    LayoutInflater.from(context).inflate(R.layout.entity_picklist, menuContainer, false)
                // The plus operator builds a new list with all block sprites first and then all
                // item sprites; two separate ReportManager instances do the loading.
                val reportObjec =
                    ReportManager(context).loadBlockSprites() + ReportManager(context).loadItemSprites()
                val entityListSearch = entityList.findViewById<EditText>(R.id.entityListSearch)
                val entityListContainer = entityList.findViewById<ListView>(R.id.entityListContainer)
                // This ListItemAdapter overload takes the context first and has no mode value,
                // unlike the other pickers.
                entityListContainer.adapter = ListItemAdapter(context,reportObjec)
                entityListSearch.addTextChangedListener(SearchFilterWatcher(floatingMenu, reportObjec, entityListContainer, 3))
                entityListContainer.onItemClickListener = ItemClickHandler(entityListContainer, floatingMenu, 8)
                menuContainer.removeAllViews()
                menuContainer.addView(entityList)
            }

            // Player list: after the tab highlight, building the content is left to the
            // controller.
            8 -> {
                val menuList = this@MenuClickListener.menuList as LinearLayout
                val floatingMenu = this@MenuClickListener.owner as FloatingPanelController
                val menuContainer = this@MenuClickListener.menuContainer as LinearLayout
                (this@MenuClickListener.root as ConstraintLayout).setBackgroundColor(0xCC357A38.toInt())
                var i = 0
                val count = menuList.childCount
                while (i < count) {
                    val child = menuList.getChildAt(i)
                    if (child != (this@MenuClickListener.selectedView as View)) child.setBackgroundColor(
                        Color.TRANSPARENT
                    )
                    i++
                }
                // PlayerList receives the container itself, so it decides what replaces the
                // current panel.
                floatingMenu.PlayerList(menuContainer)
            }

            // Teleport options page: three fixed rows, each handed to ClickDispatcher in mode 5.
            9 -> {
                val menuList = this@MenuClickListener.menuList as LinearLayout
                val pinController = this@MenuClickListener.owner as PinController
                val menuContainer = this@MenuClickListener.menuContainer as LinearLayout
                (this@MenuClickListener.root as ConstraintLayout).setBackgroundColor(0xCC357A38.toInt())
                var i = 0
                val count = menuList.childCount
                while (i < count) {
                    val child = menuList.getChildAt(i)
                    if (child != (this@MenuClickListener.selectedView as View)) child.setBackgroundColor(
                        Color.TRANSPARENT
                    )
                    i++
                }
                // The pin controller's target must be a Context; in kind 10 the same target is
                // also cast to FloatingWindowService.
                val context = pinController.target as Context
                val scrollView = ScrollView(context)
                val wrapper = LinearLayout(context)
                wrapper.orientation = LinearLayout.VERTICAL
                // mapOf keeps insertion order, so rows appear in the listed order; each label maps
                // to the drawable shown beside it.
                val mapList = mapOf(
                    "移动传送" to R.drawable.teleport,
                    "世界定位" to R.drawable.owin,
                    "坐标点" to R.drawable.text_coordinates_20_filled
                )
                // The whole map entry, label and icon, goes to the dispatcher, so it can tell
                // which row was tapped by its key.
                for (entry in mapList.entries) {
                    val itemView =
                        LayoutInflater.from(context).inflate(R.layout.item_buildmenu, wrapper, false)
                    val icon = itemView.findViewById<ImageView>(R.id.icon)
                    icon.setImageResource(entry.value)
                    val name = itemView.findViewById<TextView>(R.id.name)
                    name.text = entry.key
                    // This local root is the row view and shadows the listener's root property
                    // inside the loop.
                    val root = itemView.findViewById<ConstraintLayout>(R.id.methodview)
                    // menuContainer is passed along, so a row tap can replace this page with its
                    // own panel.
                    root.setOnClickListener(
                        ClickDispatcher(
                            pinController,
                            entry,
                            menuContainer,
                            5
                        )
                    )
                    wrapper.addView(itemView)
                }
                // The column is added to the ScrollView only after all rows are in it, and then
                // the container is cleared and given the ScrollView.
                scrollView.addView(wrapper)
                menuContainer.removeAllViews()
                menuContainer.addView(scrollView)
            }

            // Builds and sends a teleport command: root and menuList are the two type spinners,
            // selectedView the PinController, owner the layout for the first argument and
            // menuContainer the layout for the second.
            10 -> {
                // The spinner positions pick how each argument is built; a position with no case
                // below leaves that argument as "".
                val menuType = (this@MenuClickListener.root as Spinner).selectedItemPosition
                val worldType = (this@MenuClickListener.menuList as Spinner).selectedItemPosition
                // Both start empty, so an unmatched spinner position gives an extra space in the
                // command, for example "tp  1 2 3".
                var menuArg: String = ""
                var worldArg: String = ""
                val pinController = this@MenuClickListener.selectedView as PinController

                val context = pinController.target as Context
                // Type 0 quotes the service's last message, type 1 quotes the chosen spinner item,
                // and type 2 writes selector[filter] from a spinner and a text field.
                when (menuType) {
                    0 -> {
                        val service = context as FloatingWindowService
                        // The name goes in double quotes, like the other pickers' names.
                        menuArg = "\"" + service.lastMessage + "\""
                    }

                    // The spinner item's toString is placed between double quotes, for example
                    // item A becomes "A" with the quotes.
                    1 -> {
                        val layout = this@MenuClickListener.owner as ConstraintLayout
                        val spinner = layout.findViewById<Spinner>(R.id.spinner)
                        menuArg = "\"" + spinner.selectedItem + "\""
                    }

                    // No quotes here: spinner item A with text b becomes A[b].
                    2 -> {
                        val layout = this@MenuClickListener.owner as ConstraintLayout
                        val spinner = layout.findViewById<Spinner>(R.id.color_spinner)
                        val editText = layout.findViewById<EditText>(R.id.color_input)
                        menuArg = "" + spinner.selectedItem + "[" + editText.getText() + "]"
                    }
                }

                // The second argument is read from a separate layout with the same view ids as the
                // first, plus three coordinate fields.
                val container = this@MenuClickListener.menuContainer as ConstraintLayout
                // Type 0 quotes a spinner item, type 1 builds selector[filter], and type 2 joins
                // three coordinates with single spaces.
                when (worldType) {
                    0 -> {
                        val spinner = container.findViewById<Spinner>(R.id.spinner)
                        worldArg = "\"" + spinner.selectedItem + "\""
                    }

                    1 -> {
                        val spinner = container.findViewById<Spinner>(R.id.color_spinner)
                        val editText = container.findViewById<EditText>(R.id.color_input)
                        worldArg = "" + spinner.selectedItem + "[" + editText.getText() + "]"
                    }

                    // The coordinate texts are used as typed; for example 10, 64 and -5 give "10
                    // 64 -5".
                    2 -> {
                        val editText1 = container.findViewById<EditText>(R.id.entityXInput)
                        val editText2 = container.findViewById<EditText>(R.id.entityYInput)
                        val editText3 = container.findViewById<EditText>(R.id.entityZInput)
                        worldArg =
                            "" + editText1.getText() + " " + editText2.getText() + " " + editText3.getText()
                    }
                }

                // Example: menu type 1 with item A and world type 2 with 10, 64, -5 gives tp "A"
                // 10 64 -5.
                val command = "tp $menuArg $worldArg"
                val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                // A fresh random UUID identifies this request; no reply callback is registered for
                // it, unlike the game-rule queries.
                val cmdId = UUID.randomUUID().toString()
                val service = context as FloatingWindowService
                // The pin controller's items must be a CompositeAdapter; buildCommandRequest turns
                // the command and id into the JSON that the service sends as text.
                val json = (pinController.items as CompositeAdapter).buildCommandRequest(command,cmdId)
                // The request goes out as a String on every tap, with no check that either
                // argument is non-empty.
                service.sendCommand(json.toString())
            }

            else -> {
                // Game-rule page for any other kind: owner is a CommandContext that holds the
                // switch map, the command bridge and the Context.
                val menuList = this@MenuClickListener.menuList as LinearLayout
                val commandContext = this@MenuClickListener.owner as CommandContext
                val menuContainer = this@MenuClickListener.menuContainer as LinearLayout
                (this@MenuClickListener.root as ConstraintLayout).setBackgroundColor(0xCC357A38.toInt())
                var i = 0
                val count = menuList.childCount
                while (i < count) {
                    val child = menuList.getChildAt(i)
                    if (child != (this@MenuClickListener.selectedView as View)) child.setBackgroundColor(
                        Color.TRANSPARENT
                    )
                    i++
                }
                // The Context must also be a FloatingWindowService, since the loop below sends
                // queries through it.
                val context = commandContext.context
                val gameRuleLayout =
                    LayoutInflater.from(context).inflate(R.layout.gamerule_page, menuContainer, false)
                val gameRuleLayoutScroll = ScrollView(context)
                // The layout fields are looked up by id from gamerule_page; missing ids return
                // null and fail when their listeners are set.
                val worldName = gameRuleLayout.findViewById<ConstraintLayout>(R.id.worldNameInput)
                val worldSeed = gameRuleLayout.findViewById<ConstraintLayout>(R.id.worldSeedInput)
                val worldGenerator =
                    gameRuleLayout.findViewById<ConstraintLayout>(R.id.worldGeneratorInput)
                val worldBorder = gameRuleLayout.findViewById<ConstraintLayout>(R.id.worldBorderInput)
                val daySeekBar = gameRuleLayout.findViewById<SeekBar>(R.id.currentDay)
                val clickWorldName = gameRuleLayout.findViewById<EditText>(R.id.worldNameEdit)
                val clickWorldSeed = gameRuleLayout.findViewById<EditText>(R.id.worldSeedEdit)
                val clickWorldGenerator =
                    gameRuleLayout.findViewById<EditText>(R.id.worldGeneratorEdit)
                val clickWorldBorder =
                    gameRuleLayout.findViewById<TextView>(R.id.worldRadiusEdit)
                // worldSyncButton and clickWorldBorder are TextViews but each receives a
                // CommandButtonListener below.
                val worldSyncButton = gameRuleLayout.findViewById<TextView>(R.id.worldSyncButton)
                val borderEdit = gameRuleLayout.findViewById<EditText>(R.id.worldBorder)
                val borderDecrease = gameRuleLayout.findViewById<Button>(R.id.worldBorderDecrease)
                val borderIncrease = gameRuleLayout.findViewById<Button>(R.id.worldBorderIncrease)
                val entityGameMode =
                    gameRuleLayout.findViewById<ConstraintLayout>(R.id.gameModeInput)
                val entityEffect = gameRuleLayout.findViewById<ConstraintLayout>(R.id.effectInput)
                val entityLocalGameMode =
                    gameRuleLayout.findViewById<ConstraintLayout>(R.id.entityGameModeInput)
                val gameRuleKeepInventory =
                    gameRuleLayout.findViewById<Switch>(R.id.gamerule_keepInventory)
                val gameRuleShowCoordinates =
                    gameRuleLayout.findViewById<Switch>(R.id.gamerule_showCoordinates)
                val gameRuleShowdaysPlayed =
                    gameRuleLayout.findViewById<Switch>(R.id.gamerule_showdaysPlayed)
                val gameRulePvp = gameRuleLayout.findViewById<Switch>(R.id.gamerule_pvp)
                val gameRulefireTick = gameRuleLayout.findViewById<Switch>(R.id.gamerule_fireTick)
                val gameRuletntExplodes =
                    gameRuleLayout.findViewById<Switch>(R.id.gamerule_tntExplodes)
                val gameRulemobGriefing =
                    gameRuleLayout.findViewById<Switch>(R.id.gamerule_mobGriefing)
                val gameRulerregulateTick =
                    gameRuleLayout.findViewById<Switch>(R.id.gamerule_regulateTick)
                val gameRuledaylightCycle =
                    gameRuleLayout.findViewById<Switch>(R.id.gamerule_daylightCycle)
                // Each switch is stored under its game-rule key; put replaces a switch from an
                // earlier visit under the same key, so the map keeps one entry per key.
                commandContext.switches.put("keepInventory",gameRuleKeepInventory)
                commandContext.switches.put("showCoordinates",gameRuleShowCoordinates)
                commandContext.switches.put("showDaysPlayed",gameRuleShowdaysPlayed)
                commandContext.switches.put("pvp",gameRulePvp)
                commandContext.switches.put("doFireTick",gameRulefireTick)
                commandContext.switches.put("tntExplodes",gameRuletntExplodes)
                commandContext.switches.put("mobGriefing",gameRulemobGriefing)
                // The key differs from the view id here: the regulateTick switch is stored as
                // doWeatherCycle, and fireTick as doFireTick.
                commandContext.switches.put("doWeatherCycle",gameRulerregulateTick)
                commandContext.switches.put("doDaylightCycle",gameRuledaylightCycle)
                // The loop walks every entry in the shared map, including any added elsewhere, and
                // sends one query per key.
                for (entry in commandContext.switches.entries) {
                    // The not-null assertion throws NullPointerException if the map holds a null
                    // for any key.
                    val currentSwitch: Switch = entry.value!!
                    val key = entry.key
                    val time = SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault()
                    )
                    // Each query gets its own UUID so replies can be matched by id in itemsById.
                    val cmdId = UUID.randomUUID().toString()
                    // The command only names the rule, for example "/gamerule pvp", with no new
                    // value.
                    val gameRuleCommand = "/gamerule $key"
                    val json = (commandContext.commandBridge as CompositeAdapter).buildCommandRequest(gameRuleCommand,cmdId)
                    val service = context as FloatingWindowService
                    // The callback, holding the key, mode 3 and the switch, is stored under cmdId
                    // before sendCommand runs, so it is already in itemsById when the request
                    // leaves.
                    service.itemsById.put(cmdId,MultiActionCallback(key,3,currentSwitch))
                    // One request is sent per switch, so nine switches mean nine requests on each
                    // visit to this page.
                    service.sendCommand(json.toString())
                    // The toggle listener is set after the query is sent; it receives the map
                    // entry, so it sees both the key and the switch.
                    entry.value!!.setOnCheckedChangeListener(GameRuleToggleListener(commandContext,entry))
                }
                // Each row gets WorldOptionClickListener with its own code: 0 name, 1 seed, 2
                // generator, 3 border, 4 game mode, 5 effect and 6 local game mode.
                worldName.setOnClickListener(WorldOptionClickListener(commandContext, 0))
                worldSeed.setOnClickListener(WorldOptionClickListener(commandContext, 1))
                worldGenerator.setOnClickListener(WorldOptionClickListener(commandContext, 2))
                worldBorder.setOnClickListener(WorldOptionClickListener(commandContext, 3))
                entityLocalGameMode.setOnClickListener(WorldOptionClickListener(commandContext, 6))
                entityGameMode.setOnClickListener(WorldOptionClickListener(commandContext, 4))
                entityEffect.setOnClickListener(WorldOptionClickListener(commandContext, 5))
                // Both radius buttons share borderEdit; mode 0 is set on the decrease button and
                // mode 1 on the increase button.
                borderDecrease.setOnClickListener(RadiusClickListener(borderEdit, commandContext, 0))
                borderIncrease.setOnClickListener(RadiusClickListener(borderEdit, commandContext, 1))
                // CommandButtonListener has two overloads told apart by argument order: context
                // last here and context first on the next line, so the two views get different
                // constructors.
                worldSyncButton.setOnClickListener(CommandButtonListener(clickWorldName,clickWorldSeed,clickWorldGenerator,commandContext))
                clickWorldBorder.setOnClickListener(CommandButtonListener(commandContext,clickWorldName,clickWorldSeed,clickWorldGenerator))
                // The seek bar listener gets only the command context, not the seek bar or any
                // other view.
                daySeekBar.setOnSeekBarChangeListener(TimeSeekBarListener(commandContext))
                // The page is wrapped in a ScrollView because it holds many rows, then it replaces
                // the container's current content.
                gameRuleLayoutScroll.addView(gameRuleLayout)
                menuContainer.removeAllViews()
                menuContainer.addView(gameRuleLayoutScroll)
            }
        }
    }
}
