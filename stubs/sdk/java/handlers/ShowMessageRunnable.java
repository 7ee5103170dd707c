// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package handlers;

import android.os.Handler;
import android.os.Looper;

/** The report manager's handler on its background thread; kind tells which manager role owns it. */
public final class ShowMessageRunnable extends Handler {
    public final Object owner;
    public final int kind;

    public ShowMessageRunnable(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }
}
