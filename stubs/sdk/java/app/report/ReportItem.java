// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package app.report;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;

/** One queued report: the string values of the reported bundle. */
public final class ReportItem implements Serializable {
    public final HashMap<String, String> values = new HashMap<>();

    public ReportItem(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            values.put(key, value == null ? null : String.valueOf(value));
        }
    }
}
