/*
 * Checks a client's three UUIDs against the WebSocket service's pending set and accepts or rejects
 * the connection. Mode 0 only starts a new thread running a mode-1 copy, so the check runs off the
 * caller's thread. Acceptance sets started, which ActionReceiver's WebSocket branch needs before
 * it forwards commands. Rejection tells the floating window side the connection is lost, sends
 * clients a failure message and closes the stored connection.
 */
package service;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.util.Log;

import com.quatetix.box.services.WebSocketService;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.net.ApiClient;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.server.WebSocketServer;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 认证实现类
 */
public final class AuthRunnable implements Runnable {
    /**
     * 0 spawns the worker thread; any other value runs the check itself.
     */
    public final int mode;
    public final WebSocketService service;
    public final String firstUuid;
    public final String secondUuid;
    public final String thirdUuid;

    public AuthRunnable(WebSocketService service, String firstUuid, String secondUuid, String thirdUuid, int mode) {
        super();
        this.mode = mode;
        this.service = service;
        this.firstUuid = firstUuid;
        this.secondUuid = secondUuid;
        this.thirdUuid = thirdUuid;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int state = WebSocketService.state;
                WebSocketService service = this.service;
                Intrinsics.checkNotNullParameter(service, "this$0");
                String first = this.firstUuid;
                Intrinsics.checkNotNullParameter(first, "$uuid1");
                String second = this.secondUuid;
                Intrinsics.checkNotNullParameter(second, "$uuid2");
                String third = this.thirdUuid;
                Intrinsics.checkNotNullParameter(third, "$uuid3");
                new Thread(new AuthRunnable(service, first, second, third, 1)).start();
                return;
            default:
                int state2 = WebSocketService.state;
                WebSocketService service2 = this.service;
                Intrinsics.checkNotNullParameter(service2, "this$0");
                String str = this.firstUuid;
                Intrinsics.checkNotNullParameter(str, "$uuid1");
                String str2 = this.secondUuid;
                Intrinsics.checkNotNullParameter(str2, "$uuid2");
                String str3 = this.thirdUuid;
                Intrinsics.checkNotNullParameter(str3, "$uuid3");
                Log.d("auth", "开始校验uuid");
                // All three must be pending; one missing UUID rejects the connection.
                if (service2.pendingItems.contains(str) && service2.pendingItems.contains(str2)
                        && service2.pendingItems.contains(str3)
                ) {
                    service2.started = true;
                    String pattern = "yyyy-MM-dd HH:mm:ss";
                    new SimpleDateFormat(pattern, Locale.getDefault());
                    String requestId = UUID.randomUUID().toString();
                    Intrinsics.checkNotNullExpressionValue(requestId, "toString(...)");
                    String command = "say 已连接到深空悬浮窗服务！";
                    // The greeting is a command request with a fresh random id that no handler
                    // waits on.
                    JSONObject request = app.commandbridge.CompositeAdapter.buildCommandRequest(command, requestId);
                    WebSocketServer client = service2.webSocketServer;
                    Intrinsics.checkNotNull(client);
                    client.broadcast(request.toString());
                    Log.d("auth", "校验成功");
                } else {
                    Intent intent2 = new Intent(service2.messageAction);
                    // status false is what ActionReceiver's floating-window branch treats as a
                    // dropped connection: it sets enabled again and shows a toast.
                    intent2.putExtra("status", false);
                    LocalBroadcastManager broadcastManager = service2.broadcastManager;
                    if (broadcastManager == null) {
                        // An unassigned broadcast manager throws here, before the failure message
                        // is sent or the connection closed.
                        Intrinsics.throwUninitializedPropertyAccessException("broadcastManager");
                        throw null;
                    }
                    broadcastManager.sendBroadcast(intent2);
                    String pattern2 = "yyyy-MM-dd HH:mm:ss";
                    new SimpleDateFormat(pattern2, Locale.getDefault());
                    String requestId2 = UUID.randomUUID().toString();
                    Intrinsics.checkNotNullExpressionValue(requestId2, "toString(...)");
                    String command2 = "say 深空悬浮窗服务连接到Minecraft失败，请尝试重新连接";
                    JSONObject request2 = app.commandbridge.CompositeAdapter.buildCommandRequest(command2, requestId2);
                    WebSocketServer client2 = service2.webSocketServer;
                    Intrinsics.checkNotNull(client2);
                    // The failure text goes to every client before the stored connection is
                    // closed.
                    client2.broadcast(request2.toString());
                    service2.started = false;
                    WebSocketImpl listener = service2.listener;
                    if (listener != null) {
                        // The server closes the stored connection; clearing listener afterwards
                        // leaves the service with no current connection.
                        service2.webSocketServer.closeAfterAnswer(listener);
                    }
                    service2.listener = null;
                }
                return;
        }
    }
}
