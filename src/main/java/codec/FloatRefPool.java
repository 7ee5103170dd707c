/*
 * Shared state for pooling FloatWeakRef: a concurrent sorted map ordered by ComparatorFactory(1),
 * and one ReferenceQueue per available processor, built by ReferenceQueueFactory kinds 0 and 1.
 */
package codec;

import L.ComparatorFactory;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.stream.IntStream;

public abstract class FloatRefPool {

    public static final ConcurrentSkipListMap floatRefs =
            new ConcurrentSkipListMap<>(new ComparatorFactory(1));

    public static final ReferenceQueue[] floatQueues =
            (ReferenceQueue[]) IntStream.range(0, Runtime.getRuntime().availableProcessors())
                    .mapToObj(new ReferenceQueueFactory(0))
                    .toArray(new ReferenceQueueFactory(1));
}
