/*
 * Handles clicks on pin controls in one of two modes, fixed by the constructor used. In mode 0 it
 * builds a locate command for the item picked in the spinner and registers a LocateResultHandler
 * in the service's itemsById under a fresh request key. It then sends the command, and the handler
 * later writes the result into the label and buttons. In mode 1 it checks the four text fields and
 * that a pin list is selected through host.state. It then appends a pin JSON object to the "pins"
 * array of the file filesDir/worldPins/<state>, rewrites that file and redraws the list through
 * host.showPinList.
 */
package app.overlay

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import app.data.BlockColor
import app.data.Item
import app.pins.PinController
import app.ui.InputFieldUtils
import com.quatetix.box.services.FloatingWindowService
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject

/**
 * Views are held by reference and read only when a click happens, so a pin is built from the field
 * contents at click time, not at construction.
 */
class PinClickListener: View.OnClickListener {
    /**
     * Supplies the Context and the list-selection state, builds command requests through
     * getIcons(), and redraws the pin list; both modes depend on it.
     */
    private val host: PinController

    /**
     * These four are set only by the mode-1 constructor; reading one in mode 0 would throw
     * UninitializedPropertyAccessException, which is why onClick reads them only in branch 1.
     */
    private lateinit var xInput: EditText
    private lateinit var yInput: EditText
    private lateinit var zInput: EditText
    private lateinit var nameInput: EditText
    /**
     * Both modes use this container: mode 0 hands it to LocateResultHandler, and mode 1 passes it
     * to showPinList for the redraw.
     */
    private val menuContainer: LinearLayout
    /**
     * Mode 0 reads its selectedItem, and mode 1 reads only selectedItemPosition, an index that is
     * -1 when nothing is selected.
     */
    private val iconSpinner: Spinner

    /**
     * The label and the three buttons are set only by the mode-0 constructor and are passed
     * through to LocateResultHandler, so they must not be read in mode 1.
     */
    private lateinit var resultLabel: TextView
    private lateinit var primaryButton: Button
    private lateinit var secondaryButton: Button
    private lateinit var tertiaryButton: Button

    // 0: send a locate command, 1: add a pin to the selected pin list
    private val mode: Int

    /**
     * Mode-1 constructor, for adding a pin; it leaves the label and buttons uninitialized.
     */
    constructor(xInput: EditText, yInput: EditText, zInput: EditText, nameInput: EditText,
                host: PinController,
                menuContainer: LinearLayout, iconSpinner: Spinner) {
        mode = 1
        this.xInput = xInput
        this.yInput = yInput
        this.zInput = zInput
        this.nameInput = nameInput
        this.host = host
        this.menuContainer = menuContainer
        this.iconSpinner = iconSpinner
    }

    /**
     * Mode-0 constructor, for the locate command; it leaves the four text fields uninitialized.
     */
    constructor(iconSpinner: Spinner, host: PinController, resultLabel: TextView, primaryButton: Button,
                secondaryButton: Button, tertiaryButton: Button, menuContainer: LinearLayout) {
        mode = 0
        this.iconSpinner = iconSpinner
        this.host = host
        this.resultLabel = resultLabel
        this.primaryButton = primaryButton
        this.secondaryButton = secondaryButton
        this.tertiaryButton = tertiaryButton
        this.menuContainer = menuContainer
    }

    /**
     * mode is a val assigned only as 0 or 1 by the two constructors, so the when needs no other
     * branch.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // The unchecked cast throws if the spinner's adapter holds something other than
                // Item, or if nothing is selected and selectedItem is null.
                val selectedItem = iconSpinner.selectedItem as Item
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                // A new key is made on each click, so repeated clicks each register their own
                // handler instead of replacing one another.
                val key = InputFieldUtils.newRequestId("toString(...)")
                // The host's context must be the FloatingWindowService itself, because itemsById
                // and sendCommand live there; any other Context type makes this cast throw
                // ClassCastException.
                val context = host.getContext() as FloatingWindowService
                // The command text is "locate " followed by the item's key, so an item whose key
                // is village gives "locate village"; the !! throws NullPointerException if
                // getIcons() returns null.
                val msg = (host.getIcons()!!.buildCommandRequest("locate ${selectedItem.key}", key))
                // the handler is looked up by the request key when the command result arrives
                context.itemsById[key] = LocateResultHandler(resultLabel, primaryButton, secondaryButton, tertiaryButton,
                    host, menuContainer)
                // The handler is stored before the command is sent, so it is already in itemsById
                // when a reply carrying this key comes back.
                context.sendCommand(msg.toString())
            }
            1 -> {
                // A pin is saved only if all four fields are non-empty according to textEquals;
                // otherwise a short toast is shown and nothing is written.
                if (InputFieldUtils.textEquals(xInput, "") || InputFieldUtils.textEquals(yInput, "") ||
                    InputFieldUtils.textEquals(zInput, "") ||
                    InputFieldUtils.textEquals(nameInput, "")) {
                    val context = host.getContext()
                    Toast.makeText(context, "坐标或坐标命名为空！",
                        Toast.LENGTH_SHORT).show()
                } else {
                    // host.state holds either this sentinel string, meaning no list is selected,
                    // or the name of the selected list, which is later used as the file name.
                    if (host.state == "未选中集合") {
                        val context = host.getContext()
                        Toast.makeText(context, "未选中坐标集合！", Toast.LENGTH_SHORT).show()
                    } else {
                        // Coordinates are stored as JSON strings exactly as typed, with no numeric
                        // check, so "12" is saved as the string "12", not the number 12.
                        val position = JSONObject()
                        position.put("x", xInput.text.toString())
                        position.put("y", yInput.text.toString())
                        position.put("z", zInput.text.toString())
                        val pin = JSONObject()
                        pin.put("name", nameInput.text.toString())
                        pin.put("position", position)
                        // The icon is saved as the spinner index, not the Item itself, so
                        // reordering the spinner's items changes which icon old pins display.
                        pin.put("icon", iconSpinner.selectedItemPosition)
                        // block colour palettes; built here but not used afterwards
                        val colors = listOf(
                            BlockColor("白色羊毛", Color.parseColor("#E9ECEC"), "white_wool"),
                            BlockColor("橙色羊毛", Color.parseColor("#F07613"), "orange_wool"),
                            BlockColor("品红色羊毛", Color.parseColor("#BD44B3"), "magenta_wool"),
                            BlockColor("淡蓝色羊毛", Color.parseColor("#3AAFD9"),
                                "light_blue_wool"),
                            BlockColor("黄色羊毛", Color.parseColor("#F8C627"), "yellow_wool"),
                            BlockColor("黄绿色羊毛", Color.parseColor("#70B919"), "lime_wool"),
                            BlockColor("粉红色羊毛", Color.parseColor("#ED8DAC"), "pink_wool"),
                            BlockColor("灰色羊毛", Color.parseColor("#3E4447"), "gray_wool"),
                            BlockColor("淡灰色羊毛", Color.parseColor("#8E8E86"),
                                "light_gray_wool"),
                            BlockColor("青色羊毛", Color.parseColor("#158991"), "cyan_wool"),
                            BlockColor("紫色羊毛", Color.parseColor("#792AAC"), "purple_wool"),
                            BlockColor("蓝色羊毛", Color.parseColor("#35399D"), "blue_wool"),
                            BlockColor("棕色羊毛", Color.parseColor("#724728"), "brown_wool"),
                            BlockColor("绿色羊毛", Color.parseColor("#546D1B"), "green_wool"),
                            BlockColor("红色羊毛", Color.parseColor("#A12722"), "red_wool"),
                            BlockColor("黑色羊毛", Color.parseColor("#141519"), "black_wool")
                        )
                        val concreteColors = listOf(
                            BlockColor("白色混凝土", Color.parseColor("#F9FFFE"),
                                "white_concrete"),
                            BlockColor("橙色混凝土", Color.parseColor("#F9801D"),
                                "orange_concrete"),
                            BlockColor("品红色混凝土", Color.parseColor("#C74EBD"),
                                "magenta_concrete"),
                            BlockColor("淡蓝色混凝土", Color.parseColor("#3AB3DA"),
                                "light_blue_concrete"),
                            BlockColor("黄色混凝土", Color.parseColor("#FED83D"),
                                "yellow_concrete"),
                            BlockColor("黄绿色混凝土", Color.parseColor("#80C71F"),
                                "lime_concrete"),
                            BlockColor("粉红色混凝土", Color.parseColor("#F38BAA"),
                                "pink_concrete"),
                            BlockColor("灰色混凝土", Color.parseColor("#474F52"),
                                "gray_concrete"),
                            BlockColor("淡灰色混凝土", Color.parseColor("#9D9D97"),
                                "light_gray_concrete"),
                            BlockColor("青色混凝土", Color.parseColor("#169C9C"),
                                "cyan_concrete"),
                            BlockColor("紫色混凝土", Color.parseColor("#8932B8"),
                                "purple_concrete"),
                            BlockColor("蓝色混凝土", Color.parseColor("#3C44AA"),
                                "blue_concrete"),
                            BlockColor("棕色混凝土", Color.parseColor("#835432"),
                                "brown_concrete"),
                            BlockColor("绿色混凝土", Color.parseColor("#5E7C16"),
                                "green_concrete"),
                            BlockColor("红色混凝土", Color.parseColor("#B02E26"),
                                "red_concrete"),
                            BlockColor("黑色混凝土", Color.parseColor("#1D1D21"),
                                "black_concrete")
                        )
                        val terracottaColors = listOf(
                            BlockColor("白色陶瓦", Color.parseColor("#D1B1A1"),
                                "white_terracotta"),
                            BlockColor("橙色陶瓦", Color.parseColor("#A04D29"),
                                "orange_terracotta"),
                            BlockColor("品红色陶瓦", Color.parseColor("#944C65"),
                                "magenta_terracotta"),
                            BlockColor("淡蓝色陶瓦", Color.parseColor("#506374"),
                                "light_blue_terracotta"),
                            BlockColor("黄色陶瓦", Color.parseColor("#BA8524"),
                                "yellow_terracotta"),
                            BlockColor("黄绿色陶瓦", Color.parseColor("#667F33"),
                                "lime_terracotta"),
                            BlockColor("粉红色陶瓦", Color.parseColor("#A24D4E"),
                                "pink_terracotta"),
                            BlockColor("灰色陶瓦", Color.parseColor("#4A3A35"),
                                "gray_terracotta"),
                            BlockColor("淡灰色陶瓦", Color.parseColor("#83715B"),
                                "light_gray_terracotta"),
                            BlockColor("青色陶瓦", Color.parseColor("#486C6C"),
                                "cyan_terracotta"),
                            BlockColor("紫色陶瓦", Color.parseColor("#6D3C89"),
                                "purple_terracotta"),
                            BlockColor("蓝色陶瓦", Color.parseColor("#394973"),
                                "blue_terracotta"),
                            BlockColor("棕色陶瓦", Color.parseColor("#592F23"),
                                "brown_terracotta"),
                            BlockColor("绿色陶瓦", Color.parseColor("#3B511A"),
                                "green_terracotta"),
                            BlockColor("红色陶瓦", Color.parseColor("#8E3C2E"),
                                "red_terracotta"),
                            BlockColor("黑色陶瓦", Color.parseColor("#251710"),
                                "black_terracotta")
                        )
                        val concretePowderColors = listOf(
                            BlockColor("白色混凝土粉末", Color.parseColor("#F0F0F0"),
                                "white_concrete_powder"),
                            BlockColor("橙色混凝土粉末", Color.parseColor("#D87F33"),
                                "orange_concrete_powder"),
                            BlockColor("品红色混凝土粉末", Color.parseColor("#B24CD8"),
                                "magenta_concrete_powder"),
                            BlockColor("淡蓝色混凝土粉末", Color.parseColor("#6699D8"),
                                "light_blue_concrete_powder"),
                            BlockColor("黄色混凝土粉末", Color.parseColor("#E5E533"),
                                "yellow_concrete_powder"),
                            BlockColor("黄绿色混凝土粉末", Color.parseColor("#7FCC19"),
                                "lime_concrete_powder"),
                            BlockColor("粉红色混凝土粉末", Color.parseColor("#F27FA5"),
                                "pink_concrete_powder"),
                            BlockColor("灰色混凝土粉末", Color.parseColor("#4C4C4C"),
                                "gray_concrete_powder"),
                            BlockColor("淡灰色混凝土粉末", Color.parseColor("#999999"),
                                "light_gray_concrete_powder"),
                            BlockColor("青色混凝土粉末", Color.parseColor("#3F9999"),
                                "cyan_concrete_powder"),
                            BlockColor("紫色混凝土粉末", Color.parseColor("#7F3FB2"),
                                "purple_concrete_powder"),
                            BlockColor("蓝色混凝土粉末", Color.parseColor("#334CB2"),
                                "blue_concrete_powder"),
                            BlockColor("棕色混凝土粉末", Color.parseColor("#664C33"),
                                "brown_concrete_powder"),
                            BlockColor("绿色混凝土粉末", Color.parseColor("#667F33"),
                                "green_concrete_powder"),
                            BlockColor("红色混凝土粉末", Color.parseColor("#993333"),
                                "red_concrete_powder"),
                            BlockColor("黑色混凝土粉末", Color.parseColor("#1A1A1A"),
                                "black_concrete_powder")
                        )
                        // The state is cast to String and used directly as the file name inside
                        // the worldPins directory.
                        val selectingPinListName = host.state as String
                        val context = host.getContext()
                        // For example, a selected list named home resolves to
                        // filesDir/worldPins/home.
                        val file = File(context.filesDir, "worldPins")
                        val worldPinsFile = File(file, selectingPinListName)
                        // Nothing here is caught. A missing file throws FileNotFoundException, and
                        // content without a "pins" array throws JSONException. Either way the
                        // exception leaves the click before the file is reopened for writing, so
                        // the old content stays intact.
                        val fileInputStream = FileInputStream(worldPinsFile)
                        val worldPinsData = fileInputStream.readBytes().toString(Charsets.UTF_8)
                        val existingObj = JSONObject(worldPinsData)
                        val existingArray = existingObj.getJSONArray("pins")
                        // The pin is appended at the end with no duplicate check, so saving the
                        // same name twice gives two entries.
                        existingArray.put(pin)
                        // Opening a FileOutputStream truncates the file, and then the whole
                        // updated object is written back in Kotlin's default UTF-8; this
                        // read-modify-write replaces the file on every add.
                        val fileOutputStream = FileOutputStream(worldPinsFile)
                        fileOutputStream.write(existingObj.toString().toByteArray())
                        fileOutputStream.close()
                        // The list is redrawn only after the write, so the view reloads data that
                        // already includes the new pin.
                        host.showPinList(menuContainer)
                    }
                }
            }
        }
    }
}
