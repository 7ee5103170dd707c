/*
 * Follows a connection from start to reconnect. The copied connect command holds the port saved in
 * app_preferences. A game connecting to it passes the three-request check and is asked for its
 * local player's name, and a command's reply is routed by its request id. After the game closes, a
 * game connecting through the same command is named anew.
 */
package com.quatetix.box.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.commandbridge.CompositeAdapter;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.game.StandInGame;

/** The connect command is copied, the game connects, passes the connection check, and the overlay learns the local player's name (again after a reconnect). */
@RunWith(RobolectricTestRunner.class)
public class GameConnectionTest {
    private GameTab tab;

    @After
    public void tearDown() throws Exception {
        tab.close();
    }

    @Test
    public void copyConnectCheckAndLocalPlayerName() throws Exception {
        tab = GameTab.open(true);
        tab.pressStart();
        String command = tab.copyConnectCommand();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // This is -1 if no port was saved, which would fail the equality below.
        int port = tab.app.getSharedPreferences("app_preferences", 0).getInt("websocket_port", -1);
        assertEquals("/wsserver 127.0.0.1:" + port, command);

        StandInGame game = tab.gameFor("Steve").open();
        GameTab.await("player name", () -> "Steve".equals(tab.overlay().playerName));
        assertTrue(tab.webSocket().started);
        // three check requests, the greeting once the check passed, then the name request
        assertEquals(Arrays.asList("list", "list", "list", "say 已连接到深空悬浮窗服务！", "getlocalplayername"), game.commandLines());
        assertEquals("Steve", tab.overlay().getLastMessage());
        // Both the last message and the host name hold the name from the reply.
        assertEquals("Steve", tab.overlay().getHostName());

        // a panel's command now reaches the game, and its reply comes back to the handler registered for it
        String[] players = new String[1];
        // Handlers in itemsById are found by the request id the command carries, r1 here.
        tab.overlay().itemsById.put("r1", new kotlin.jvm.functions.Function1<Object, Object>() {
            @Override
            public Object invoke(Object reply) {
                players[0] = ((org.json.JSONObject) reply).optJSONObject("body").optString("players");
                return kotlin.Unit.INSTANCE;
            }
        });
        tab.overlay().sendCommand(CompositeAdapter.buildCommandRequest("list", "r1").toString());
        GameTab.await("list reply", () -> players[0] != null);
        // The game's reply lists its players in one string.
        assertEquals("Steve, Alex", players[0]);

        // the game leaves; the next game to connect (another local player) is asked for its name again
        game.closeBlocking();
        GameTab.await("disconnect shown", () -> ShadowToast.showedToast("WebSocket连接中断，请尝试重新连接"));
        // Connects by the address in the copied command, and the new name has a space.
        tab.game = StandInGame.forCommand(command, "Alex Smith").open();
        GameTab.await("the new player's name", () -> "Alex Smith".equals(tab.overlay().playerName));
    }
}
