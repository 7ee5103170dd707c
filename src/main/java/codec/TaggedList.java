/*
 * An NBT list held as a fixed array plus the NbtType of its elements, offered through
 * AbstractList's read-only operations. Both constructors fill a new array, so later changes to the
 * source don't change which elements the list holds. get passes each element through
 * NbtUtils.copy; equals and hashCode compare contents, and the hash is computed once.
 */
package codec;

import java.lang.reflect.Array;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import org.cloudburstmc.nbt.NbtType;
import org.cloudburstmc.nbt.NbtUtils;

public final class TaggedList<E> extends AbstractList<E> {
    static {
        new TaggedList<>(NbtType.END, new Void[0]);
    }

    public final NbtType tagClass;
    public final Object[] elements;

    // Cached hash code
    public transient boolean hashed;
    /**
     * Valid only once hashed is true; both fields are transient, so a deserialized list computes
     * the hash again.
     */
    public transient int cachedHash;

    public TaggedList(NbtType tagClass, E... objArr) {
        this.tagClass = Objects.requireNonNull(tagClass, "tagClass");
        this.elements = Arrays.copyOf(objArr, objArr.length);
    }

    public TaggedList(NbtType tagClass, Collection<? extends E> collection) {
        this.tagClass = Objects.requireNonNull(tagClass, "tagClass");
        int size = collection.size();
        // The array's runtime type comes from tagClass.getTagClass(), so an element of any other type
        // throws ArrayStoreException.
        elements = collection.toArray((Object[]) Array.newInstance(tagClass.getTagClass(), size));
    }

    @Override
    public final String toString() {
        Iterator<E> iter = iterator();
        // An empty list prints as "[]"; otherwise each element is indented on its own line, with
        // commas between elements and each bracket on its own line.
        if (!iter.hasNext()) return "[]";
        StringBuilder builder = new StringBuilder("[\n");
        while (true) {
            E e = iter.next();
            builder.append(NbtUtils.indent(NbtUtils.toString(e)));
            if (!iter.hasNext()) {
                return builder.append("\n]").toString();
            }
            builder.append(",\n");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof List)) return false;
        ListIterator<E> e1 = listIterator();
        ListIterator<?> e2 = ((List<?>) other).listIterator();
        while (e1.hasNext() && e2.hasNext()) {
            // deepEquals compares array elements by content, and the final check makes two lists
            // unequal when one is only a prefix of the other.
            if (!Objects.deepEquals(e1.next(), e2.next())) return false;
        }
        return (!e1.hasNext() && !e2.hasNext());
    }

    @Override
    public final int hashCode() {
        if (this.hashed) return this.cachedHash;
        // Computed from the stored array, not from what get returns.
        this.cachedHash = Arrays.deepHashCode(elements);
        this.hashed = true;
        return this.cachedHash;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final E get(int i) {
        Object[] a = elements;
        if (i < 0 || i >= a.length) {
            // For three elements and i = 5, the message is "Expected 0-2. Got 5".
            throw new ArrayIndexOutOfBoundsException("Expected 0-" + (a.length - 1) + ". Got " + i);
        }
        return (E) NbtUtils.copy(a[i]);
    }

    @Override
    public final int size() {
        return elements.length;
    }
}
