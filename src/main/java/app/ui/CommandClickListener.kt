/*
 * Dispatches a button click to one of several actions chosen by `kind`, casting four untyped
 * constructor slots to whatever views, controllers or activities that action needs. Kinds 0 and 1
 * drive account screens: a mail-code request and a ban request posted to the server. Kinds 2, 3
 * and 4 and the fallback branch build text game commands. Each command is wrapped with a fresh
 * UUID through `CompositeAdapter.buildCommandRequest` and sent as JSON through
 * `FloatingWindowService.sendCommand`, sometimes after a reply handler is registered in
 * `itemsById` under the same UUID. Kind 5 builds a submenu whose button reuses this class with
 * kind 4, and kind 6 writes a named pin collection JSON file.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.ThreadDispatcher
import app.auth.ResponseHandler
import app.commandbridge.CompositeAdapter
import app.data.BlockColor
import app.data.Item
import app.net.ApiClient
import app.overlay.DestinationFiller
import app.overlay.FloatingCallback
import app.overlay.FloatingPanelController
import app.overlay.GameModeClickListener
import app.pins.PinController
import app.report.DialogUtils
import codec.FieldCodec
import com.quatetix.box.activities.LoginActivity
import com.quatetix.box.activities.PostActivity
import com.quatetix.box.services.FloatingWindowService
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Which slot a value lands in depends on the constructor used, so each branch of onClick must cast
 * exactly the slots its creator filled. A kind paired with the wrong slot types fails with
 * ClassCastException only when the button is clicked, not at construction.
 */
class CommandClickListener(
    val target: Any?,
    val input: Any?,
    val context: Any?,
    val extra: Any?,
    val kind: Int
) : View.OnClickListener {

    // Variant whose first argument is the text field
    constructor(text: EditText, target: Any?, context: Any?, extra: Any?, kind: Int) :
        this(target, text, context, extra, kind)

    // Effect clear menu
    constructor(spinner: Spinner, panelController: FloatingPanelController, text: EditText, targetSpinner: Spinner) :
        this(spinner, text, panelController, targetSpinner, 2)

    /**
     * Renames the slots once: input1 is target, input2 is input, input3 is extra and input4 is
     * context. Note that input3 and input4 are swapped relative to the constructor order, so the
     * effect-clear constructor's panel controller, stored in context, arrives here as input4.
     */
    override fun onClick(v: View) {
        val input1 = target
        val input2 = input
        val input3 = extra
        val input4 = context
        // Only kinds 0 to 6 have their own branch; every other value, including negatives, runs
        // the teleport branch at the end.
        when (kind) {
            0 -> {
                val activity = input1 as LoginActivity
                // The loading dialog is shown before validation, so the empty-input path below has
                // to dismiss it itself or it would stay on screen.
                activity.progressDialog = DialogUtils.showLoadingDialog(activity, "正在发送验证码", false)
                val phoneText = (input2 as EditText).text.toString()
                val emailText = (input4 as EditText).text.toString()
                // Only exactly empty strings are rejected; whitespace-only input passes and is
                // sent as typed.
                if (emailText == "" || phoneText == "") {
                    activity.progressDialog?.dismiss()
                    Toast.makeText(activity, "手机号和邮箱不能为空", Toast.LENGTH_SHORT).show()
                } else {
                    // The text from input2 goes first and the text from input4 second. The button
                    // from extra is handed to the continuation, which is also responsible for the
                    // progress dialog on this path.
                    activity.userViewModel.sendMailCode(phoneText, emailText, ResultContinuation(activity, 0, input3 as Button))
                }
            }
            1 -> {
                val activity = input1 as PostActivity
                val dialog = input3 as AlertDialog
                activity.progressDialog = DialogUtils.showLoadingDialog(activity, "正在操作...", false)
                // Reason and duration are read as raw text and sent as strings; duration is not
                // parsed or checked as a number here.
                val reason = "${(input2 as TextInputEditText).text}"
                val duration = "${(input4 as TextInputEditText).text}"
                activity.getSharedPreferences("aurora", Context.MODE_PRIVATE)
                activity.getSharedPreferences("aurora", Context.MODE_PRIVATE)
                val targetId = activity.targetId
                // The continuation receives the dialog so the result path can act on it; it is
                // wrapped by ThreadDispatcher and then ResponseHandler before reaching the network
                // call.
                val continuation = ResultContinuation(activity, 4, dialog)
                val response = ResponseHandler(ThreadDispatcher(27, continuation), 0)
                // targetId and categoryId are read from the activity at click time, so they must
                // already be set when the dialog's button is pressed.
                val body = JSONObject().apply {
                    put("target_id", targetId)
                    put("category_id", activity.categoryId)
                    put("reason", reason)
                    put("duration", duration)
                }
                // The handler is cast to a (String) -> Unit because postEncrypted takes its
                // callback in that form.
                ApiClient(6).postEncrypted("/user/ban", body, response as (String) -> Unit)
            }
            2 -> {
                val spinner = input1 as Spinner
                // The spinner position chooses whom the effect clear targets: 0 is the last
                // message sender, 1 a selector plus text, 2 everyone, and 3 the second spinner's
                // choice. Any other position does nothing.
                val selected = spinner.selectedItemPosition
                val adapter = input4 as FloatingPanelController
                val spinner2 = input3 as Spinner?
                val context = adapter.context
                when (selected) {
                    0 -> {
                        // Quotes the service's lastMessage as a name, so a lastMessage of Steve
                        // gives the command effect "Steve" clear.
                        val msgId = InputFieldUtils.concat("effect \"", (context as FloatingWindowService).lastMessage, "\" clear")
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        val id = UUID.randomUUID().toString()
                        val json = CompositeAdapter.buildCommandRequest(msgId, id)
                        context.sendCommand(json.toString())
                    }
                    1 -> {
                        // The target is built from "@e" and the text field's contents through
                        // FieldCodec.appendStrings, then wrapped as effect ... clear.
                        val id = InputFieldUtils.concat("effect ", FieldCodec.appendStrings("@e", (input2 as EditText).text.toString()), " clear")
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        val id2 = UUID.randomUUID().toString()
                        val json = CompositeAdapter.buildCommandRequest(id, id2)
                        (context as FloatingWindowService).sendCommand(json.toString())
                    }
                    2 -> {
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        val id = UUID.randomUUID().toString()
                        // Fixed command that needs no input fields.
                        val json = CompositeAdapter.buildCommandRequest("effect @a clear", id)
                        (context as FloatingWindowService).sendCommand(json.toString())
                    }
                    3 -> {
                        // Requires the constructor to have received a non-null second spinner with
                        // a selected item; otherwise this throws NullPointerException.
                        val id = InputFieldUtils.concat("effect \"", spinner2!!.selectedItem.toString(), "\" clear")
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        val id2 = UUID.randomUUID().toString()
                        val json = CompositeAdapter.buildCommandRequest(id, id2)
                        (context as FloatingWindowService).sendCommand(json.toString())
                    }
                    else -> {}
                }
            }
            3 -> {
                val context = input3 as FloatingPanelController
                val itemName = input1 as Spinner
                val itemKey = input4 as Item
                val quantityInput = input2 as EditText
                val targetName = quantityInput.getText().toString()
                val selectedTarget = itemName.selectedItem
                // With no spinner selection nothing is built or sent.
                if (selectedTarget != null) {
                    val targetStr = selectedTarget.toString()
                    val amount = targetName
                    val keyUrl = itemKey.key
                    // The "所有人@a" entry maps to the bare @a selector, and any other entry is
                    // quoted as a name. For example, target Steve, key diamond and amount 3 give:
                    // give "Steve" diamond 3.
                    val command = if (targetStr == "所有人@a") {
                        val prefix = keyUrl
                        StringBuilder("give @a ").append(prefix).append(' ').append(amount).toString()
                    } else {
                        "give \"$targetStr\" $keyUrl $amount"
                    }
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val id = UUID.randomUUID().toString()
                    // The same UUID becomes the request id and, next, the itemsById key for the
                    // FloatingCallback. The callback is stored before sendCommand, so it is
                    // already present when the command goes out.
                    val success = CompositeAdapter.buildCommandRequest(command, id)
                    (context.context as FloatingWindowService).itemsById.put(id, FloatingCallback(context, targetStr, itemKey, targetName))
                    (context.context as FloatingWindowService).sendCommand(success.toString())
                }
            }
            4 -> {
                val context = input4 as FloatingPanelController
                val targetName = input1 as Spinner
                val itemKey = input3 as String
                val quantityInput = input2 as EditText
                val selectedKind = targetName.selectedItem.toString()
                val amount = quantityInput.getText().toString()
                // Any selection other than "点数" counts as levels. With the kind 5 labels, index 1
                // ("等级") adds the L suffix.
                val isLevel = selectedKind != "点数"
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val id = UUID.randomUUID().toString()
                // For amount 5, levels selected and target Steve, this yields /xp 5L "Steve"; with
                // "点数" it yields /xp 5 "Steve". The amount text is inserted unchecked.
                val command = "/xp $amount${if (isLevel) "L" else ""} \"$itemKey\""
                val json = CompositeAdapter.buildCommandRequest(command, id)
                (context.context as FloatingWindowService).sendCommand(json.toString())
            }
            5 -> {
                val panelController = input1 as FloatingPanelController
                val targetName = input2 as String
                val contentView = input4 as LinearLayout
                // Clearing first makes each click replace the panel contents instead of stacking
                // another menu beneath the old one.
                contentView.removeAllViews()
                val panelContext = panelController.context
                // Inflated with attachToRoot false so the layout params come from contentView
                // while the view is added explicitly at the end, after all listeners are wired.
                val menuView = LayoutInflater.from(panelContext).inflate(2131427431, contentView, false)
                val adventurePopup = menuView.findViewById<ConstraintLayout>(2131230978)
                val spectatorPopup = menuView.findViewById<ConstraintLayout>(2131231741)
                val closeButton = menuView.findViewById<ConstraintLayout>(2131230805)
                val enchantSpinner = menuView.findViewById<TextView>(2131230849)
                val xpSpinner = menuView.findViewById<Spinner>(2131231275)
                val chatTab = menuView.findViewById<EditText>(2131231273)
                val inventoryButton = menuView.findViewById<Button>(2131231272)
                val chatLabel = arrayOf("点数", "等级")
                // The xp spinner offers the two labels that kind 4 later compares against.
                val simpleAdapter = EnchantSpinnerAdapter(panelContext, android.R.layout.simple_spinner_item, chatLabel, 8)
                simpleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                xpSpinner.setAdapter(simpleAdapter)
                // The selection listener receives the confirm button, tying spinner changes to it.
                xpSpinner.setOnItemSelectedListener(SpinnerSelectionListener(2, inventoryButton))
                // The three game-mode views share the controller and target name and differ only
                // in the mode number 0, 1 or 2.
                adventurePopup.setOnClickListener(GameModeClickListener(panelController, targetName, 0))
                spectatorPopup.setOnClickListener(GameModeClickListener(panelController, targetName, 1))
                closeButton.setOnClickListener(GameModeClickListener(panelController, targetName, 2))
                // Uses the primary constructor so that, in kind 4, the spinner is input1, the
                // amount field input2, the target name input3 and the controller input4.
                inventoryButton.setOnClickListener(CommandClickListener(xpSpinner, chatTab, panelController, targetName, 4))
                // This view opens another panel through ActionClickListener2, passing the same
                // contentView so it can swap the contents again.
                enchantSpinner.setOnClickListener(ActionClickListener2(panelController, 14, contentView))
                contentView.addView(menuView)
            }
            6 -> {
                val nameInput = input1 as PinController
                val info = input2 as EditText
                val context = nameInput.target as Context
                // An empty collection name only shows a toast; nothing is written.
                if (info.text.toString() == "") {
                    Toast.makeText(context, "未设置路径点合集名称", Toast.LENGTH_SHORT).show()
                } else {
                    val targetName = info.text.toString()
                    // A new collection starts with its name, a creation stamp in yy-MM-dd HH-mm-ss
                    // form (hyphens in the time part too) and an empty pins array.
                    val name = JSONObject().apply {
                        put("name", targetName)
                        put("create_at", SimpleDateFormat("yy-MM-dd HH-mm-ss", Locale.getDefault()).format(Date()))
                        put("pins", JSONArray())
                    }
                    val target = BlockColor("白色羊毛", Color.parseColor("#E9ECEC"), "white_wool")
                    val extra = BlockColor("橙色羊毛", Color.parseColor("#F07613"), "orange_wool")
                    val contentView = BlockColor("品红色羊毛", Color.parseColor("#BD44B3"), "magenta_wool")
                    val y = BlockColor("淡蓝色羊毛", Color.parseColor("#3AAFD9"), "light_blue_wool")
                    val z = BlockColor("黄色羊毛", Color.parseColor("#F8C627"), "yellow_wool")
                    val item = BlockColor("黄绿色羊毛", Color.parseColor("#70B919"), "lime_wool")
                    val color = BlockColor("粉红色羊毛", Color.parseColor("#ED8DAC"), "pink_wool")
                    val page = BlockColor("灰色羊毛", Color.parseColor("#3E4447"), "gray_wool")
                    val fontSize = BlockColor("淡灰色羊毛", Color.parseColor("#8E8E86"), "light_gray_wool")
                    val childName = BlockColor("青色羊毛", Color.parseColor("#158991"), "cyan_wool")
                    val target2 = BlockColor("紫色羊毛", Color.parseColor("#792AAC"), "purple_wool")
                    val extra2 = BlockColor("蓝色羊毛", Color.parseColor("#35399D"), "blue_wool")
                    val contentView2 = BlockColor("棕色羊毛", Color.parseColor("#724728"), "brown_wool")
                    val y2 = BlockColor("绿色羊毛", Color.parseColor("#546D1B"), "green_wool")
                    val z2 = BlockColor("红色羊毛", Color.parseColor("#A12722"), "red_wool")
                    listOf(*arrayOf(target, extra, contentView, y, z, item, color, page, fontSize, childName, target2, extra2, contentView2, y2, z2, BlockColor("黑色羊毛", Color.parseColor("#141519"), "black_wool")))
                    val target3 = BlockColor("白色混凝土", Color.parseColor("#F9FFFE"), "white_concrete")
                    val extra3 = BlockColor("橙色混凝土", Color.parseColor("#F9801D"), "orange_concrete")
                    val contentView3 = BlockColor("品红色混凝土", Color.parseColor("#C74EBD"), "magenta_concrete")
                    val y3 = BlockColor("淡蓝色混凝土", Color.parseColor("#3AB3DA"), "light_blue_concrete")
                    val z3 = BlockColor("黄色混凝土", Color.parseColor("#FED83D"), "yellow_concrete")
                    val item2 = BlockColor("黄绿色混凝土", Color.parseColor("#80C71F"), "lime_concrete")
                    val color2 = BlockColor("粉红色混凝土", Color.parseColor("#F38BAA"), "pink_concrete")
                    val page2 = BlockColor("灰色混凝土", Color.parseColor("#474F52"), "gray_concrete")
                    val fontSize2 = BlockColor("淡灰色混凝土", Color.parseColor("#9D9D97"), "light_gray_concrete")
                    val childName2 = BlockColor("青色混凝土", Color.parseColor("#169C9C"), "cyan_concrete")
                    val target4 = BlockColor("紫色混凝土", Color.parseColor("#8932B8"), "purple_concrete")
                    val extra4 = BlockColor("蓝色混凝土", Color.parseColor("#3C44AA"), "blue_concrete")
                    val contentView4 = BlockColor("棕色混凝土", Color.parseColor("#835432"), "brown_concrete")
                    val y4 = BlockColor("绿色混凝土", Color.parseColor("#5E7C16"), "green_concrete")
                    val z4 = BlockColor("红色混凝土", Color.parseColor("#B02E26"), "red_concrete")
                    listOf(*arrayOf(target3, extra3, contentView3, y3, z3, item2, color2, page2, fontSize2, childName2, target4, extra4, contentView4, y4, z4, BlockColor("黑色混凝土", Color.parseColor("#1D1D21"), "black_concrete")))
                    val target5 = BlockColor("白色陶瓦", Color.parseColor("#D1B1A1"), "white_terracotta")
                    val extra5 = BlockColor("橙色陶瓦", Color.parseColor("#A04D29"), "orange_terracotta")
                    val contentView5 = BlockColor("品红色陶瓦", Color.parseColor("#944C65"), "magenta_terracotta")
                    val y5 = BlockColor("淡蓝色陶瓦", Color.parseColor("#506374"), "light_blue_terracotta")
                    val z5 = BlockColor("黄色陶瓦", Color.parseColor("#BA8524"), "yellow_terracotta")
                    val item3 = BlockColor("黄绿色陶瓦", Color.parseColor("#667F33"), "lime_terracotta")
                    val color3 = BlockColor("粉红色陶瓦", Color.parseColor("#A24D4E"), "pink_terracotta")
                    val page3 = BlockColor("灰色陶瓦", Color.parseColor("#4A3A35"), "gray_terracotta")
                    val fontSize3 = BlockColor("淡灰色陶瓦", Color.parseColor("#83715B"), "light_gray_terracotta")
                    val childName3 = BlockColor("青色陶瓦", Color.parseColor("#486C6C"), "cyan_terracotta")
                    val target6 = BlockColor("紫色陶瓦", Color.parseColor("#6D3C89"), "purple_terracotta")
                    val extra6 = BlockColor("蓝色陶瓦", Color.parseColor("#394973"), "blue_terracotta")
                    val contentView6 = BlockColor("棕色陶瓦", Color.parseColor("#592F23"), "brown_terracotta")
                    val y6 = BlockColor("绿色陶瓦", Color.parseColor("#3B511A"), "green_terracotta")
                    val z6 = BlockColor("红色陶瓦", Color.parseColor("#8E3C2E"), "red_terracotta")
                    listOf(*arrayOf(target5, extra5, contentView5, y5, z5, item3, color3, page3, fontSize3, childName3, target6, extra6, contentView6, y6, z6, BlockColor("黑色陶瓦", Color.parseColor("#251710"), "black_terracotta")))
                    val target7 = BlockColor("白色混凝土粉末", Color.parseColor("#F0F0F0"), "white_concrete_powder")
                    val extra7 = BlockColor("橙色混凝土粉末", Color.parseColor("#D87F33"), "orange_concrete_powder")
                    val contentView7 = BlockColor("品红色混凝土粉末", Color.parseColor("#B24CD8"), "magenta_concrete_powder")
                    val y7 = BlockColor("淡蓝色混凝土粉末", Color.parseColor("#6699D8"), "light_blue_concrete_powder")
                    val z7 = BlockColor("黄色混凝土粉末", Color.parseColor("#E5E533"), "yellow_concrete_powder")
                    val item4 = BlockColor("黄绿色混凝土粉末", Color.parseColor("#7FCC19"), "lime_concrete_powder")
                    val color4 = BlockColor("粉红色混凝土粉末", Color.parseColor("#F27FA5"), "pink_concrete_powder")
                    val page4 = BlockColor("灰色混凝土粉末", Color.parseColor("#4C4C4C"), "gray_concrete_powder")
                    val fontSize4 = BlockColor("淡灰色混凝土粉末", Color.parseColor("#999999"), "light_gray_concrete_powder")
                    val childName4 = BlockColor("青色混凝土粉末", Color.parseColor("#3F9999"), "cyan_concrete_powder")
                    val target8 = BlockColor("紫色混凝土粉末", Color.parseColor("#7F3FB2"), "purple_concrete_powder")
                    val extra8 = BlockColor("蓝色混凝土粉末", Color.parseColor("#334CB2"), "blue_concrete_powder")
                    val contentView8 = BlockColor("棕色混凝土粉末", Color.parseColor("#664C33"), "brown_concrete_powder")
                    val y8 = BlockColor("绿色混凝土粉末", Color.parseColor("#667F33"), "green_concrete_powder")
                    val z8 = BlockColor("红色混凝土粉末", Color.parseColor("#993333"), "red_concrete_powder")
                    listOf(*arrayOf(target7, extra7, contentView7, y7, z7, item4, color4, page4, fontSize4, childName4, target8, extra8, contentView8, y8, z8, BlockColor("黑色混凝土粉末", Color.parseColor("#1A1A1A"), "black_concrete_powder")))
                    // The file goes in filesDir/worldPins named after the entered text.
                    // FileOutputStream truncates an existing file of that name and throws if the
                    // worldPins directory does not exist.
                    val file = File(context.filesDir, "worldPins")
                    val json = File(file, "${targetName}.json")
                    val stream = FileOutputStream(json)
                    // Written as UTF-8 bytes so names in any script survive a later reload.
                    stream.write(name.toString().toByteArray(Charsets.UTF_8))
                    stream.close()
                    val spinner = input4 as Spinner
                    // The spinner is repopulated so the new file can appear. The selected entry
                    // afterwards may be a different collection, and that one is what the summary
                    // shows.
                    nameInput.populateDyeSpinner(spinner)
                    if (spinner.selectedItem != null) {
                        // Reads the selected collection back and shows its create_at value and pin
                        // count in the TextView from input3.
                        val pinsFile = nameInput.loadPinsFile(spinner.selectedItem.toString())
                        (input3 as TextView).setText("创建于：" + pinsFile.getString("create_at") + "\n坐标点数量：" + pinsFile.getJSONArray("pins").length())
                    }
                }
            }
            else -> {
                val pinController = input1 as PinController
                // In this branch, the PinController's target must be the floating window service.
                val service = pinController.target as FloatingWindowService
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val id = UUID.randomUUID().toString()
                // Builds /tp "<lastMessage>" ~~~, teleporting the last message sender to their own
                // position, so the reply can report where they are.
                val msgId = InputFieldUtils.concat("/tp \"", service.lastMessage, "\" ~~~")
                val json = CompositeAdapter.buildCommandRequest(msgId, id)
                // A DestinationFiller holding three EditTexts (input2, input4, input3, in that
                // order) is keyed by the request id before sending, so it is already stored when
                // the command goes out.
                service.itemsById.put(id, DestinationFiller(input2 as EditText, input4 as EditText, input3 as EditText, 5))
                service.sendCommand(json.toString())
            }
        }
    }
}
