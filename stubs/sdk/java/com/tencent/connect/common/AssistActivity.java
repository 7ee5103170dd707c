// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package com.tencent.connect.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat app as the SDK reaches it through its assist activity. Started for a sign-in (key_action
 * "action_login", request 11101) or a share ("action_share"), it answers at once, as the chat app would: a
 * sign-in with the openid and access token of the stand-in account signed in to the chat app ({@link #openId},
 * {@link #accessToken}), a share with "complete". A test may sign another account in, or set
 * {@link #cancelled} for a user who leaves the chat app without answering (RESULT_CANCELED).
 */
public class AssistActivity extends Activity {
    /** The stand-in chat-app account; the stand-in server's chat-app web API knows the same one. */
    public static final String STAND_IN_OPENID = "C0FFEE0000000000000000000000QQ01";
    public static final String STAND_IN_ACCESS_TOKEN = "STANDINQQTOKEN00000000000000QQ01";

    public static String openId = STAND_IN_OPENID;
    public static String accessToken = STAND_IN_ACCESS_TOKEN;
    public static boolean cancelled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getStringExtra("key_action");
        if (cancelled) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent answer = new Intent();
        answer.putExtra("key_action", action);
        try {
            if ("action_login".equals(action)) {
                JSONObject response = new JSONObject();
                response.put("ret", 0);
                response.put("openid", openId);
                response.put("access_token", accessToken);
                response.put("expires_in", 7776000);
                response.put("pay_token", "");
                response.put("msg", "");
                answer.putExtra("key_response", response.toString());
            } else {
                answer.putExtra("result", "complete");
                answer.putExtra("response", new JSONObject().put("ret", 0).toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(RESULT_OK, answer);
        finish();
    }
}
