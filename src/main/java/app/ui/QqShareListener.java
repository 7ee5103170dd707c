/*
 * Logs the SDK's JSON answer under the tag "qqshare". String.valueOf prints "null" for a missing
 * answer instead of throwing.
 */
package app.ui;

import android.util.Log;

import org.json.JSONObject;

/** The chat-app SDK's answer to a share of a post or an archived post; it only logs the answer. */
public class QqShareListener extends JsonResponseCallback {
    @Override
    public void handleResponse(JSONObject json) {
        Log.d("qqshare", String.valueOf(json));
    }
}
