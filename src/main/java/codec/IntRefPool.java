/*
 * Shared state for pooling IntWeakRef: a concurrent sorted map ordered by ComparatorFactory(2),
 * and one ReferenceQueue per available processor, built by ReferenceQueueFactory kinds 2 and 3.
 */
package codec;

import L.ComparatorFactory;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.stream.IntStream;

public abstract class IntRefPool {

    public static final ConcurrentSkipListMap intRefs =
            new ConcurrentSkipListMap<>(new ComparatorFactory(2));

    public static final ReferenceQueue[] intQueues =
            (ReferenceQueue[]) IntStream.range(0, Runtime.getRuntime().availableProcessors())
                    .mapToObj(new ReferenceQueueFactory(2))
                    .toArray(new ReferenceQueueFactory(3));
}
