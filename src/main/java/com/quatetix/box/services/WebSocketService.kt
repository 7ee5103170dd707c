package com.quatetix.box.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quatetix.box.R
import service.ActionReceiver
import service.ListRunnable
import org.java_websocket.WebSocketImpl
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Locale

class WebSocketService : Service() {
    companion object {
        /** 1 while a WebSocketService exists (between onCreate and onDestroy), else 0. */
        @JvmField
        var state = 0
    }

    @JvmField var webSocketServer: ListRunnable? = null
    /**
     * Must match the action FloatingWindowService filters on.
     */
    @JvmField
    val messageAction = "com.quatetix.box.websocket.MESSAGE"
    lateinit var broadcastManager: LocalBroadcastManager
    /** The game's connection (ListRunnable keeps it here). */
    @JvmField @Volatile
    var listener: WebSocketImpl? = null
    /** Request ids of the connection check that the game answered. */
    @JvmField
    val pendingItems = mutableListOf<Item>()

    /** Set by AuthRunnable once the connection check passed; commands are relayed only then. */
    @JvmField @Volatile
    var started = false
    /**
     * Replaced in onCreate by a random port before the server starts.
     */
    var port = 54123
    private var commandReceiver: ActionReceiver? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        state = 1
        Log.d("WebSocketService", "WebSocketService created")
        broadcastManager = LocalBroadcastManager.getInstance(this)
        // On API 26 and above, notifications need a channel. Its id "default" must match the one
        // passed to the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "前台服务"
            val descriptionText = "保活服务"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("default", name, importance).apply {
                description = descriptionText
            }
            val notificationManager: NotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        // Build the notification using android compat
        val notification = NotificationCompat.Builder(this, "default")
            .setContentTitle("深空悬浮窗服务正在运行")
            .setContentText("深空创建了一个后台服务以支持悬浮窗工具")
            .setSmallIcon(R.drawable.rhino)
            .build()

        // Start the foreground service
        startForeground(1, notification)


        val sdf = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        )



        // The range is inclusive at both ends. The port is saved under "websocket_port" so other
        // components can find the server. apply() writes to disk asynchronously, but the in-memory
        // value is visible at once.
        port = (10000..65535).random()
        val prefs = getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putInt("websocket_port", port)
        editor.apply()

        webSocketServer = ListRunnable(this,InetSocketAddress("127.0.0.1", port))
        // A random port may still be held by a closed connection (TIME_WAIT): bind it anyway.
        webSocketServer?.isReuseAddr = true
        webSocketServer?.start()
        Log.d("WebSocketService", "WebSocket server started on ws://0.0.0.0:$port")

        // Register BroadcastReceiver
        val broadcastReceiver = ActionReceiver(1, this)
        commandReceiver = broadcastReceiver
        // Receives the broadcasts sent by FloatingWindowService.sendCommand.
        val filter = IntentFilter("com.quatetix.box.websocket.COMMAND")
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        state = 0
        webSocketServer?.stop()
        started = false
        // The COMMAND receiver belongs to this instance; a later start registers its own.
        commandReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        Log.d("WebSocketService", "WebSocketService destroyed")
    }
    /**
     * Stops the server when the app's task is removed from recents, even though the service itself
     * may keep running.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        webSocketServer?.stop()
        Log.d("WebSocketService", "WebSocketService destroyed")
    }

}
