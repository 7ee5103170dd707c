/*
 * Wraps a Spliterator in a sequential or a parallel Stream through StreamSupport, and creates, or
 * adds items to, a StringJoiner that puts ", " between them.
 */
package codec;

import java.util.Spliterator;
import java.util.StringJoiner;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public abstract class StreamHelpers {

    public static Stream sequentialStreamOf(Spliterator iterable) {
        return StreamSupport.stream(iterable, false);
    }

    public static StringJoiner newJoiner() {
        return new StringJoiner(", ");
    }

    public static Stream parallelStreamOf(Spliterator iterable) {
        return StreamSupport.stream(iterable, true);
    }

    public static void addToJoiner(StringJoiner joiner, String item) {
        joiner.add(item);
    }
}
