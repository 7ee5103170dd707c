package io.cache;

import org.iq80.leveldb.util.Closeables;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Closes the target quietly. kind is kept from the merged form; every value closes the target.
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
            default:
                Closeables.closeQuietly(this.target);
                return null;
        }
    }
}
