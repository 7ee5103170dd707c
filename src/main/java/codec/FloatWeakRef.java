/*
 * Weak reference to a Float that also keeps the primitive value and the queue, so both stay
 * readable after the Float is collected.
 */
package codec;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class FloatWeakRef extends WeakReference {
    public final float value;
    public final ReferenceQueue queue;

    public FloatWeakRef(Float f, ReferenceQueue queue) {
        super(f, queue);
        this.value = f.floatValue();
        this.queue = queue;
    }
}
