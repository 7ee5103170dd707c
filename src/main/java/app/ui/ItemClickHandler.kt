/*
 * Turns a tap on a list row into an action chosen by adapterKind, casting host and data to the
 * types that branch expects. Kinds 0 and 1 open PostActivity for a category post. Kinds 2 to 4 put
 * an emoji code into a chat, editor or reply screen. Kinds 5, 6 and 7, and every other value,
 * build a command dialog for an effect, enchant, entity or item and add it as an overlay window
 * through WindowManager. If adapterKind does not match the host or data it was given, the first
 * cast throws ClassCastException. The dialog branches get their context from the
 * FloatingPanelController passed as data, and they wire every listener before addView, so the
 * window never shows up without them.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import com.quatetix.box.R
import com.quatetix.box.activities.CategoryActivity
import com.quatetix.box.activities.ChatActivity
import com.quatetix.box.activities.PostActivity
import com.quatetix.box.activities.PostEditorActivity
import com.quatetix.box.activities.ReplyActivity
import com.quatetix.box.services.FloatingWindowService
import app.auth.CategoryData
import app.auth.CategoryTopPost
import app.overlay.FloatingPanelController
import app.overlay.ViewRemover
import app.overlay.SpinnerSelectionListener
import app.overlay.InputWatcher
import app.overlay.SeekBarProgressListener
import app.overlay.GameModeSpinnerListener
import app.overlay.CommandSendListener
import app.overlay.MultiActionCallback
import app.data.Effect
import app.data.Enchant
import app.data.Entity
import app.data.Item
import app.net.ApiClient
import app.report.ReportManager
import app.commandbridge.CompositeAdapter
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One instance serves one list, and its three constructor values never change, so a list that
 * needs a different action needs its own handler. host is typed as KeyEvent.Callback only because
 * that is a common supertype: kinds 0 to 4 cast it to an activity and the dialog kinds cast it to
 * a ListView.
 */
class ItemClickHandler(
    val host: KeyEvent.Callback,
    val data: Any,
    val adapterKind: Int
) : AdapterView.OnItemClickListener {

    /**
     * position is used as a direct index into the backing data, so the rows must line up one to
     * one with that data; a position out of range throws from the list access. parent, view and id
     * are never read.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (adapterKind) {

            // Kind 0: data is a CategoryData whose top list fills the rows, and the tapped post's
            // id goes to PostActivity under the extra "post_id". For example, position 2 opens the
            // post at top[2].
            0 -> {
                val activity = host     as CategoryActivity
                val categoryData = data as CategoryData
                val intent = Intent(activity, PostActivity::class.java).apply {
                    putExtra("post_id", (categoryData.top[position] as app.auth.CategoryTopPost).id)
                }
                activity.startActivity(intent)
            }

            // Kind 1 does the same from a plain list of CategoryTopPost, so both kinds build the
            // same Intent, with the same activity and the same "post_id" extra.
            1 -> {
                val activity = host      as CategoryActivity
                @Suppress("UNCHECKED_CAST")
                val postList = data     as List<CategoryTopPost>
                val intent = Intent(activity, PostActivity::class.java).apply {
                    putExtra("post_id", postList[position].id)
                }
                activity.startActivity(intent)
            }

            // Kind 2 takes the first element of the tapped pair and splices it into the chat input
            // at the cursor. Example: with text "hello", the cursor at 2 and a four-character
            // code, the result is "he" + code + "llo" and the cursor moves to 6, just after the
            // insert.
            2 -> {
                val activity   = host as ChatActivity
                @Suppress("UNCHECKED_CAST")
                val emojiList  = data as List<Pair<*, *>>
                val emojiCode  = emojiList[position].first as String
                val cursorPos  = activity.messageInput.selectionStart
                val currentText = activity.messageInput.text.toString()
                val newText    = StringBuilder(currentText).insert(cursorPos, emojiCode)
                activity.messageInput.setText(newText)
                activity.messageInput.setSelection(cursorPos + emojiCode.length)

                // Re-render the whole input so the inserted code is shown as an emoji
                val apiClient = ApiClient(5)
                val convertedText = apiClient.replaceEmojis(activity, activity.messageInput.text.toString())
                activity.messageInput.setText(convertedText)
                // setText moves the cursor, so it is placed again here; the offset was counted in
                // the text before the emoji conversion.
                activity.messageInput.setSelection(cursorPos + emojiCode.length)
            }

            // Kinds 3 and 4 pass the same first element to the editor or reply activity, and that
            // activity's insertText or insertEmoji decides where it goes.
            3 -> {
                val activity = host as PostEditorActivity
                @Suppress("UNCHECKED_CAST")
                val emojiList = data as List<Pair<*, *>>
                activity.insertText(emojiList[position].first as String)
            }

            4 -> {
                val activity = host as ReplyActivity
                @Suppress("UNCHECKED_CAST")
                val emojiList = data as List<Pair<*, *>>
                activity.insertEmoji(emojiList[position].first as String)
            }

            // Kind 5 opens the effect command dialog. The row's Effect comes from the ListView
            // through getItemAtPosition, not from data; in this kind data is the
            // FloatingPanelController, whose context inflates the view and owns the window. Each
            // tap inflates and adds a new overlay, and nothing here checks whether one is already
            // showing.
            5 -> {
                val controller = data   as FloatingPanelController
                val listView  = host   as ListView
                val effect    = listView.getItemAtPosition(position) as Effect
                val ctx       = controller.context

                val dialogView = LayoutInflater.from(ctx).inflate(R.layout.command_effect_page, null)

                val effectIcon    = dialogView.findViewById<ImageView>(R.id.effect_icon)
                val effectName    = dialogView.findViewById<TextView>(R.id.effect_name_zh)
                val effectKey     = dialogView.findViewById<TextView>(R.id.effect_key)
                val porosSpinner  = dialogView.findViewById<Spinner>(R.id.spinner_player_list)
                val maxInput      = dialogView.findViewById<EditText>(R.id.input_max)
                val confirmBtn    = dialogView.findViewById<Button>(R.id.btn_confirm)
                val optionCheckBox = dialogView.findViewById<CheckBox>(R.id.checkbox)
                val valueInput    = dialogView.findViewById<EditText>(R.id.input_value)
                val showHideBtn   = dialogView.findViewById<TextView>(R.id.item_show_hide_btn)
                val closeBtn      = dialogView.findViewById<Button>(R.id.btn_close)

                // These four player-list views go both to the confirm listener and to the selector
                // spinner's listener, so the two listeners work on the same widgets.
                val maxLabel      = dialogView.findViewById<TextView>(R.id.max)
                val maxEditText   = dialogView.findViewById<EditText>(R.id.input_item_max)
                val playerListLabel = dialogView.findViewById<TextView>(R.id.player_list)
                val playerListSpinner = dialogView.findViewById<Spinner>(R.id.spinner_favorite_list)

                val floatingService = ctx as FloatingWindowService

                // The confirm listener is given the widgets themselves, not copies of their text
                // or selection.
                confirmBtn.setOnClickListener(
                    CommandSendListener(maxInput, valueInput, optionCheckBox, porosSpinner, controller, effect, maxEditText, playerListSpinner)
                )

                // The second argument of cropBitmap picks a sprite sheet: effects use 3, entities
                // use 4, and items use 0 or 1 depending on item.spirit further down.
                effectIcon.setImageBitmap(
                    ReportManager(ctx).cropBitmap(effect.position, 3)
                )
                effectName.text = effect.name
                effectKey.text  = effect.code

                maxInput.addTextChangedListener(
                    InputWatcher(maxInput, 0)
                )

                // The adapter is set before the listener is attached, and Spinner reports its
                // first selection once it is laid out, so SpinnerSelectionListener sees position 0
                // as soon as the dialog appears.
                val spinnerOptions = arrayOf("@s 自己", "@e 实体", "@a 所有人", "玩家列表")
                val spinnerAdapter = ArrayAdapter(
                    ctx,
                    android.R.layout.simple_spinner_item,
                    spinnerOptions
                )
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                porosSpinner.adapter = spinnerAdapter

                porosSpinner.onItemSelectedListener = SpinnerSelectionListener(
                    maxLabel, maxEditText, playerListLabel, playerListSpinner, controller, 1
                )

                // The show/hide control gets the controller, the code 11 and the effect; the
                // entity and item dialogs use the same listener class with 12 and 13.
                showHideBtn.setOnClickListener(
                    ActionClickListener2(controller, 11, effect)
                )

                // On API 26 and up the window uses TYPE_APPLICATION_OVERLAY, because apps
                // targeting those levels can no longer use TYPE_PHONE for overlays; older levels
                // use TYPE_PHONE. Neither FLAG_NOT_FOCUSABLE nor FLAG_NOT_TOUCH_MODAL is set, so
                // the dialog can take keyboard focus for its text fields and also consumes touches
                // outside its own bounds. Without the overlay permission, addView throws.
                val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val params = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    } else {
                        @Suppress("DEPRECATION")
                        WindowManager.LayoutParams.TYPE_PHONE
                    },
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT
                )

                // The close button's ViewRemover gets the same manager and view that addView uses
                // below; only the trailing number changes between dialog kinds (1 to 4).
                closeBtn.setOnClickListener(
                    ViewRemover(wm, dialogView, 1)
                )

                wm.addView(dialogView, params)
            }

            // Kind 6 opens the enchant dialog, which has no icon and chooses a level with a seek
            // bar instead of text fields.
            6 -> {
                val controller = data   as FloatingPanelController
                val listView   = host   as ListView
                val enchant    = listView.getItemAtPosition(position) as Enchant
                val ctx        = controller.context

                val dialogView  = LayoutInflater.from(ctx).inflate(R.layout.command_enchant_page, null)

                val enchantName = dialogView.findViewById<TextView>(R.id.effect_name_zh)
                val enchantKey  = dialogView.findViewById<TextView>(R.id.effect_key)
                val levelSeek   = dialogView.findViewById<SeekBar>(R.id.seekbar)
                val cancelBtn   = dialogView.findViewById<Button>(R.id.btn_cancel)
                val closeBtn    = dialogView.findViewById<Button>(R.id.btn_close_enchant)
                val levelDisplay= dialogView.findViewById<TextView>(R.id.seek_text)

                // Level chosen on the seek bar, shared with the click listener
                val level       = Ref.IntRef().also { it.element = 1 }
                val floatingService = ctx as FloatingWindowService

                // ClickDispatcher receives the IntRef object rather than its current number, so a
                // read it makes on click reflects what SeekBarProgressListener has written; if the
                // bar was never moved, it reads the starting value 1.
                cancelBtn.setOnClickListener(
                    ClickDispatcher(controller, enchant, level, 4)
                )

                levelSeek.setOnSeekBarChangeListener(
                    SeekBarProgressListener(level, levelDisplay)
                )

                enchantName.text = enchant.name
                enchantKey.text  = enchant.code

                val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val params = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    } else {
                        @Suppress("DEPRECATION")
                        WindowManager.LayoutParams.TYPE_PHONE
                    },
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT
                )

                closeBtn.setOnClickListener(
                    ViewRemover(wm, dialogView, 2)
                )

                wm.addView(dialogView, params)
            }

            // Kind 7 opens the entity dialog. The send listener and GameModeSpinnerListener are
            // both given field2, field3, field4 and the player spinner, so the two listeners work
            // on one set of widgets.
            7 -> {
                val controller = data  as FloatingPanelController
                val listView   = host  as ListView
                val entity     = listView.getItemAtPosition(position) as Entity
                val ctx        = controller.context

                val dialogView = LayoutInflater.from(ctx).inflate(R.layout.command_entity_page, null)

                val entityIcon    = dialogView.findViewById<ImageView>(R.id.effect_icon)
                val entityName    = dialogView.findViewById<TextView>(R.id.effect_name_zh)
                val entityKey     = dialogView.findViewById<TextView>(R.id.effect_key)
                val showHideBtn   = dialogView.findViewById<TextView>(R.id.item_show_hide_btn)
                val inputField1   = dialogView.findViewById<EditText>(R.id.input_1)
                val spinner       = dialogView.findViewById<Spinner>(R.id.spinner_player_list)
                val field2        = dialogView.findViewById<EditText>(R.id.et_2)
                val field3        = dialogView.findViewById<EditText>(R.id.et_3)
                val field4        = dialogView.findViewById<EditText>(R.id.et_4)
                val maxLabel      = dialogView.findViewById<TextView>(R.id.max)
                val playerSpinner = dialogView.findViewById<Spinner>(R.id.spinner_favorite_list)
                val playerListLabel = dialogView.findViewById<TextView>(R.id.player_list)
                val confirmBtn    = dialogView.findViewById<Button>(R.id.btn_send)
                val closeBtn      = dialogView.findViewById<Button>(R.id.btn_close)

                confirmBtn.setOnClickListener(
                    CommandSendListener(inputField1, spinner, controller, entity, playerSpinner, field2, field3, field4)
                )

                entityIcon.setImageBitmap(
                    ReportManager(ctx).cropBitmap(entity.position, 4)
                )
                entityName.text = entity.name
                entityKey.text  = entity.code

                showHideBtn.setOnClickListener(
                    ActionClickListener2(controller, 12, entity)
                )

                val spinnerOptions = arrayOf("当前位置", "玩家位置", "坐标")
                val spinnerAdapter = ArrayAdapter(ctx, android.R.layout.simple_spinner_item, spinnerOptions)
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spinner.adapter = spinnerAdapter

                spinner.onItemSelectedListener = GameModeSpinnerListener(
                    field2, field3, field4, maxLabel, playerSpinner, playerListLabel, controller
                )

                val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val params = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    } else {
                        @Suppress("DEPRECATION")
                        WindowManager.LayoutParams.TYPE_PHONE
                    },
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT
                )

                closeBtn.setOnClickListener(
                    ViewRemover(wm, dialogView, 3)
                )

                wm.addView(dialogView, params)
            }

            else -> {
                // Every adapterKind not listed above, such as 8 or -1, opens the item dialog;
                // unlike kinds 5 to 7, it reads the row through listView.adapter.getItem.
                val controller = data   as FloatingPanelController
                val listView   = host   as ListView
                val item       = listView.adapter.getItem(position) as Item
                val ctx        = controller.context

                val dialogView    = LayoutInflater.from(ctx).inflate(R.layout.command_item_page, null)

                val itemIcon      = dialogView.findViewById<ImageView>(R.id.effect_icon)
                val itemName      = dialogView.findViewById<TextView>(R.id.effect_name_zh)
                val itemKey       = dialogView.findViewById<TextView>(R.id.effect_key)
                val playerSpinner = dialogView.findViewById<Spinner>(R.id.spinner_player_list)
                val amountInput   = dialogView.findViewById<EditText>(R.id.input_max)
                val sendBtn       = dialogView.findViewById<Button>(R.id.btn_confirm)
                val showHideBtn   = dialogView.findViewById<TextView>(R.id.item_show_hide_btn)
                val closeBtn      = dialogView.findViewById<Button>(R.id.btn_close)

                val reportManager = ReportManager(ctx)
                // item.spirit picks the sheet: "block-sprite" gives 0, "item-sprite" gives 1, and
                // any other value falls back to 0, the same sheet as a block.
                val spriteSheet = when (item.spirit) {
                    "block-sprite" -> 0
                    "item-sprite" -> 1
                    else -> 0
                }
                itemIcon.setImageBitmap(
                    reportManager.cropBitmap(item.position, spriteSheet)
                )
                itemName.text = item.nameZh
                itemKey.text  = item.key

                val floatingService = ctx as FloatingWindowService
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                // Ask for the player list; the reply is matched to its callback by request id
                val requestId = InputFieldUtils.newRequestId("toString(...)")
                val commandRequest = CompositeAdapter.buildCommandRequest("list", requestId)
                // The callback is stored under the request id before sendCommand, so even a reply
                // that comes back at once finds it. MultiActionCallback is given the player
                // spinner, which this code leaves without an adapter. Each time the dialog opens,
                // a new request is sent and a new map entry is added.
                floatingService.itemsById.put(requestId, MultiActionCallback(controller, 2, playerSpinner))
                floatingService.sendCommand(commandRequest.toString())

                // Sending here uses CommandClickListener rather than the CommandSendListener of
                // kinds 5 and 7, with the amount field and the player spinner that the list reply
                // is tied to.
                sendBtn.setOnClickListener(
                    CommandClickListener(amountInput, playerSpinner, item, controller, 3)
                )

                showHideBtn.setOnClickListener(
                    ActionClickListener2(controller, 13, item)
                )

                val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val params = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    } else {
                        @Suppress("DEPRECATION")
                        WindowManager.LayoutParams.TYPE_PHONE
                    },
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT
                )

                closeBtn.setOnClickListener(
                    ViewRemover(wm, dialogView, 4)
                )

                wm.addView(dialogView, params)
            }
        }
    }
}
