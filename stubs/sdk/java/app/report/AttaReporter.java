// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package app.report;

import java.util.ArrayList;
import java.util.List;

import report.ReportItem;

/**
 * The SDK's telemetry. Records made before the app fields are known wait in dirtyQueue (the SDK fills them in
 * and moves them to sendQueue); later ones go to sendQueue. The stand-in sends nothing: the queue keeps them.
 */
public final class AttaReporter {
    private static AttaReporter instance;

    public String appId;
    public String appName;
    public String appVer;
    public String pkgName;
    public String qqInstalled;
    public String qqVer;
    public String openId = "";
    public final List<ReportItem> dirtyQueue = new ArrayList<>();
    public final List<ReportItem> sendQueue = new ArrayList<>();

    public static synchronized AttaReporter getInstance() {
        if (instance == null) {
            instance = new AttaReporter();
        }
        return instance;
    }

    public synchronized void report(String event, String detail, String appId) {
        ReportItem item = new ReportItem();
        item.params.put("time", String.valueOf(System.currentTimeMillis()));
        item.params.put("event", event);
        item.params.put("detail", detail);
        item.params.put("appid", appId == null || appId.isEmpty() ? this.appId : appId);
        (this.appId == null ? dirtyQueue : sendQueue).add(item);
    }
}
