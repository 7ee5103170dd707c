package com.quatetix.box.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.quatetix.box.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.game.StandInGame;

/** J60: the effects catalogue gives the local player an effect, and the clear window clears everyone's effects. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    private GameTab tab;

    @After
    public void tearDown() throws Exception {
        tab.close();
    }

    @Test
    public void giveAnEffectThenClearEffects() throws Exception {
        tab = GameTab.connected("Steve");
        StandInGame game = tab.game;
        tab.openPanel("药水效果");
        View panel = tab.overlay().menuView.findViewById(R.id.menuElements);
        ((ListView) panel.findViewById(R.id.effectListContainer)).performItemClick(null, 0, 0);
        GameTab.idle();
        View window = GameTab.topWindow(tab);
        assertEquals("迅捷", ((TextView) window.findViewById(R.id.effect_name_zh)).getText().toString());
        ((EditText) window.findViewById(R.id.input_max)).setText("1");
        ((EditText) window.findViewById(R.id.input_value)).setText("30");
        window.findViewById(R.id.checkbox).performClick();
        window.findViewById(R.id.btn_confirm).performClick();
        GameTab.await("effect given", () -> game.players.get("Steve").effects.containsKey("speed"));
        assertEquals("effect \"Steve\" speed 30 1 true", game.commandLines().get(game.commandLines().size() - 1));
        assertEquals(Integer.valueOf(1), game.players.get("Steve").effects.get("speed"));

        game.players.get("Alex").effects.put("slowness", 0);
        panel.findViewById(R.id.effectListAdd).performClick();
        GameTab.idle();
        View clear = GameTab.topWindow(tab);
        assertEquals("清除效果", ((TextView) clear.findViewById(R.id.modeTitle)).getText().toString());
        ((Spinner) clear.findViewById(R.id.targetModeSpinner)).setSelection(2);
        GameTab.idle();
        clear.findViewById(R.id.clearButton).performClick();
        GameTab.await("effects cleared", () -> game.players.get("Alex").effects.isEmpty());
        assertTrue(game.players.get("Steve").effects.isEmpty());
        assertEquals("effect @a clear", game.commandLines().get(game.commandLines().size() - 1));
    }
}
