// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package report;

import java.util.HashMap;

/** One telemetry record of the SDK: its fields by name. */
public final class ReportItem {
    public final HashMap<String, String> params = new HashMap<>();

    @Override
    public String toString() {
        return "ReportItem" + params;
    }
}
