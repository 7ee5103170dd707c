/*
 * Runs an overlay menu for a game: each controller gets a row in a full-screen menu window, and a
 * small floating window stays above it. onCreate creates the controllers once, registers a
 * receiver for local MESSAGE broadcasts and inflates the floating view. Every onStartCommand
 * rebuilds the menu view from scratch, one row per controller, and attaches the floating view if
 * it is not already attached. Outgoing commands leave through sendCommand as local COMMAND
 * broadcasts. onStartCommand must run before showMenu or sendCommand, because menuParams and
 * broadcastManager are first assigned there.
 */
package com.quatetix.box.services

import app.overlay.BuildController
import app.overlay.CommandContext
import app.overlay.EmojiInitializer
import app.overlay.FloatingPanelController
import app.overlay.OverlayController
import app.pins.PinController
import app.auth.LocalPlayerTarget
import app.ui.ActionClickListener
import app.ui.MenuClickListener
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quatetix.box.R
import service.ActionReceiver
import service.FloatingTouchListener

/**
 * Implements LocalPlayerTarget so other code can hand this service the local player name through
 * setLocalPlayerName.
 */
class FloatingWindowService : Service(), LocalPlayerTarget {
    /** The game's local player name (ServerListener kind 1); commands aimed at "me" use it. */
    @JvmField
    var playerName = ""
    /**
     * lastMessage and hostName hold no storage of their own: both delegate to playerName, so
     * writing lastMessage also replaces the player name, and all three always read the same
     * string.
     */
    var lastMessage by this::playerName
    val hostName by this::playerName

    override fun setLocalPlayerName(name: String) {
        playerName = name
    }



    /**
     * WebSocketService registers its command ActionReceiver for this same action string, so
     * commands sent here reach that service while it exists.
     */
    private val commandAction = "com.quatetix.box.websocket.COMMAND"
    /**
     * Wraps the text in an intent under the "command" extra. broadcastManager is a lateinit set
     * only in onStartCommand, so a call made before the first start throws
     * UninitializedPropertyAccessException.
     */
    fun sendCommand(command: String) {
        val intent = Intent(commandAction)
        intent.putExtra("command", command)
        broadcastManager.sendBroadcast(intent)
    }

    /**
     * menuView is inflated again on every onStartCommand. menuShown records whether the current
     * menuView is attached to the window manager, so it is removed at most once.
     */
    lateinit var menuView: View
    private lateinit var menuParams: WindowManager.LayoutParams
    lateinit var windowManager: WindowManager
    lateinit var floatingView: View
    lateinit var floatingParams: WindowManager.LayoutParams
    @JvmField
    var menuShown = false

    /**
     * Precondition: menuShown is false and onStartCommand has run. Adding an already attached
     * view, or adding while menuParams is still unset, throws. The floating view is removed and
     * added again because a newly added window of the same type stacks above the earlier ones, so
     * the button ends up above the full-screen menu.
     */
    fun showMenu() {
        windowManager.addView(menuView, menuParams)
        menuShown = true
        // Bring the floating view to the top
        windowManager.removeView(floatingView)
        windowManager.addView(floatingView, floatingParams)
    }

    override fun onCreate() {
        super.onCreate()

        // Each controller is created once per service instance and reused by every menu rebuild in
        // onStartCommand. The six FloatingPanelController instances differ only by their integer
        // argument, 0 through 5, each used once.
        gameConnect = EmojiInitializer(this, 0)
        gameDebug = FloatingPanelController(this, 0)
        gamePlayer = FloatingPanelController(this, 5)
        gameWorld = CommandContext(this)
        // gameBuilding is declared as BuildController, so OverlayController must be a subtype of
        // it for this assignment to compile.
        gameBuilding = OverlayController(this)
        gameItem = FloatingPanelController(this, 4)
        gameTeleport = PinController(this)
        gameEffect = FloatingPanelController(this, 1)
        gameEnchant = FloatingPanelController(this, 2)
        gameEntity = FloatingPanelController(this, 3)



        // Register BroadcastReceiver
        broadcastReceiver = ActionReceiver(0, this)
        // Listens for the same action WebSocketService uses as its messageAction;
        // ActionReceiver(0, this) handles those broadcasts for this service.
        val filter = IntentFilter("com.quatetix.box.websocket.MESSAGE")
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter)
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null root, the layout's own root LayoutParams are dropped; floatingParams below
        // supplies the real window size and position.
        floatingView = inflater.inflate(R.layout.floating_linear_layout, null)
        // TYPE_APPLICATION_OVERLAY is the overlay window type from API 26, where TYPE_PHONE is
        // deprecated for overlays; both need the draw-over-other-apps permission.
        val layoutParamsType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        floatingParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            layoutParamsType,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            // This assignment replaces the flags passed to the constructor.
            // FLAG_WATCH_OUTSIDE_TOUCH lets the view receive an ACTION_OUTSIDE event for touches
            // elsewhere on the screen.
            flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // Ensure it does not take focus
            // With START|TOP gravity, x and y are offsets from the top-left corner, so the view
            // first appears 100 px right and 100 px down.
            gravity = Gravity.START or Gravity.TOP
            x = 100
            y = 100
        }
    }

    @JvmField
    val itemsById = mutableMapOf<String, Any>()
    @JvmField
    val itemsByName = mutableMapOf<String, Any>()
    /**
     * Returns the itemsByName map itself, not a copy, so changes made through either name are
     * visible through both.
     */
    val generalMsgItems get() = itemsByName


    private lateinit var gameConnect: EmojiInitializer
    private lateinit var gamePlayer: FloatingPanelController
    private lateinit var gameWorld: CommandContext
    private lateinit var gameTeleport: PinController
    private lateinit var gameDebug: FloatingPanelController
    /**
     * Reassigned on every start, so the debug row below reflects only the most recent start
     * intent.
     */
    private var debugMode = false
    private lateinit var gameBuilding: BuildController
    private lateinit var gameItem: FloatingPanelController
    private lateinit var gameEffect: FloatingPanelController
    private lateinit var gameEnchant: FloatingPanelController
    private lateinit var gameEntity: FloatingPanelController

    @JvmField
    var enabled: Boolean = true
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent (the system restarting this sticky service) or a missing "debug" extra
        // counts as false.
        debugMode = intent?.getBooleanExtra("debug", false) == true
        // Inflate the menu view
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The old menu window is detached before a new view replaces menuView. Otherwise the old
        // view would stay attached with no reference left to remove it, and showMenu would later
        // add a second menu.
        if (menuShown) {
            windowManager.removeView(menuView)
            menuShown = false
        }
        menuView = inflater.inflate(R.layout.menu_linear_layout, null)

        // Add click functionality
        val emojiLayout: LinearLayout = menuView.findViewById(R.id.menuEmojiLayout)
        // Clicks on the menu's options area, outside the rows, go to ActionClickListener(5, this).
        val linearLayout: ConstraintLayout = menuView.findViewById(R.id.menu_options_text)

        // Every MenuClickListener gets this same elements container, together with emojiLayout,
        // which holds all the rows.
        val elements = menuView.findViewById<LinearLayout>(R.id.menuElements)
        linearLayout.setOnClickListener(ActionClickListener(5, this))




        // The row is inflated with the controller's own context instead of the service's, so
        // resources and theme resolve against that context.
        val modifiedInflater = LayoutInflater.from(gameConnect.context)
        // attachToRoot is false so that emojiLayout only supplies LayoutParams. With true, inflate
        // would return emojiLayout itself, and the later addView would try to add emojiLayout into
        // itself.
        val gameConnectLayout = modifiedInflater.inflate(R.layout.menu_element, emojiLayout, false)
        val gameConnectLayoutText = gameConnectLayout.findViewById<ConstraintLayout>(R.id.menu_element_options_text)
        val imageView = gameConnectLayout.findViewById<ImageView>(R.id.menu_element_emoji)
        val textView = gameConnectLayout.findViewById<TextView>(R.id.menu_element_text)

        imageView.setImageResource(R.drawable.width)
        textView.text = "游戏连接"
        // Every row's listener gets its text area, the row list, the row, its controller, the
        // elements container and a distinct integer: 2, 11, 8, 7, 5, 4, 6, 9, 1 and 3, in the
        // order the rows are built.
        gameConnectLayoutText.setOnClickListener(MenuClickListener(gameConnectLayoutText,emojiLayout,gameConnectLayout,gameConnect,elements,2))
        emojiLayout.addView(gameConnectLayout)

        // The same inflate, label, listener and add steps repeat for each controller. The order of
        // the addView calls is the order the rows appear in.
        val modifiedInflater4 = LayoutInflater.from(gameWorld.context)
        val gameWorldLayout = modifiedInflater4.inflate(R.layout.menu_element, emojiLayout, false)
        val gameWorldLayoutText = gameWorldLayout.findViewById<ConstraintLayout>(R.id.menu_element_options_text)
        val imageView4 = gameWorldLayout.findViewById<ImageView>(R.id.menu_element_emoji)
        val textView4 = gameWorldLayout.findViewById<TextView>(R.id.menu_element_text)

        imageView4.setImageResource(R.drawable.world_time)
        textView4.text = "世界设置"
        gameWorldLayoutText.setOnClickListener(MenuClickListener(gameWorldLayoutText,emojiLayout,gameWorldLayout,gameWorld,elements,11))
        emojiLayout.addView(gameWorldLayout)

        val modifiedInflater5 = LayoutInflater.from(gamePlayer.context)
        val gamePlayerLayout = modifiedInflater5.inflate(R.layout.menu_element, emojiLayout, false)
        val gamePlayerLayoutText = gamePlayerLayout.findViewById<ConstraintLayout>(R.id.menu_element_options_text)
        val imageView5 = gamePlayerLayout.findViewById<ImageView>(R.id.menu_element_emoji)
        val textView5 = gamePlayerLayout.findViewById<TextView>(R.id.menu_element_text)

        imageView5.setImageResource(R.drawable.player)
        textView5.text = "玩家管理"
        gamePlayerLayoutText.setOnClickListener(MenuClickListener(gamePlayerLayoutText,emojiLayout,gamePlayerLayout,gamePlayer,elements,8))
        emojiLayout.addView(gamePlayerLayout)

        val modifiedInflater6 = LayoutInflater.from(gameItem.context)
        val gameItemLayout = modifiedInflater6.inflate(R.layout.menu_element, emojiLayout, false)
        val gameItemLayoutText = gameItemLayout.findViewById<ConstraintLayout>(R.id.menu_element_options_text)
        val imageView6 = gameItemLayout.findViewById<ImageView>(R.id.menu_element_emoji)
        val textView6 = gameItemLayout.findViewById<TextView>(R.id.menu_element_text)

        imageView6.setImageResource(R.drawable.item)
        textView6.text = "物品方块"
        gameItemLayoutText.setOnClickListener(MenuClickListener(gameItemLayoutText,emojiLayout,gameItemLayout, gameItem,elements,7))
        emojiLayout.addView(gameItemLayout)

        val modifiedInflater10 = LayoutInflater.from(gameEnchant.context)
        val gameEnchantLayout = modifiedInflater10.inflate(R.layout.menu_element, emojiLayout, false)
        val gameEnchantLayoutText = gameEnchantLayout.findViewById<ConstraintLayout>(R.id.menu_element_options_text)
        val imageView10 = gameEnchantLayout.findViewById<ImageView>(R.id.menu_element_emoji)
        val textView10 = gameEnchantLayout.findViewById<TextView>(R.id.menu_element_text)

        imageView10.setImageResource(R.drawable.enchant)
        textView10.text = "物品附魔"
        gameEnchantLayoutText.setOnClickListener(MenuClickListener(gameEnchantLayoutText,emojiLayout,gameEnchantLayout, gameEnchant,elements,5))
        emojiLayout.addView(gameEnchantLayout)

        val modifiedInflater9 = LayoutInflater.from(gameEffect.context)
        val gameEffectLayout = modifiedInflater9.inflate(R.layout.menu_element, emojiLayout, false)
        val gameEffectLayoutText = gameEffectLayout.findViewById<ConstraintLayout>(R.id.menu_element_options_text)
        val imageView9 = gameEffectLayout.findViewById<ImageView>(R.id.menu_element_emoji)
        val textView9 = gameEffectLayout.findViewById<TextView>(R.id.menu_element_text)

        imageView9.setImageResource(R.drawable.potion)
        textView9.text = "药水效果"
        gameEffectLayoutText.setOnClickListener(MenuClickListener(gameEffectLayoutText,emojiLayout,gameEffectLayout, gameEffect,elements,4))
        emojiLayout.addView(gameEffectLayout)

        val modifiedInflater14 = LayoutInflater.from(gameEntity.context)
        val gameEntityLayout = modifiedInflater14.inflate(R.layout.menu_element, emojiLayout, false)
        val gameEntityLayoutText = gameEntityLayout.findViewById<ConstraintLayout>(R.id.menu_element_options_text)
        val imageView14 = gameEntityLayout.findViewById<ImageView>(R.id.menu_element_emoji)
        val textView14 = gameEntityLayout.findViewById<TextView>(R.id.menu_element_text)

        imageView14.setImageResource(R.drawable.entity)
        textView14.text = "生物实体"
        gameEntityLayoutText.setOnClickListener(MenuClickListener(gameEntityLayoutText,emojiLayout,gameEntityLayout, gameEntity,elements,6))
        emojiLayout.addView(gameEntityLayout)

        val  modifiedInflater8 = LayoutInflater.from(gameTeleport.context)
        val gameTeleportLayout = modifiedInflater8.inflate(R.layout.menu_element, emojiLayout, false)
        val gameTeleportLayoutText = gameTeleportLayout.findViewById<ConstraintLayout>(R.id.menu_element_options_text)
        val imageView8 = gameTeleportLayout.findViewById<ImageView>(R.id.menu_element_emoji)
        val textView8 = gameTeleportLayout.findViewById<TextView>(R.id.menu_element_text)

        imageView8.setImageResource(R.drawable.teleport)
        textView8.text = "定位传送"
        gameTeleportLayoutText.setOnClickListener(MenuClickListener(gameTeleportLayoutText,emojiLayout,gameTeleportLayout, gameTeleport,elements,9))
        emojiLayout.addView(gameTeleportLayout)


        val modifiedInflater2 = LayoutInflater.from(gameBuilding.context)
        val gameBuildingLayout = modifiedInflater2.inflate(R.layout.menu_element, emojiLayout, false)
        val gameBuildingLayoutText = gameBuildingLayout.findViewById<ConstraintLayout>(R.id.menu_element_options_text)
        val imageView2 = gameBuildingLayout.findViewById<ImageView>(R.id.menu_element_emoji)
        val textView2 = gameBuildingLayout.findViewById<TextView>(R.id.menu_element_text)

        imageView2.setImageResource(R.drawable.build)
        textView2.text = "快速建造"
        gameBuildingLayoutText.setOnClickListener(MenuClickListener(gameBuildingLayoutText,emojiLayout,gameBuildingLayout, gameBuilding, elements, 1))
        emojiLayout.addView(gameBuildingLayout)

        // Because the menu is rebuilt on each start, a later start without the debug extra leaves
        // this row out again.
        if (debugMode) {
            val modifiedInflater3 = LayoutInflater.from(gameDebug.context)
            val gameDebugLayout = modifiedInflater3.inflate(R.layout.menu_element, emojiLayout, false)
            val gameDebugLayoutText = gameDebugLayout.findViewById<ConstraintLayout>(R.id.menu_element_options_text)
            val imageView3 = gameDebugLayout.findViewById<ImageView>(R.id.menu_element_emoji)
            val textView3 = gameDebugLayout.findViewById<TextView>(R.id.menu_element_text)

            imageView3.setImageResource(R.drawable.settings)
            textView3.text = "开发选项"
            gameDebugLayoutText.setOnClickListener(MenuClickListener(gameDebugLayoutText,emojiLayout,gameDebugLayout, gameDebug, elements,3))
            emojiLayout.addView(gameDebugLayout)
        }

        val layoutParamsType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }


        // Set the layout parameters for the menu

        menuParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            layoutParamsType,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            PixelFormat.TRANSLUCENT
        ).apply {
            // MATCH_PARENT on both axes at offset 0,0 covers the whole screen. The constructor
            // flags leave out FLAG_NOT_FOCUSABLE, so unlike the floating view this window can take
            // focus and key input.
            gravity = Gravity.TOP or Gravity.START
            x = 0
            y = 0
        }

        // First assignment of broadcastManager; sendCommand works only from here on.
        broadcastManager = LocalBroadcastManager.getInstance(this)
        // A view already attached as a window has a non-null parent, so repeated starts skip
        // addView, which would otherwise throw on the second attach.
        if (floatingView.parent == null) {
            windowManager.addView(floatingView, floatingParams)
        }


        // Set again on every start; each call replaces the previous FloatingTouchListener with a
        // new one.
        floatingView.setOnTouchListener(FloatingTouchListener(this))

        // Service's default result is START_STICKY, which is why a restart can arrive with the
        // null intent handled above.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * The service is only started, never bound; returning null refuses binding.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
    override fun onDestroy() {
        super.onDestroy()
        // Detaches the floating window that onCreate inflated and onStartCommand attached.
        if (::floatingView.isInitialized) {
            windowManager.removeView(floatingView)
        }
        // The menu window is removed only when menuShown says it is attached, which avoids
        // removing a view the window manager does not hold.
        if (menuShown) {
            windowManager.removeView(menuView)
            menuShown = false
        }
        // Unregisters the MESSAGE receiver registered in onCreate, so this stopped instance gets
        // no further broadcasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
    }
    /**
     * Assigned in onCreate and read in onDestroy to unregister the same receiver instance.
     */
    private lateinit var broadcastReceiver: ActionReceiver
    /**
     * Stays unassigned until the first onStartCommand.
     */
    private lateinit var broadcastManager: LocalBroadcastManager
}
