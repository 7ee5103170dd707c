/*
 * Runs the action a user picks from a pin's spinner: send a teleport to the pin, start navigating
 * to it, delete it, or move it to the top of the list. Every pick first reads the pin file named
 * by store.state through PinController. Commands are built by the CompositeAdapter in store.items
 * and sent through the FloatingWindowService that store.target must be. Deletes and moves are
 * written back to filesDir/worldPins and the list is redrawn with showPinList, while navigation
 * registers a LocateResultHandler for PlayerTransform events. The spinner is then set back to
 * position 0, which does nothing, so each action runs once per pick.
 */
package app.overlay

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import app.commandbridge.CompositeAdapter
import app.data.BlockColor
import app.pins.PinController
import app.ui.ActionClickListener2
import com.quatetix.box.R
import com.quatetix.box.services.FloatingWindowService
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each instance is bound to one pin row: pinIndex is the pin's place in the file's pins array,
 * container holds the pin list, and spinner is the menu it listens to. pinIndex is fixed when the
 * listener is made, so it points at the right pin only while the file keeps the order the row was
 * built from; cases 3 and 4 change that order and then redraw the list.
 */
class PinSelectionListener(
    private val store: PinController,
    private val pinIndex: Int,
    private val container: LinearLayout,
    private val spinner: Spinner
) : AdapterView.OnItemSelectedListener {
    /**
     * Runs on every selection change, including the reset to 0 at the end. The file is parsed and
     * the pin fetched before the when, so even position 0 throws a JSONException if the file has
     * no pins array or pinIndex is past its end.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // These are unchecked casts: a target that is not a Context, a state that is not a String,
        // or items that are not a CompositeAdapter throw ClassCastException before any branch
        // runs.
        val context = store.target as Context
        val json = store.loadPinsFile(store.state as String)
        val pins = json.getJSONArray("pins")
        val pin = pins.getJSONObject(pinIndex)
        val composite = store.items as CompositeAdapter
        val pinContainer = container

        // Position 0 and any position not listed fall through to the empty else branch.
        when (position) {
            1 -> {
                // getString turns numeric coordinates into text, so a position of {x: 10, y: 64,
                // z: -3} gives "10", "64" and "-3", and the command becomes tp "<lastMessage>" 10
                // 64 -3.
                val x = pin.getJSONObject("position").getString("x")
                val y = pin.getJSONObject("position").getString("y")
                val z = pin.getJSONObject("position").getString("z")
                // lastMessage fills the target slot of the command, so the command is "tp
                // <lastMessage> <x> <y> <z>".
                // The name goes in double quotes, so a name with spaces stays one argument.
                val rawCmd = "tp \"${(context as FloatingWindowService).lastMessage }\" $x $y $z"
                // Each command gets a new random UUID as its id.
                val cmdId = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).let { UUID.randomUUID().toString() }
                // The request object is turned into JSON text, which is the form sendCommand is
                // given.
                val cmdJson = composite.buildCommandRequest(rawCmd, cmdId).toString()
                context.sendCommand(cmdJson)
            }
            // Navigation sets the row's locate label, sends an actionbar hint to the player named
            // by lastMessage, and makes the label clickable. It then subscribes to PlayerTransform
            // events and registers a handler for them.
            2 -> {
                val locateText = pinContainer.findViewById<TextView>(R.id.locate)
                // The label names the pin and tells the user that a tap stops navigation.
                locateText.text = "正在导航到：${pin.getString("name")} 点击以停止导航"
                val lastMessage = (context as FloatingWindowService).lastMessage
                // Targets the same quoted player name as the teleport in case 1, so a name with
                // spaces stays one argument; the § code sets the colour of the actionbar text.
                val rawCmd = "title \"$lastMessage\" actionbar §c随意移动以显示路径"
                val cmdId = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).let { UUID.randomUUID().toString() }
                val cmdJson = composite.buildCommandRequest(rawCmd, cmdId).toString()
                context.sendCommand(cmdJson)
                // Replaces any earlier click listener on the label; ActionClickListener2 gets the
                // store and the label itself.
                locateText.setOnClickListener(
                    ActionClickListener2(store, 15, locateText)
                )
                // The coordinates are read again here. Only x and z go to the handler, so y is
                // never passed on from this branch.
                val x = pin.getJSONObject("position").getString("x")
                val y = pin.getJSONObject("position").getString("y")
                val z = pin.getJSONObject("position").getString("z")
                // The same id is used for the subscribe request and handed to the handler below,
                // so both carry one subscription id.
                val playerCmdId = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).let { UUID.randomUUID().toString() }
                // buildSubscribeRequest takes an event name rather than a command line, unlike the
                // teleport and title requests.
                val playerCmd = composite.buildSubscribeRequest("PlayerTransform", playerCmdId).toString()
                context.sendCommand(playerCmd)
                // The handler is stored under the same PlayerTransform name the subscription uses.
                // It gets the pin, its x and z, the store, the subscription id and the label to
                // update.
                context.itemsByName["PlayerTransform"] =
                LocateResultHandler(
                    x = x,
                    z = z,
                    store = store,
                    pin = pin,
                    playerCmdId = playerCmdId,
                    locateText = locateText
                )


            }
            // Delete reads the file again rather than reusing json, and removes the pin at
            // pinIndex.
            3 -> {
                val pinsArray = store.loadPinsFile(store.state as String)
                val pinsList = pinsArray.getJSONArray("pins")
                // getJSONArray returns the array held inside pinsArray, so this removal changes
                // what is written below. For example, pins [A, B, C] with pinIndex 1 are saved as
                // [A, C].
                pinsList.remove(pinIndex)
                // 白羊毛
                listOf(* arrayOf(
                        BlockColor("白色羊毛", Color.parseColor("#E9ECEC"), "white_wool"),
                        BlockColor("橙色羊毛", Color.parseColor("#F07613"), "orange_wool"),
                        BlockColor("品红色羊毛", Color.parseColor("#BD44B3"), "magenta_wool"),
                        BlockColor("淡蓝色羊毛", Color.parseColor("#3AAFD9"), "light_blue_wool"),
                        BlockColor("黄色羊毛", Color.parseColor("#F8C627"), "yellow_wool"),
                        BlockColor("黄绿色羊毛", Color.parseColor("#70B919"), "lime_wool"),
                        BlockColor("粉红色羊毛", Color.parseColor("#ED8DAC"), "pink_wool"),
                        BlockColor("灰色羊毛", Color.parseColor("#3E4447"), "gray_wool"),
                        BlockColor("淡灰色羊毛", Color.parseColor("#8E8E86"), "light_gray_wool"),
                        BlockColor("青色羊毛", Color.parseColor("#158991"), "cyan_wool"),
                        BlockColor("紫色羊毛", Color.parseColor("#792AAC"), "purple_wool"),
                        BlockColor("蓝色羊毛", Color.parseColor("#35399D"), "blue_wool"),
                        BlockColor("棕色羊毛", Color.parseColor("#724728"), "brown_wool"),
                        BlockColor("绿色羊毛", Color.parseColor("#546D1B"), "green_wool"),
                        BlockColor("红色羊毛", Color.parseColor("#A12722"), "red_wool"),
                        BlockColor("黑色羊毛", Color.parseColor("#141519"), "black_wool")
                    ))
                // 白色混凝土
                listOf(*
                        arrayOf(
                            BlockColor("白色混凝土", Color.parseColor("#F9FFFE"), "white_concrete"),
                            BlockColor("橙色混凝土", Color.parseColor("#F9801D"), "orange_concrete"),
                            BlockColor("品红色混凝土", Color.parseColor("#C74EBD"), "magenta_concrete"),
                            BlockColor("淡蓝色混凝土", Color.parseColor("#3AB3DA"), "light_blue_concrete"),
                            BlockColor("黄色混凝土", Color.parseColor("#FED83D"), "yellow_concrete"),
                            BlockColor("黄绿色混凝土", Color.parseColor("#80C71F"), "lime_concrete"),
                            BlockColor("粉红色混凝土", Color.parseColor("#F38BAA"), "pink_concrete"),
                            BlockColor("灰色混凝土", Color.parseColor("#474F52"), "gray_concrete"),
                            BlockColor("淡灰色混凝土", Color.parseColor("#9D9D97"), "light_gray_concrete"),
                            BlockColor("青色混凝土", Color.parseColor("#169C9C"), "cyan_concrete"),
                            BlockColor("紫色混凝土", Color.parseColor("#8932B8"), "purple_concrete"),
                            BlockColor("蓝色混凝土", Color.parseColor("#3C44AA"), "blue_concrete"),
                            BlockColor("棕色混凝土", Color.parseColor("#835432"), "brown_concrete"),
                            BlockColor("绿色混凝土", Color.parseColor("#5E7C16"), "green_concrete"),
                            BlockColor("红色混凝土", Color.parseColor("#B02E26"), "red_concrete"),
                            BlockColor("黑色混凝土", Color.parseColor("#1D1D21"), "black_concrete")
                        )
                    )


                // 白色陶瓦
                listOf(*
                    arrayOf(
                        BlockColor("白色陶瓦", Color.parseColor("#D1B1A1"), "white_terracotta"),
                        BlockColor("橙色陶瓦", Color.parseColor("#A04D29"), "orange_terracotta"),
                        BlockColor("品红色陶瓦", Color.parseColor("#944C65"), "magenta_terracotta"),
                        BlockColor("淡蓝色陶瓦", Color.parseColor("#506374"), "light_blue_terracotta"),
                        BlockColor("黄色陶瓦", Color.parseColor("#BA8524"), "yellow_terracotta"),
                        BlockColor("黄绿色陶瓦", Color.parseColor("#667F33"), "lime_terracotta"),
                        BlockColor("粉红色陶瓦", Color.parseColor("#A24D4E"), "pink_terracotta"),
                        BlockColor("灰色陶瓦", Color.parseColor("#4A3A35"), "gray_terracotta"),
                        BlockColor("淡灰色陶瓦", Color.parseColor("#83715B"), "light_gray_terracotta"),
                        BlockColor("青色陶瓦", Color.parseColor("#486C6C"), "cyan_terracotta"),
                        BlockColor("紫色陶瓦", Color.parseColor("#6D3C89"), "purple_terracotta"),
                        BlockColor("蓝色陶瓦", Color.parseColor("#394973"), "blue_terracotta"),
                        BlockColor("棕色陶瓦", Color.parseColor("#592F23"), "brown_terracotta"),
                        BlockColor("绿色陶瓦", Color.parseColor("#3B511A"), "green_terracotta"),
                        BlockColor("红色陶瓦", Color.parseColor("#8E3C2E"), "red_terracotta"),
                        BlockColor("黑色陶瓦", Color.parseColor("#251710"), "black_terracotta")
                    )
                )


                // 白色混凝土粉末
                listOf(* arrayOf(
                        BlockColor("白色混凝土粉末", Color.parseColor("#F0F0F0"), "white_concrete_powder"),
                        BlockColor("橙色混凝土粉末", Color.parseColor("#D87F33"), "orange_concrete_powder"),
                        BlockColor("品红色混凝土粉末", Color.parseColor("#B24CD8"), "magenta_concrete_powder"),
                        BlockColor("淡蓝色混凝土粉末", Color.parseColor("#6699D8"), "light_blue_concrete_powder"),
                        BlockColor("黄色混凝土粉末", Color.parseColor("#E5E533"), "yellow_concrete_powder"),
                        BlockColor("黄绿色混凝土粉末", Color.parseColor("#7FCC19"), "lime_concrete_powder"),
                        BlockColor("粉红色混凝土粉末", Color.parseColor("#F27FA5"), "pink_concrete_powder"),
                        BlockColor("灰色混凝土粉末", Color.parseColor("#4C4C4C"), "gray_concrete_powder"),
                        BlockColor("淡灰色混凝土粉末", Color.parseColor("#999999"), "light_gray_concrete_powder"),
                        BlockColor("青色混凝土粉末", Color.parseColor("#3F9999"), "cyan_concrete_powder"),
                        BlockColor("紫色混凝土粉末", Color.parseColor("#7F3FB2"), "purple_concrete_powder"),
                        BlockColor("蓝色混凝土粉末", Color.parseColor("#334CB2"), "blue_concrete_powder"),
                        BlockColor("棕色混凝土粉末", Color.parseColor("#664C33"), "brown_concrete_powder"),
                        BlockColor("绿色混凝土粉末", Color.parseColor("#667F33"), "green_concrete_powder"),
                        BlockColor("红色混凝土粉末", Color.parseColor("#993333"), "red_concrete_powder"),
                        BlockColor("黑色混凝土粉末", Color.parseColor("#1A1A1A"), "black_concrete_powder")
                    ))



                // The file is filesDir/worldPins/<store.state>. FileOutputStream truncates it, so
                // the whole object is written out again, not just the change.
                val dir = File(context.filesDir, "worldPins")
                val file = File(dir, store.state as String)
                FileOutputStream(file).apply {
                    // Kotlin's toByteArray encodes in UTF-8, so pin names in any script are kept.
                    write(pinsArray.toString().toByteArray())
                    close()
                }
                // Redraws the pin list in pinContainer after the file has been saved.
                store.showPinList(pinContainer)
            }
            // Move to top copies the pins into a list, moves the chosen one to index 0, and writes
            // the result back.
            4->{
                val pinsArray = store.loadPinsFile(store.state as String)
                val pinsList = pinsArray.getJSONArray("pins")
                // The pins are copied into an ArrayList because org.json's JSONArray cannot insert
                // a value at an index.
                val tmpList = ArrayList<Any?>().apply {
                    for (i in 0 until pinsList.length()) {
                        add(pinsList[i])
                    }
                }
                // removeAt returns the pin, and add puts it at the front, shifting the others
                // down. [A, B, C] with pinIndex 2 becomes [C, A, B], and pinIndex 0 leaves the
                // order unchanged. An index past the end throws IndexOutOfBoundsException.
                tmpList.add(0,tmpList.removeAt(pinIndex))
                // Logs the moved index and the new order under debug tags.
                Log.d("position", pinIndex.toString())
                Log.d("pinsList", tmpList.toString())
                // 把调整后的列表回写到 JSONArray
                pinsArray.put("pins", JSONArray(tmpList))
                // 白羊毛
                listOf(*
                    arrayOf(
                    BlockColor("白色羊毛", Color.parseColor("#E9ECEC"), "white_wool"),
                    BlockColor("橙色羊毛", Color.parseColor("#F07613"), "orange_wool"),
                    BlockColor("品红色羊毛", Color.parseColor("#BD44B3"), "magenta_wool"),
                    BlockColor("淡蓝色羊毛", Color.parseColor("#3AAFD9"), "light_blue_wool"),
                    BlockColor("黄色羊毛", Color.parseColor("#F8C627"), "yellow_wool"),
                    BlockColor("黄绿色羊毛", Color.parseColor("#70B919"), "lime_wool"),
                    BlockColor("粉红色羊毛", Color.parseColor("#ED8DAC"), "pink_wool"),
                    BlockColor("灰色羊毛", Color.parseColor("#3E4447"), "gray_wool"),
                    BlockColor("淡灰色羊毛", Color.parseColor("#8E8E86"), "light_gray_wool"),
                    BlockColor("青色羊毛", Color.parseColor("#158991"), "cyan_wool"),
                    BlockColor("紫色羊毛", Color.parseColor("#792AAC"), "purple_wool"),
                    BlockColor("蓝色羊毛", Color.parseColor("#35399D"), "blue_wool"),
                    BlockColor("棕色羊毛", Color.parseColor("#724728"), "brown_wool"),
                    BlockColor("绿色羊毛", Color.parseColor("#546D1B"), "green_wool"),
                    BlockColor("红色羊毛", Color.parseColor("#A12722"), "red_wool"),
                    BlockColor("黑色羊毛", Color.parseColor("#141519"), "black_wool")
                ))
                // 白色混凝土
               listOf(*arrayOf(
                    BlockColor("白色混凝土", Color.parseColor("#F9FFFE"), "white_concrete"),
                    BlockColor("橙色混凝土", Color.parseColor("#F9801D"), "orange_concrete"),
                    BlockColor("品红色混凝土", Color.parseColor("#C74EBD"), "magenta_concrete"),
                    BlockColor("淡蓝色混凝土", Color.parseColor("#3AB3DA"), "light_blue_concrete"),
                    BlockColor("黄色混凝土", Color.parseColor("#FED83D"), "yellow_concrete"),
                    BlockColor("黄绿色混凝土", Color.parseColor("#80C71F"), "lime_concrete"),
                    BlockColor("粉红色混凝土", Color.parseColor("#F38BAA"), "pink_concrete"),
                    BlockColor("灰色混凝土", Color.parseColor("#474F52"), "gray_concrete"),
                    BlockColor("淡灰色混凝土", Color.parseColor("#9D9D97"), "light_gray_concrete"),
                    BlockColor("青色混凝土", Color.parseColor("#169C9C"), "cyan_concrete"),
                    BlockColor("紫色混凝土", Color.parseColor("#8932B8"), "purple_concrete"),
                    BlockColor("蓝色混凝土", Color.parseColor("#3C44AA"), "blue_concrete"),
                    BlockColor("棕色混凝土", Color.parseColor("#835432"), "brown_concrete"),
                    BlockColor("绿色混凝土", Color.parseColor("#5E7C16"), "green_concrete"),
                    BlockColor("红色混凝土", Color.parseColor("#B02E26"), "red_concrete"),
                    BlockColor("黑色混凝土", Color.parseColor("#1D1D21"), "black_concrete")
                ))

                listOf(*arrayOf(
                    BlockColor("白色陶瓦", Color.parseColor("#D1B1A1"), "white_terracotta"),
                    BlockColor("橙色陶瓦", Color.parseColor("#A04D29"), "orange_terracotta"),
                    BlockColor("品红色陶瓦", Color.parseColor("#944C65"), "magenta_terracotta"),
                    BlockColor("淡蓝色陶瓦", Color.parseColor("#506374"), "light_blue_terracotta"),
                    BlockColor("黄色陶瓦", Color.parseColor("#BA8524"), "yellow_terracotta"),
                    BlockColor("黄绿色陶瓦", Color.parseColor("#667F33"), "lime_terracotta"),
                    BlockColor("粉红色陶瓦", Color.parseColor("#A24D4E"), "pink_terracotta"),
                    BlockColor("灰色陶瓦", Color.parseColor("#4A3A35"), "gray_terracotta"),
                    BlockColor("淡灰色陶瓦", Color.parseColor("#83715B"), "light_gray_terracotta"),
                    BlockColor("青色陶瓦", Color.parseColor("#486C6C"), "cyan_terracotta"),
                    BlockColor("紫色陶瓦", Color.parseColor("#6D3C89"), "purple_terracotta"),
                    BlockColor("蓝色陶瓦", Color.parseColor("#394973"), "blue_terracotta"),
                    BlockColor("棕色陶瓦", Color.parseColor("#592F23"), "brown_terracotta"),
                    BlockColor("绿色陶瓦", Color.parseColor("#3B511A"), "green_terracotta"),
                    BlockColor("红色陶瓦", Color.parseColor("#8E3C2E"), "red_terracotta"),
                    BlockColor("黑色陶瓦", Color.parseColor("#251710"), "black_terracotta")
                ))

                listOf(*arrayOf(
                        BlockColor("白色混凝土粉末", Color.parseColor("#F0F0F0"), "white_concrete_powder"),
                        BlockColor("橙色混凝土粉末", Color.parseColor("#D87F33"), "orange_concrete_powder"),
                        BlockColor("品红色混凝土粉末", Color.parseColor("#B24CD8"), "magenta_concrete_powder"),
                        BlockColor("淡蓝色混凝土粉末", Color.parseColor("#6699D8"), "light_blue_concrete_powder"),
                        BlockColor("黄色混凝土粉末", Color.parseColor("#E5E533"), "yellow_concrete_powder"),
                        BlockColor("黄绿色混凝土粉末", Color.parseColor("#7FCC19"), "lime_concrete_powder"),
                        BlockColor("粉红色混凝土粉末", Color.parseColor("#F27FA5"), "pink_concrete_powder"),
                        BlockColor("灰色混凝土粉末", Color.parseColor("#4C4C4C"), "gray_concrete_powder"),
                        BlockColor("淡灰色混凝土粉末", Color.parseColor("#999999"), "light_gray_concrete_powder"),
                        BlockColor("青色混凝土粉末", Color.parseColor("#3F9999"), "cyan_concrete_powder"),
                        BlockColor("紫色混凝土粉末", Color.parseColor("#7F3FB2"), "purple_concrete_powder"),
                        BlockColor("蓝色混凝土粉末", Color.parseColor("#334CB2"), "blue_concrete_powder"),
                        BlockColor("棕色混凝土粉末", Color.parseColor("#664C33"), "brown_concrete_powder"),
                        BlockColor("绿色混凝土粉末", Color.parseColor("#667F33"), "green_concrete_powder"),
                        BlockColor("红色混凝土粉末", Color.parseColor("#993333"), "red_concrete_powder"),
                        BlockColor("黑色混凝土粉末", Color.parseColor("#1A1A1A"), "black_concrete_powder")
                    ))



                // Uses the same path and full overwrite as the delete branch.
                val dir = File(context.filesDir, "worldPins")
                val file = File(dir, store.state as String)
                FileOutputStream(file).apply {
                    write(pinsArray.toString().toByteArray())
                    close()
                }
                store.showPinList(pinContainer)
            }
            else -> {}
        }
        // Sets the spinner back to position 0, which this method ignores. A spinner reports a
        // selection only when it changes, so without this reset the same action could not be
        // picked twice in a row for this pin.
        spinner.setSelection(0)
    }
    /**
     * Nothing needs to happen when the selection is cleared.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
