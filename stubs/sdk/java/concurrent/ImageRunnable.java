// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package concurrent;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import auth.AuthSession;

/** Saves the image of an image save (session.appId = its URL) under AuthSession.cachedPath and reports it. */
public final class ImageRunnable implements Runnable {
    public final int kind;
    public final AuthSession session;

    public ImageRunnable(int kind, AuthSession session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public void run() {
        Handler handler = (Handler) session.handler;
        int code = 0;
        File target = null;
        try {
            File dir = new File(AuthSession.cachedPath);
            dir.mkdirs();
            target = new File(dir, "share_" + session.expireTime + ".png");
            try (InputStream in = new URL(session.appId).openStream()) {
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            code = 2;
        }
        handler.sendMessage(Message.obtain(handler, code, code == 0 ? target.getAbsolutePath() : null));
    }
}
