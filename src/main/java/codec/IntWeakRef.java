/*
 * Weak reference to an Integer that also keeps the primitive value and the queue, so both stay
 * readable after the Integer is collected.
 */
package codec;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class IntWeakRef extends WeakReference {
    public final int value;
    public final ReferenceQueue queue;

    public IntWeakRef(Integer num, ReferenceQueue queue) {
        super(num, queue);
        this.value = num.intValue();
        this.queue = queue;
    }
}
