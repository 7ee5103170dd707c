/*
 * Opens the developer panel with debug on and checks its converter and event monitor through the
 * result view's text. The convert button writes the request frame for the typed command line;
 * after the copy button is pressed, events the game emits appear there as whole frames.
 */
package com.quatetix.box.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;
import com.quatetix.box.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 开发选项 (with the debug switch on) - the converter shows a typed command's request frame, the monitor the game's moves. */
@RunWith(RobolectricTestRunner.class)
public class DevPanelTest {
    private BuildForm form;

    @After
    public void tearDown() throws Exception {
        form.tab.close();
    }

    @Test
    public void converterAndLiveEventMonitor() throws Exception {
        form = BuildForm.connect(true, "开发选项");
        TextView result = form.panel().findViewById(R.id.editorEOTResultText);
        ((EditText) form.panel().findViewById(R.id.editorEOTInputText)).setText("say hi");
        form.panel().findViewById(R.id.editorEOTConvertButton).performClick();
        // The result text parses as JSON, with header and body objects.
        JSONObject request = new JSONObject(result.getText().toString());
        assertEquals("commandRequest", request.getJSONObject("header").getString("messagePurpose"));
        assertEquals("say hi", request.getJSONObject("body").getString("commandLine"));

        form.panel().findViewById(R.id.editorEOTCopyButton).performClick();
        JSONObject moved = new JSONObject("{\"player\":{\"name\":\"Steve\",\"position\":{\"x\":1.5,\"y\":70,\"z\":-8}}}");
        GameTab.await("PlayerTransform sent", () -> form.game.emit("PlayerTransform", moved));
        // The event frame replaces the converter's output in the same view.
        GameTab.await("frame shown", () -> result.getText().toString().contains("PlayerTransform"));
        JSONObject shown = new JSONObject(result.getText().toString());
        assertEquals(-8, shown.getJSONObject("body").getJSONObject("player").getJSONObject("position").getInt("z"));
        // Neither converting nor monitoring sends a command line to the game.
        assertTrue(form.commands().isEmpty());
    }
}
