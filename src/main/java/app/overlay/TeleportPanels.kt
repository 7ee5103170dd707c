/*
 * Builds each teleport sub-panel as a plain vertical column of views created in code, wires its
 * listeners, and swaps it into the shared panel area inside a ScrollView. show picks the builder
 * from the menu entry's key; the listeners are handed the views they later read or reveal, so the
 * panels keep no state of their own and every call builds fresh views.
 */
package app.overlay

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.Item
import app.pins.PinController
import app.ui.ColorArrayAdapter
import app.ui.ItemSelectHandler
import app.ui.MenuClickListener
import app.ui.SpinnerSelectHandler
import com.quatetix.box.R
import org.json.JSONObject

/**
 * The three sub-panels of the teleport entry (定位传送), opened by its rows (ClickDispatcher mode 5)
 * into the menu's panel area: 移动传送 (who goes where), 世界定位 (locate a structure) and 坐标点
 * (the waypoint list of the chosen set).
 */
object TeleportPanels {

    /**
     * Any key besides these two, 坐标点 among them, falls through to the pin list.
     */
    @JvmStatic
    fun show(pins: PinController, entry: Map.Entry<*, *>, container: LinearLayout) {
        when (entry.key) {
            "移动传送" -> teleport(pins, container)
            "世界定位" -> locate(pins, container)
            else -> pins.showPinList(container)
        }
    }

    /**
     * Who: me, a player or a target selector (ItemSelectHandler fills the area below the spinner);
     * where: a player, a target selector or coordinates (SpinnerSelectHandler); the button sends
     * "tp <who> <where>" (MenuClickListener kind 10).
     */
    private fun teleport(pins: PinController, container: LinearLayout) {
        val context = pins.context
        val column = column(context)
        column.addView(label(context, "传送对象"))
        val who = spinner(context, arrayOf("自己", "玩家", "目标选择器"))
        column.addView(who)
        val whoArea = area(context)
        column.addView(whoArea)
        column.addView(label(context, "传送到"))
        val where = spinner(context, arrayOf("玩家", "目标选择器", "坐标"))
        column.addView(where)
        val whereArea = area(context)
        column.addView(whereArea)
        val send = Button(context)
        send.text = "传送"
        column.addView(send)
        // The two handlers fill whoArea and whereArea; the send button is given the same areas so
        // it can read what was put there at click time.
        who.onItemSelectedListener = ItemSelectHandler(whoArea, 2, pins)
        where.onItemSelectedListener = SpinnerSelectHandler(pins, whereArea, whereArea, 2)
        send.setOnClickListener(MenuClickListener(who, where, pins, whoArea, whereArea, 10))
        replace(container, column)
    }

    /**
     * A searchable spinner of the structures in res/raw/structure_sprite; the button sends
     * "locate <key>" (PinClickListener mode 0) and the reply shows the result with copy, teleport
     * and save-as-waypoint buttons (LocateResultHandler mode 1).
     */
    private fun locate(pins: PinController, container: LinearLayout) {
        // The catalogue is loaded on every open and before any view is built, so a resource error
        // leaves the previous panel in place.
        val context = pins.context
        val structures = loadStructures(context)
        val column = column(context)
        val search = EditText(context)
        search.hint = "搜索结构"
        search.setTextColor(Color.WHITE)
        search.setHintTextColor(Color.LTGRAY)
        column.addView(search)
        val spinner = Spinner(context)
        spinner.adapter = ListItemAdapter(structures, context, 6, false)
        column.addView(spinner)
        search.addTextChangedListener(SearchFilterWatcher(pins, structures, spinner, 4))
        val locate = Button(context)
        locate.text = "定位"
        column.addView(locate)
        val result = label(context, "")
        column.addView(result)
        val copy = Button(context)
        copy.text = "复制坐标"
        val teleport = Button(context)
        teleport.text = "传送到这里"
        val save = Button(context)
        save.text = "保存为坐标点"
        // The three result buttons start GONE and are handed to PinClickListener for the reply;
        // before a locate they take no space.
        for (button in listOf(copy, teleport, save)) {
            button.visibility = View.GONE
            column.addView(button)
        }
        locate.setOnClickListener(PinClickListener(spinner, pins, result, copy, teleport, save, container))
        replace(container, column)
    }

    /** The structure catalogue: array "structure-sprite", entries shaped like the block catalogue's. */
    @JvmStatic
    fun loadStructures(context: Context): ArrayList<Item> {
        // The whole raw resource is read as one string; use closes the reader even if reading
        // fails.
        val text = context.resources.openRawResource(R.raw.structure_sprite).bufferedReader().use { it.readText() }
        // getJSONArray throws JSONException when the key is missing or not an array, and it
        // propagates to the caller.
        val array = JSONObject(text).getJSONArray("structure-sprite")
        val list = ArrayList<Item>()
        for (i in 0 until array.length()) {
            val o = array.getJSONObject(i)
            // Missing fields default to the empty string, or -1 for id, so an incomplete entry
            // still becomes an Item.
            list.add(
                Item(
                    o.optString("name_en", ""), o.optString("name_zh", ""), o.optString("name_cn", ""),
                    o.optString("name_cn_initials", ""), o.optString("spirit", ""), o.optString("position", ""),
                    o.optString("key", ""), o.optInt("id", -1), o.optString("type", ""), o.optString("verMax", ""),
                    o.optString("verMin", ""), o.optString("code", "")
                )
            )
        }
        return list
    }

    private fun column(context: Context): LinearLayout {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        return column
    }

    private fun label(context: Context, text: String): TextView {
        val label = TextView(context)
        label.text = text
        label.setTextColor(Color.WHITE)
        return label
    }

    private fun spinner(context: Context, options: Array<String>): Spinner {
        val spinner = Spinner(context)
        // Both the closed view and the dropdown rows use the platform's standard spinner layouts.
        val adapter = ColorArrayAdapter(context, android.R.layout.simple_spinner_item, options, 16)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        return spinner
    }

    /** The area a picker is put into; the pickers and the tp button expect a ConstraintLayout. */
    private fun area(context: Context): ConstraintLayout {
        val area = ConstraintLayout(context)
        // Full width, with the height following whatever picker is put in; the area stays empty
        // until a handler fills it.
        area.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return area
    }

    private fun replace(container: LinearLayout, column: LinearLayout) {
        val scroll = ScrollView(container.context)
        scroll.addView(column)
        // Clearing first leaves only one sub-panel in the area; the scroll view lets a long form
        // scroll inside it.
        container.removeAllViews()
        container.addView(scroll)
    }
}
