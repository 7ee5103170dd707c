// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Copies a share image (a URL or a local path) into the app's cache and reports the file (code 0) or 2. */
public final class ImageDownloadTask implements Runnable {
    public final String source;
    public final Handler handler;
    public final Context context;

    public ImageDownloadTask(String source, Handler handler, Context context) {
        this.source = source;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void run() {
        File target = new File(context.getCacheDir(), "share_image_" + Math.abs(source.hashCode()));
        int code = 0;
        try (InputStream in = source.contains("://") ? new URL(source).openStream() : Files.newInputStream(new File(source).toPath())) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            code = 2;
        }
        handler.sendMessage(Message.obtain(handler, code, code == 0 ? target.getAbsolutePath() : null));
    }
}
