/*
 * Serializes NBT values to a DataOutput as tag-prefixed binary, picking each value's encoding from
 * the ordinal of its NbtType. writeRoot writes the compound's tag byte and an empty name, then
 * passes the map to writeValue. writeValue recurses into compounds and lists, giving each level a
 * smaller depth budget. Once close has run, writeRoot refuses to write.
 */
package codec;

import java.io.Closeable;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.cloudburstmc.nbt.NbtMap;
import org.cloudburstmc.nbt.NbtType;

public final class DataWriter implements Closeable {
    public final DataOutput out;
    /**
     * Set only by close, and only writeRoot checks it, so writeValue still writes after closing.
     */
    public boolean closed = false;

    public DataWriter(DataOutput out) {
        this.out = out;
    }

    @Override
    public final void close() throws IOException {
        // Repeated calls return early, so this method closes the underlying output at most once.
        if (closed) return;
        closed = true;
        if (out instanceof Closeable) ((Closeable) out).close();
    }

    public final void writeValue(Object val, NbtType tag, int depth) throws IOException {
        if (depth < 0) throw new IllegalArgumentException("Reached depth limit");
        switch (tag.getEnum().ordinal()) {
            case 1:
                out.writeByte((Byte) val);
                break;
            case 2:
                out.writeShort((Short) val);
                break;
            case 3:
                out.writeInt((Integer) val);
                break;
            case 4:
                out.writeLong((Long) val);
                break;
            case 5:
                out.writeFloat((Float) val);
                break;
            case 6:
                out.writeDouble((Double) val);
                break;
            case 8:
                // writeUTF puts a two-byte length first, so a string whose encoded form is longer
                // than 65535 bytes throws UTFDataFormatException.
                out.writeUTF((String) val);
                break;
            case 11:
                int[] array = (int[]) val;
                out.writeInt(array.length);
                for (int i : array) out.writeInt(i);
                break;
            case 12:
                long[] longs = (long[]) val;
                out.writeInt(longs.length);
                for (long l : longs) out.writeLong(l);
                break;
            case 7:
                byte[] bytes = (byte[]) val;
                out.writeInt(bytes.length);
                out.write(bytes);
                break;
            case 10:
                Iterator iterator = ((NbtMap) val).entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // Each entry's tag comes from the runtime class of its value and is written as
                    // one byte, before the key and the payload.
                    NbtType entryTag = NbtType.byClass(entry.getValue().getClass());
                    out.writeByte(entryTag.getEnum().ordinal());
                    out.writeUTF((String) entry.getKey());
                    writeValue(entry.getValue(), entryTag, depth - 1);
                }
                // A zero byte after the last entry ends the compound.
                out.writeByte(0);
                break;
            case 9:
                TaggedList list = (TaggedList) val;
                NbtType inner = list.tagClass;
                // A list writes its element tag and its count once, then only payloads, with no
                // tag or name per element.
                out.writeByte(inner.getEnum().ordinal());
                out.writeInt(list.elements.length);
                for (Object o : list) {
                    writeValue(o, inner, depth - 1);
                }
                break;
            default:
                break;
        }
    }

    public final void writeRoot(NbtMap row) throws IOException {
        if (closed) throw new IllegalStateException("closed");
        NbtType tag = NbtType.byClass(NbtMap.class);
        out.writeByte(tag.getEnum().ordinal());
        out.writeUTF("");
        // Starting at 16 allows 16 levels of nesting below the root: a value at level 17 gets
        // depth -1 and throws IllegalArgumentException.
        writeValue(row, tag, 16);
    }
}
