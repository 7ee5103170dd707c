/*
 * Covers how the overlay's connection fails and recovers. A new game connection is first checked
 * with three list requests. If the answers can't be matched, or none come within the time-out, the
 * overlay says FAILED in the game, closes with code 1000, shows DROPPED and resets its server and
 * player name. While no checked connection is open, commands the overlay sends are dropped rather
 * than held for later.
 */
package com.quatetix.box.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.commandbridge.CompositeAdapter;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.game.StandInGame;

/** The rules the connection rests on: a failed check, a dropped connection, commands while not connected. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionRulesTest {
    /**
     * Said in the game just before the overlay closes a connection that failed the check.
     */
    private static final String FAILED = "say 深空悬浮窗服务连接到Minecraft失败，请尝试重新连接";
    private static final String DROPPED = "WebSocket连接中断，请尝试重新连接";
    private GameTab tab;

    @After
    public void tearDown() throws Exception {
        tab.close();
    }

    @Test
    public void answersWithOtherIdsFailTheCheckWhichClosesTheConnectionAndSaysSo() throws Exception {
        tab = GameTab.open(true);
        tab.pressStart();
        StandInGame game = tab.gameFor("Steve");
        // The game answers with request ids other than the ones sent.
        game.echoRequestIds = false;
        game.open();
        assertTrue(game.awaitClose(10_000));
        assertEquals(1000, game.closeCode);
        assertEquals(Arrays.asList("list", "list", "list", FAILED), game.commandLines());
        GameTab.await("disconnect toast", () -> DROPPED.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(tab.webSocket().started);
        assertNull(tab.webSocket().listener);
        assertEquals("", tab.overlay().playerName);
    }

    @Test
    public void aGameThatDoesNotAnswerFailsTheCheckAtItsTimeOut() throws Exception {
        tab = GameTab.open(true);
        tab.pressStart();
        StandInGame game = tab.gameFor("Steve");
        game.answering = false;
        game.open();
        // The three check requests are out and none has been answered.
        GameTab.await("check requests", () -> game.commandLines().size() == 3);
        // commands of the overlay are dropped while the check is open
        tab.overlay().sendCommand(CompositeAdapter.buildCommandRequest("say early", "e1").toString());
        GameTab.settle();
        assertEquals(Arrays.asList("list", "list", "list"), game.commandLines());

        // Moving the main looper's clock on by five seconds reaches the check's time-out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(game.awaitClose(10_000));
        assertEquals(1000, game.closeCode);
        assertEquals(Arrays.asList("list", "list", "list", FAILED), game.commandLines());
        GameTab.await("disconnect toast", () -> DROPPED.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aDroppedConnectionShowsTheToastAndLaterCommandsAreDropped() throws Exception {
        tab = GameTab.open(true);
        tab.pressStart();
        StandInGame game = tab.gameFor("Alex").open();
        GameTab.await("player name", () -> "Alex".equals(tab.overlay().playerName));
        // Cleared so that the wait below sees the toast of this drop, not an earlier one.
        ShadowToast.reset();

        game.closeBlocking();
        GameTab.await("disconnect toast", () -> DROPPED.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(tab.webSocket().started);
        assertNull(tab.webSocket().listener);

        // Sent after the drop. The next connection sees only its own three check requests, so this
        // command was not kept.
        tab.overlay().sendCommand(CompositeAdapter.buildCommandRequest("say late", "l1").toString());
        GameTab.settle();
        StandInGame again = tab.gameFor("Alex");
        // Not answering keeps the check open, so nothing after the list requests is expected.
        again.answering = false;
        again.open();
        GameTab.await("check requests", () -> again.commandLines().size() == 3);
        GameTab.settle();
        assertEquals(Collections.nCopies(3, "list"), again.commandLines());
    }
}
