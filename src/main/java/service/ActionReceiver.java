/*
 * Routes broadcasts to one of three handlers picked by type at construction. Type 0 serves the
 * floating window service: it asks the peer for the local player name once per connection, then
 * passes each incoming JSON message to a one-shot callback keyed by request id or to a subscriber
 * keyed by event name, and unsubscribes from events nobody handles. Type 1 forwards a command
 * string to every client of the WebSocket service once that service has started. Any other type
 * turns a callback URI's parameters into extras and sets them as the assist activity's result.
 */
package service;

import app.auth.ServerListener;
import app.holder.MultiTypeHolder;
import app.ui.InputFieldUtils;
import app.net.ApiClient;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.quatetix.box.services.FloatingWindowService;
import com.quatetix.box.services.WebSocketService;
import com.tencent.connect.common.AssistActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import com.bumptech.glide.RequestManager;

/**
 * 按 type 分派处理的广播接收器
 */
public final class ActionReceiver extends BroadcastReceiver {
    /**
     * Chooses the branch in onReceive and the type that target is cast to: 0 for the floating
     * window service, 1 for the WebSocket service, and anything else for the assist activity.
     */
    public final int type;
    /**
     * Cast in onReceive to the class that type selects, so the pair passed to the constructor must
     * match.
     */
    public final Object target;

    public ActionReceiver(int type, Object target) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            switch (this.type) {
                case 0:
                    {
                        // Success needs a non-null intent whose status extra is true; a missing
                        // extra counts as false and is handled as a lost connection.
                        boolean success = Intrinsics.areEqual(intent != null ? Boolean.valueOf(intent.getBooleanExtra("status", false)) : null, Boolean.TRUE);
                        FloatingWindowService service = (FloatingWindowService) this.target;
                        if (success) {
                            // The player-name request goes out once per connection: the flag is cleared
                            // afterwards and set again when the connection is lost (below).
                            if (service.enabled) {
                                String pattern = "yyyy-MM-dd HH:mm:ss";
                                Locale locale = Locale.getDefault();
                                new SimpleDateFormat(pattern, locale);
                                String requestId = InputFieldUtils.newRequestId("toString(...)");
                                JSONObject request = app.commandbridge.CompositeAdapter.buildCommandRequest("getlocalplayername", requestId);
                                // The ServerListener is stored under the request id before
                                // sending, so the reply finds it in the requestId branch below.
                                service.itemsById.put(requestId, new ServerListener(1, service));
                                String message = request.toString();
                                Intrinsics.checkNotNullExpressionValue(message, "toString(...)");
                                service.sendCommand(message);
                                service.enabled = false;
                            }
                            // A successful intent must carry data; a missing extra fails the
                            // not-null check, and that or any JSON error is rethrown through
                            // sneakyThrow.
                            String data = intent.getStringExtra("data");
                            Intrinsics.checkNotNull(data);
                            JSONObject obj = new JSONObject(data);
                            JSONObject header = obj.getJSONObject("header");

                            // Messages without a requestId are pushed events; only those whose
                            // messagePurpose is "event" are handled and the rest are dropped.
                            if (header.isNull("requestId")) {
                                if (!header.isNull("messagePurpose")
                                        && Intrinsics.areEqual(header.getString("messagePurpose"), "event")) {
                                    String eventName = header.getString("eventName");
                                    if (service.itemsByName.containsKey(eventName)) {
                                        Function1 subscriber = (Function1) service.itemsByName.get(eventName);
                                        if (subscriber != null) {
                                            subscriber.invoke(obj);
                                        }
                                    } else {
                                        // With no subscriber the event is answered by an
                                        // unsubscribe request so the peer stops sending it: header
                                        // with a fresh requestId, messagePurpose unsubscribe,
                                        // version 1 and messageType commandRequest, and body with
                                        // the eventName.
                                        Log.d("FloatingWindowService", "取消订阅：" + eventName);
                                        String pattern1 = "yyyy-MM-dd HH:mm:ss";
                                        Locale locale = Locale.getDefault();
                                        new SimpleDateFormat(pattern1, locale);
                                        String requestId1 = UUID.randomUUID().toString();
                                        Intrinsics.checkNotNullExpressionValue(requestId1, "toString(...)");
                                        Intrinsics.checkNotNull(eventName);
                                        JSONObject unsubscribeMessage = new JSONObject();
                                        JSONObject body = new JSONObject();
                                        body.put("eventName", eventName);
                                        JSONObject headerUnsub = new JSONObject();
                                        headerUnsub.put("requestId", requestId1);
                                        headerUnsub.put("messagePurpose", "unsubscribe");
                                        headerUnsub.put("version", 1);
                                        headerUnsub.put("messageType", "commandRequest");
                                        unsubscribeMessage.put("header", headerUnsub);
                                        unsubscribeMessage.put("body", body);
                                        String message = unsubscribeMessage.toString();
                                        Intrinsics.checkNotNullExpressionValue(message, "toString(...)");
                                        service.sendCommand(message);
                                    }
                                }
                            } else {
                                String requestId = header.getString("requestId");
                                // Replies are one-shot: the callback runs once and the entry is
                                // removed even when its stored value is null; an unknown or
                                // already used id is ignored.
                                if (service.itemsById.containsKey(requestId)) {
                                    Function1 subscriber = (Function1) service.itemsById.get(requestId);
                                    if (subscriber != null) {
                                        subscriber.invoke(obj);
                                    }
                                    service.itemsById.remove(requestId);
                                }
                            }
                        } else {
                            // The next game to connect may have another local player: its name is asked for again.
                            service.enabled = true;
                            Toast.makeText(service, "WebSocket连接中断，请尝试重新连接", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                case 1:
                    {
                        String command;
                        if (intent != null) {
                            command = intent.getStringExtra("command");
                        } else {
                            command = null;
                        }
                        if (command != null) {
                            WebSocketService service = (WebSocketService) this.target;
                            // Commands are forwarded only after AuthRunnable has accepted the
                            // client and set started; before that, or with no server, the command
                            // is dropped.
                            if (service.started) {
                                WebSocketServer client = service.webSocketServer;
                                if (client != null) {
                                    client.broadcast(command);
                                }
                            }
                        }
                        return;
                    }
                default:
                    {
                        Intent resultIntent = new Intent();
                        String actionString = intent.getStringExtra("key_action");
                        // A missing or empty key_action falls back to "action_share"; only a
                        // supplied action is logged.
                        if (actionString != null && !actionString.isEmpty()) {
                            MultiTypeHolder.logNotice("openSDK_LOG.AssistActivity", "QQStayReceiver action: ".concat(actionString));
                        } else {
                            actionString = "action_share";
                        }
                        resultIntent.putExtra("key_action", actionString);
                        try {
                            Uri uri = (Uri) intent.getParcelableExtra("uriData");
                            String uriString = uri.toString();
                            String symbol = uriString.contains("#") ? "#" : "?";
                            int startIndex = uriString.indexOf(symbol);
                            String substring = uriString.substring(startIndex + 1);
                            for (String str : substring.split("&")) {
                                String[] split = str.split("=");
                                // A pair without '=' makes split[1] throw, and a null uriData
                                // throws on toString; both reach the catch, and extras already
                                // added stay. A value with another '=' keeps only the text before
                                // it.
                                resultIntent.putExtra(split[0], split[1]);
                            }
                            resultIntent.setData(uri);
                        } catch (Exception e) {
                            MultiTypeHolder.logNotice("openSDK_LOG.AssistActivity", "QQStayReceiver parse uri error : " + e.getMessage());
                            resultIntent.putExtra("result", "error");
                            resultIntent.putExtra("response", "parse error.");
                        }
                        ((AssistActivity) this.target).setResult(Activity.RESULT_OK, resultIntent);
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only satisfies the compiler, and checked
            // exceptions such as JSONException leave onReceive unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常地重新抛出（如 JSONException）
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as it is.
        throw (T) thrown;
    }
}
