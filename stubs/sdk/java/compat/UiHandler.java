// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package compat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import auth.AuthSession;
import share.ImageScaleTask;

/** Hands an image job's result (what = code, obj = local path) to the waiting share task on the main thread. */
public final class UiHandler extends Handler {
    private final Object target;

    public UiHandler(Looper looper, ImageScaleTask task) {
        super(looper);
        this.target = task;
    }

    public UiHandler(AuthSession save, Looper looper, int kind) {
        super(looper);
        this.target = save;
    }

    @Override
    public void handleMessage(Message msg) {
        Object task = target instanceof AuthSession ? ((AuthSession) target).callback : target;
        ((ImageScaleTask) task).scale((String) msg.obj, msg.what);
    }
}
