// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package sdk;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The SDK's shared background thread pool. */
public final class AvatarClickListener {
    public static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(2, 2, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    static {
        executor.allowCoreThreadTimeOut(true);
    }

    private AvatarClickListener() {
    }
}
