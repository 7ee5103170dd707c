/*
 * Accepts the game's connection, makes it the service's listener and sends three list requests
 * with fresh ids. It then waits for three frames or five seconds, whichever comes first, before
 * AuthRunnable judges the ids collected in pendingItems. Until the service's started flag is true,
 * frames only feed that check; after that they are broadcast. The check state lives under lock and
 * is reset on each new connection, so a late timer or reply from an older connection finds
 * different ids and does nothing.
 */
package service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quatetix.box.services.WebSocketService;

import app.commandbridge.CompositeAdapter;

import java.net.InetSocketAddress;
import java.util.UUID;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's local WebSocket server that the game connects to. It keeps the game's connection in the
 * service, checks the connection (three requests whose ids the game must answer, judged by
 * AuthRunnable), and hands every later frame on as the local MESSAGE broadcast (status=true, data).
 * A closed or failed connection is broadcast as status=false.
 */
public final class ListRunnable extends WebSocketServer {
    /** Time the game has to answer the three check requests. */
    public static final long CHECK_TIMEOUT_MILLIS = 5000;

    /**
     * The connection, the started flag and pendingItems live on the service; this class changes
     * them only while holding lock.
     */
    public final WebSocketService service;
    /** Guards the check's state; not the server itself, whose stop() holds its own lock while it waits for onClose. */
    private final Object lock = new Object();
    /**
     * The current check's ids. The array's identity, not its contents, tells a current check from
     * a stale one, and it is null after a close.
     */
    private String[] checkIds;
    /** A connection that failed the check: closed once the game has answered the failure notice. */
    private WebSocket closing;
    /**
     * Counts every frame that arrives before the check passes, whether or not it is JSON and
     * whether or not it has a requestId.
     */
    private int checkReplies;
    /**
     * Set once AuthRunnable has been started for the current ids; each onOpen resets it.
     */
    private boolean checkStarted;

    public ListRunnable(WebSocketService service, InetSocketAddress address) {
        // The constructor only records the address. The server begins listening on start(), after
        // which onStart logs the address.
        super(address);
        this.service = service;
    }

    @Override
    public void onStart() {
        Log.d("WebSocketService", "listening on " + getAddress());
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        // The ids are made before taking lock, and each connection gets its own array.
        String[] ids = {UUID.randomUUID().toString(), UUID.randomUUID().toString(), UUID.randomUUID().toString()};
        synchronized (lock) {
            service.started = false;
            service.pendingItems.clear();
            // A connection replaced here gets no status=false broadcast when it later closes,
            // because onClose ignores anything that is not the listener.
            service.listener = (WebSocketImpl) conn;
            checkIds = ids;
            checkReplies = 0;
            checkStarted = false;
        }
        for (String id : ids) {
            // Three distinct ids let each answer be matched to its request.
            conn.send(CompositeAdapter.buildCommandRequest("list", id).toString());
        }
        // A game that does not answer all three in time fails the check.
        new Handler(Looper.getMainLooper()).postDelayed(() -> startCheck(ids), CHECK_TIMEOUT_MILLIS);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        String[] ids;
        boolean answered;
        synchronized (lock) {
            // The first frame of any kind from a failed connection closes it.
            if (conn == closing) {
                closing = null;
                conn.close(1000, "");
                return;
            }
            // Frames from a replaced connection are dropped.
            if (conn != service.listener) {
                return;
            }
            // Until the check has passed, frames are only recorded as its answers and not handed on,
            // so nothing of the overlay (such as its getlocalplayername request, which it sends on the
            // first frame it gets) goes out while commands are still dropped.
            ids = service.started ? null : checkIds;
            if (ids != null) {
                try {
                    JSONObject header = new JSONObject(message).optJSONObject("header");
                    // isNull is true for a missing key as well, so only a header that has a
                    // requestId adds an entry; AuthRunnable decides whether it is one of the
                    // three.
                    if (header != null && !header.isNull("requestId")) {
                        service.pendingItems.add(header.optString("requestId"));
                    }
                } catch (JSONException e) {
                    // A frame that is not JSON still counts as a reply below.
                    Log.w("WebSocketService", "not a JSON frame: " + message);
                }
            }
            // Example: frames A, B and C take the count to 1, 2 and 3, and C sets answered. A
            // fourth frame before started is set also gives true, but startCheck returns because
            // checkStarted is already set.
            answered = ids != null && ++checkReplies >= ids.length;
        }
        // startCheck is called after lock is released; it takes lock only to claim the check.
        if (ids != null) {
            if (answered) {
                startCheck(ids);
            }
            return;
        }
        // Only after started is set is the frame passed on, unchanged, as data.
        Intent intent = new Intent(service.messageAction);
        intent.putExtra("status", true);
        intent.putExtra("data", message);
        service.broadcastManager.sendBroadcast(intent);
    }

    /** Runs AuthRunnable once per connection, on the last answer or at the time-out. */
    private void startCheck(String[] ids) {
        synchronized (lock) {
            // Example: a connection closes at 2 s and a new one opens at 3 s; the old timer fires
            // at 5 s with an array that is not checkIds, so nothing runs.
            if (checkStarted || ids != checkIds) {
                return;
            }
            checkStarted = true;
        }
        // This runs on the main looper after a time-out, or on the server's thread after the last
        // reply.
        new AuthRunnable(service, ids[0], ids[1], ids[2], 0).run();
    }

    /**
     * Closes a connection that failed the check (normal closure) after the game's answer to the failure
     * notice, or after a second for a game that does not answer: the server drops the connection as soon as
     * its close frame is out, so an answer still on its way would reset it and the game would never read
     * the close.
     */
    public void closeAfterAnswer(WebSocketImpl conn) {
        synchronized (lock) {
            // Only one connection waits for its close at a time; onMessage closes it on its next
            // frame.
            closing = conn;
        }
        // A daemon timer does not keep the process alive, and each call gets its own timer.
        java.util.Timer timer = new java.util.Timer(true);
        timer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                // Cancelling from inside its own task ends the timer thread after this single run.
                timer.cancel();
                synchronized (lock) {
                    // If onMessage has already closed the connection, closing no longer matches
                    // and the timer does nothing, so the connection is closed only once.
                    if (closing != conn) {
                        return;
                    }
                    closing = null;
                }
                conn.close(1000, "");
            }
        }, 1000);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (lock) {
            // A connection that AuthRunnable closed is no longer the service's one, and it has already
            // been reported.
            if (conn != service.listener) {
                return;
            }
            service.listener = null;
            service.started = false;
            // With checkIds cleared, a pending time-out's startCheck finds a different array and
            // returns; started is reset so the next connection is checked again.
            checkIds = null;
        }
        Intent intent = new Intent(service.messageAction);
        // The closed status carries no data extra.
        intent.putExtra("status", false);
        service.broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        // conn is not read, so errors that belong to no connection are logged in the same way.
        Log.e("WebSocketService", "WebSocket error", ex);
    }
}
