package io.cache;

import com.bumptech.glide.disklrucache.DiskLruCache;

import org.iq80.leveldb.impl.DbImpl;
import org.iq80.leveldb.util.Closeables;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * kind selects the action: 0 runs cache upkeep under the cache's lock, 1 runs a task on a DbImpl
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
                DiskLruCache cache = (DiskLruCache) this.target;
                synchronized (cache) {
                    DiskLruCache lockedCache = (DiskLruCache) this.target;
                    // Upkeep is skipped entirely while journalWriter is null.
                    if (lockedCache.journalWriter != null) {
                        lockedCache.trimToSize();
                        if (((DiskLruCache) this.target).journalRebuildRequired()) {
                            ((DiskLruCache) this.target).rebuildJournal();
                            ((DiskLruCache) this.target).redundantOpCount = 0;
                        }
                    }
                }
                return null;
            case 1:
                try {
                    ((DbImpl) this.target).backgroundCall();
                } catch (DbImpl.DatabaseShutdownException ignored) {
                } catch (Throwable error) {
                    ((DbImpl) this.target).backgroundException = error;
                }
                return null;
            default:
                Closeables.closeQuietly(this.target);
                return null;
        }
    }
}
