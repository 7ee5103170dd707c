package io.cache;

import I0.e_2;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * kind selects the action: 0 runs cache upkeep under the cache's lock, 1 runs a task on a p3.f
 * target, and any other value passes the target to the library call.
 */
public final class CleanupCallable implements Callable {
    public final int kind;
    public final Closeable target;

    public CleanupCallable(Closeable target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0:
                e_2 cache = (e_2) this.target;
                synchronized (cache) {
                    e_2 lockedCache = (e_2) this.target;
                    // Upkeep is skipped entirely while i is null.
                    if (lockedCache.i != null) {
                        lockedCache.F();
                        if (((e_2) this.target).y()) {
                            ((e_2) this.target).D();
                            ((e_2) this.target).k = 0;
                        }
                    }
                }
                return null;
            case 1:
                try {
                    p3.f.k((p3.f) this.target);
                } catch (p3.e_2 ignored) {
                } catch (Throwable error) {
                    ((p3.f) this.target).n = error;
                }
                return null;
            default:
                com.bumptech.glide.e_2.u(this.target);
                return null;
        }
    }
}
