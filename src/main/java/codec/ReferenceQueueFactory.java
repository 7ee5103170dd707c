/*
 * Works as both mapper and array generator for the pools' queue arrays: kinds 0 and 2 ignore the
 * argument and return a new ReferenceQueue, while any other kind returns an empty array of that
 * length.
 */
package codec;

import java.lang.ref.ReferenceQueue;
import java.util.function.IntFunction;

public final class ReferenceQueueFactory implements IntFunction {
    public final int kind;

    public ReferenceQueueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(int size) {
        switch (this.kind) {
            case 0:
                return new ReferenceQueue<>();
            case 1:
                return new ReferenceQueue[size];
            case 2:
                return new ReferenceQueue<>();
            default:
                return new ReferenceQueue[size];
        }
    }
}
