// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package app.report;

import android.os.Bundle;

import java.util.List;

/**
 * The report job the report manager runs on its executor: the bundle becomes a ReportItem in the
 * manager's queue (its items list). The stand-in sends nothing; the queue keeps the items.
 */
public final class ListRunnable implements Runnable {
    public final Object manager;
    public final Bundle bundle;
    public final boolean force;

    public ListRunnable(Object manager, Bundle bundle, boolean force) {
        this.manager = manager;
        this.bundle = bundle;
        this.force = force;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        try {
            // the manager's public "items" field holds the queue (read by name: the stand-in does not link to the app)
            Object items = manager.getClass().getField("items").get(manager);
            ((List<Object>) items).add(new ReportItem(bundle));
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("report manager has no items queue", e);
        }
    }
}
