/*
 * Static helpers: lookups from small ints to names, thin wrappers over ConcurrentSkipListMap and
 * StringBuilder, a SharedPreferences read, and a codec for LevelDB VersionEdit records. In the
 * codec, writeField and readField dispatch on a field number to one writer and one reader per
 * VersionEdit field. Each writer emits a varint wire number from fieldTag and then the payload.
 * Each reader consumes only the payload, so its caller has already read the wire number. A field's
 * reader and writer handle the same sequence of varints and byte runs.
 */
package codec;


import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import org.iq80.leveldb.impl.FileMetaData;
import org.iq80.leveldb.impl.InternalKey;
import org.iq80.leveldb.impl.VersionEdit;
import org.iq80.leveldb.util.Slice;
import org.iq80.leveldb.util.SliceInput;
import org.iq80.leveldb.util.SliceOutput;
import org.iq80.leveldb.util.Slices;
import org.iq80.leveldb.util.VariableLengthQuantity;

public abstract class FieldCodec {

    /**
     * Removes the key only while it still maps to exactly this value, so a newer mapping under an
     * equal key stays in place.
     */
    public static void removeIntRef(ConcurrentSkipListMap map, IntWeakRef key, IntWeakRef value) {
        map.remove(key, value);
    }

    /**
     * Numbers 1 to 6 map to names; any other value throws NullPointerException, because throwing
     * null does so.
     */
    public static String frameOpcodeName(int opcode) {
        switch (opcode) {
            case 1: return "CONTINUOUS";
            case 2: return "TEXT";
            case 3: return "BINARY";
            case 4: return "PING";
            case 5: return "PONG";
            case 6: return "CLOSING";
            default: throw null;
        }
    }

    /**
     * Uses the same table as frameOpcodeName, but an unknown number returns the four-letter string
     * "null", not a null reference.
     */
    public static String frameOpcodeNameOrNull(int opcode) {
        switch (opcode) {
            case 1: return "CONTINUOUS";
            case 2: return "TEXT";
            case 3: return "BINARY";
            case 4: return "PING";
            case 5: return "PONG";
            case 6: return "CLOSING";
            default: return "null";
        }
    }

    /**
     * Maps 0 to 1 and 1 to 2; any other value fails with a message such as "Unknown persistentId
     * 7", built by concatLong.
     */
    public static int decodePersistentId(int persistentId) {
        switch (persistentId) {
            case 0: return 1;
            case 1: return 2;
            default: throw new IllegalArgumentException(concatLong(persistentId, "Unknown persistentId "));
        }
    }

    public static String compressionName(int compression) {
        switch (compression) {
            case 1: return "NONE";
            case 2: return "SNAPPY";
            default: return "null";
        }
    }

    public static String recordTypeName(int type) {
        switch (type) {
            case 1: return "DELETION";
            case 2: return "VALUE";
            default: return "null";
        }
    }

    /**
     * Names cover 1 to 7; 0, 8 and negative values return the text "null".
     */
    public static String internalTableName(int table) {
        switch (table) {
            case 1: return "LOG";
            case 2: return "DB_LOCK";
            case 3: return "TABLE";
            case 4: return "DESCRIPTOR";
            case 5: return "CURRENT";
            case 6: return "TEMP";
            case 7: return "INFO_LOG";
            default: return "null";
        }
    }

    // Maps a field ordinal to its wire field number.
    public static int fieldTag(int number) {
        // Ordinals 1 and 2 keep their number, 3 becomes 9, and 4 to 8 each drop by one (5 gives 4,
        // 8 gives 7); any other value throws NullPointerException.
        switch (number) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 9;
            case 4: return 3;
            case 5: return 4;
            case 6: return 5;
            case 7: return 6;
            case 8: return 7;
            default: throw null;
        }
    }

    /**
     * Numbers 1 to 7 each pick one field's writer, and every other number, 8 included, writes the
     * new-file entries. A writer whose field is absent writes nothing.
     */
    public static void writeField(int number, SliceOutput writer, VersionEdit record) {
        switch (number) {
            case 1: writeStringField(number, writer, record); break;
            case 2: writeLongFieldA(number, writer, record); break;
            case 3: writeLongFieldB(number, writer, record); break;
            case 4: writeLongFieldC(number, writer, record); break;
            case 5: writeLongFieldD(number, writer, record); break;
            case 6: writeMapField(number, writer, record); break;
            case 7: writeLongMapField(number, writer, record); break;
            default: writeRangeMapField(number, writer, record); break;
        }
    }

    /**
     * The switch uses writeField's ordinals, not the wire numbers from fieldTag: the previous log
     * number is written as 9 but read by case 3. So the tag passed in must already be an ordinal,
     * and any value not matched reads a new-file entry.
     */
    public static void readField(int tag, SliceInput reader, VersionEdit record) {
        switch (tag) {
            case 1: readStringField(tag, reader, record); break;
            case 2: readLongFieldA(tag, reader, record); break;
            case 3: readLongFieldB(tag, reader, record); break;
            case 4: readLongFieldC(tag, reader, record); break;
            case 5: readLongFieldD(tag, reader, record); break;
            case 6: readMapField(tag, reader, record); break;
            case 7: readLongMapField(tag, reader, record); break;
            default: readRangeMapField(tag, reader, record); break;
        }
    }

    /**
     * Reads a varint byte count, then that many bytes decoded as UTF-8; a negative count makes the
     * array allocation throw NegativeArraySizeException.
     */
    public static final void readStringField(int tag, SliceInput reader, VersionEdit record) {
        int length = VariableLengthQuantity.readVariableLengthInt(reader);
        byte[] bytes = new byte[length];
        reader.readBytes(bytes, 0, length);
        record.setComparatorName(new String(bytes, StandardCharsets.UTF_8));
    }

    /**
     * Each of the four long readers reads one varint long and hands it to its own VersionEdit
     * setter; none of them uses the tag argument.
     */
    public static final void readLongFieldA(int tag, SliceInput reader, VersionEdit record) {
        record.setLogNumber(VariableLengthQuantity.readVariableLengthLong(reader));
    }

    public static final void readLongFieldB(int tag, SliceInput reader, VersionEdit record) {
        record.setPreviousLogNumber(VariableLengthQuantity.readVariableLengthLong(reader));
    }

    public static final void readLongFieldC(int tag, SliceInput reader, VersionEdit record) {
        record.setNextFileNumber(VariableLengthQuantity.readVariableLengthLong(reader));
    }

    public static final void readLongFieldD(int tag, SliceInput reader, VersionEdit record) {
        record.setLastSequenceNumber(VariableLengthQuantity.readVariableLengthLong(reader));
    }

    /**
     * Writes wire number 1, the UTF-8 byte count, then the bytes; the count is of encoded bytes,
     * not characters, so "é" counts as 2.
     */
    public static final void writeStringField(int number, SliceOutput writer, VersionEdit record) {
        String text = record.getComparatorName();
        // A null comparator name writes nothing, not even the wire number.
        if (text == null) return;
        VariableLengthQuantity.writeVariableLengthInt(fieldTag(1), writer);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        VariableLengthQuantity.writeVariableLengthInt(bytes.length, writer);
        writer.writeBytes(bytes, 0, bytes.length);
    }

    /**
     * Writes wire number 2, then the log number as a varint long; the three writers after this one
     * have the same shape, with wire numbers 9, 3 and 4.
     */
    public static final void writeLongFieldA(int number, SliceOutput writer, VersionEdit record) {
        Long value = record.getLogNumber();
        if (value == null) return;
        VariableLengthQuantity.writeVariableLengthInt(fieldTag(2), writer);
        VariableLengthQuantity.writeVariableLengthLong(value, writer);
    }

    public static final void writeLongFieldB(int number, SliceOutput writer, VersionEdit record) {
        Long value = record.getPreviousLogNumber();
        if (value == null) return;
        VariableLengthQuantity.writeVariableLengthInt(fieldTag(3), writer);
        VariableLengthQuantity.writeVariableLengthLong(value, writer);
    }

    public static final void writeLongFieldC(int number, SliceOutput writer, VersionEdit record) {
        Long value = record.getNextFileNumber();
        if (value == null) return;
        VariableLengthQuantity.writeVariableLengthInt(fieldTag(4), writer);
        VariableLengthQuantity.writeVariableLengthLong(value, writer);
    }

    public static final void writeLongFieldD(int number, SliceOutput writer, VersionEdit record) {
        Long value = record.getLastSequenceNumber();
        if (value == null) return;
        VariableLengthQuantity.writeVariableLengthInt(fieldTag(5), writer);
        VariableLengthQuantity.writeVariableLengthLong(value, writer);
    }

    /**
     * Reads a varint integer key and a length-prefixed encoded key, and stores them through
     * setCompactPointer.
     */
    public static final void readMapField(int tag, SliceInput reader, VersionEdit record) {
        Integer key = VariableLengthQuantity.readVariableLengthInt(reader);
        InternalKey val = new InternalKey(Slices.readLengthPrefixedBytes(reader));
        record.setCompactPointer(key, val);
    }

    /**
     * Writes one record per map entry: wire number 5, the integer key, the byte count of the
     * encoded InternalKey, then its bytes. An empty map writes nothing.
     */
    public static final void writeMapField(int number, SliceOutput writer, VersionEdit record) {
        for (Map.Entry<Integer, InternalKey> entry : record.getCompactPointers().entrySet()) {
            VariableLengthQuantity.writeVariableLengthInt(fieldTag(6), writer);
            VariableLengthQuantity.writeVariableLengthInt(entry.getKey(), writer);
            Slice val = entry.getValue().encode();
            int size = val.length();
            VariableLengthQuantity.writeVariableLengthInt(size, writer);
            writer.writeBytes(val, 0, size);
        }
    }

    /**
     * Reads an integer and a varint long and passes both to deleteFile, which reverses
     * writeLongMapField.
     */
    public static final void readLongMapField(int tag, SliceInput reader, VersionEdit record) {
        Integer key = VariableLengthQuantity.readVariableLengthInt(reader);
        Long val = VariableLengthQuantity.readVariableLengthLong(reader);
        record.deleteFile(key, val);
    }

    /**
     * Each entry becomes its own record: wire number 6, the integer key, then the long value.
     */
    public static final void writeLongMapField(int number, SliceOutput writer, VersionEdit record) {
        for (Map.Entry<Integer, Long> entry : record.getDeletedFiles().entries()) {
            VariableLengthQuantity.writeVariableLengthInt(fieldTag(7), writer);
            VariableLengthQuantity.writeVariableLengthInt(entry.getKey(), writer);
            VariableLengthQuantity.writeVariableLengthLong(entry.getValue(), writer);
        }
    }

    /**
     * Reads in writeRangeMapField's order: integer key, file number, file size, smallest key, then
     * largest key. The two longs go to FileMetaData's constructor in that order.
     */
    public static final void readRangeMapField(int number, SliceInput reader, VersionEdit record) {
        int key = VariableLengthQuantity.readVariableLengthInt(reader);
        long l = VariableLengthQuantity.readVariableLengthLong(reader);
        long l2 = VariableLengthQuantity.readVariableLengthLong(reader);
        InternalKey vb0 = new InternalKey(Slices.readLengthPrefixedBytes(reader));
        InternalKey vb1 = new InternalKey(Slices.readLengthPrefixedBytes(reader));
        FileMetaData rr = new FileMetaData(l, l2, vb0, vb1);
        record.addFile(key, rr);
    }

    public static final void writeRangeMapField(int number, SliceOutput writer, VersionEdit record) {
        // Each entry writes wire number 7 before its integer key and its file metadata. The
        // smallest and largest keys are each written as a byte count followed by the encoded
        // bytes.
        for (Map.Entry<Integer, FileMetaData> entry : record.getNewFiles().entries()) {
            VariableLengthQuantity.writeVariableLengthInt(fieldTag(8), writer);
            VariableLengthQuantity.writeVariableLengthInt(entry.getKey(), writer);
            FileMetaData rr = entry.getValue();
            VariableLengthQuantity.writeVariableLengthLong(rr.getNumber(), writer);
            VariableLengthQuantity.writeVariableLengthLong(rr.getFileSize(), writer);
            Slice bs = rr.getSmallest().encode();
            int size = bs.length();
            VariableLengthQuantity.writeVariableLengthInt(size, writer);
            writer.writeBytes(bs, 0, size);
            bs = rr.getLargest().encode();
            size = bs.length();
            VariableLengthQuantity.writeVariableLengthInt(size, writer);
            writer.writeBytes(bs, 0, size);
        }
    }

    /**
     * Names cover 1 to 8; any other value returns the text "null".
     */
    public static String dimensionTypeName(int type) {
        switch (type) {
            case 1: return "UNKNOWN";
            case 2: return "HORIZONTAL_DIMENSION";
            case 3: return "VERTICAL_DIMENSION";
            case 4: return "LEFT";
            case 5: return "RIGHT";
            case 6: return "TOP";
            case 7: return "BOTTOM";
            case 8: return "BASELINE";
            default: return "null";
        }
    }

    /**
     * Names cover 1 to 9; any other value throws NullPointerException instead of returning text.
     */
    public static String constraintSideName(int side) {
        switch (side) {
            case 1: return "NONE";
            case 2: return "LEFT";
            case 3: return "TOP";
            case 4: return "RIGHT";
            case 5: return "BOTTOM";
            case 6: return "BASELINE";
            case 7: return "CENTER";
            case 8: return "CENTER_X";
            case 9: return "CENTER_Y";
            default: throw null;
        }
    }

    /**
     * Returns the value already mapped to an equal key, or stores val and returns null when there
     * was none.
     */
    public static Object putIfAbsentInt(ConcurrentSkipListMap map, IntWeakRef key, IntWeakRef val) {
        return map.putIfAbsent(key, val);
    }

    /**
     * Float counterparts of the IntWeakRef wrappers, with the same conditional remove and
     * put-if-absent behaviour.
     */
    public static void removeFloatRef(ConcurrentSkipListMap map, FloatWeakRef key, FloatWeakRef val) {
        map.remove(key, val);
    }

    public static Object putIfAbsentFloat(ConcurrentSkipListMap map, FloatWeakRef key, FloatWeakRef val) {
        return map.putIfAbsent(key, val);
    }

    /**
     * The string comes first: concatLong(42, "id ") returns "id 42".
     */
    public static String concatLong(long a, String b) {
        return new StringBuilder(b).append(a).toString();
    }

    /**
     * Appends to b a single entry, led by a space, with the RecyclerView's text, adapter, layout
     * manager and context, then returns all of b's content, not only what was added.
     */
    public static String appendViewText(RecyclerView a, StringBuilder b) {
        b.append(" " + a.toString() + ", adapter:" + a.getAdapter() + ", layout:" + a.getLayoutManager() + ", context:" + a.getContext());
        return b.toString();
    }

    /**
     * The builder keeps b and c after the call, and the return value is its full content.
     */
    public static String appendBoth(StringBuilder a, String b, String c) {
        a.append(b);
        a.append(c);
        return a.toString();
    }

    public static String joinStrings(String a, String b) {
        return a + b;
    }

    /**
     * Reads key from the named preferences file opened with mode and returns def when the key is
     * absent; MainApplication.instance must be set before the call.
     */
    public static boolean readBooleanPref(int mode, String name, String key, boolean def) {
        return com.quatetix.box.MainApplication.instance
                      .getSharedPreferences(name, mode)
                      .getBoolean(key, def);
    }

    public static String appendStrings(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }
}
