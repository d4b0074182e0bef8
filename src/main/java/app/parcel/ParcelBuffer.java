/*
 * Reads and writes a Parcel as a sequence of fields, each laid out as an int total size, an int
 * field id, then the payload. startField writes the header of a new field and back-fills the size
 * of the previous one. skipToField walks those headers forward from position until it reaches the
 * wanted id. openNested creates a child buffer over part of the same Parcel that shares this
 * buffer's three caches.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import collections.CompactMap;


public final class ParcelBuffer extends BaseParcel {
    public final int start;
    public final int end;
    /**
     * -1 means no field has been started yet, so the next startField has no earlier size to patch.
     */
    public int lastKey = -1;
    public final Parcel parcel;
    public int position;
    public final String prefix;
    public final SparseIntArray offsets = new SparseIntArray();
    /**
     * Id of the field whose header was read last; -1 before the first header, and its string form
     * "-1" sorts before any non-negative id.
     */
    public int currentKey = -1;

    /**
     * Starts at the parcel's current position, ends at its data size, and uses an empty prefix
     * with fresh caches.
     */
    public ParcelBuffer(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CompactMap(0), new CompactMap(0), new CompactMap(0));
    }

    @Override
    public final ParcelBuffer openNested() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int limit = this.position;
        // A position still equal to start means no header has been read yet, so the child may run
        // to this buffer's end. Otherwise it stops at the next unread field.
        if (limit == this.start) {
            limit = this.end;
        }
        String prefix2 = this.prefix;
        return new ParcelBuffer(parcel, dataPosition, limit, a0.h_2.concat(new StringBuilder(), prefix2, "  "), this.readCache, this.writeCache, this.classCache);
    }

    @Override
    public final boolean skipToField(int fieldId) {
        while (true) {
            int pos = this.position;
            int limit = this.end;
            if (pos < limit) {
                int key = this.currentKey;
                if (key == fieldId) {
                    return true;
                }
                // stop once past the requested id in string order
                if (String.valueOf(key).compareTo(String.valueOf(fieldId)) > 0) {
                    return false;
                }
                int fieldStart = this.position;
                Parcel parcel = this.parcel;
                parcel.setDataPosition(fieldStart);
                // The stored size counts from the size int itself, so adding it to position lands
                // on the next header. Example: a header at 100 with size 40 moves position to 140.
                int readInt = parcel.readInt();
                this.currentKey = parcel.readInt();
                this.position += readInt;
            } else {
                // Once the range is used up, only the last header read can still match.
                return this.currentKey == fieldId;
            }
        }
    }

    @Override
    public final void startField(int fieldId) {
        int previousKey = this.lastKey;
        SparseIntArray sparseIntArray = this.offsets;
        Parcel parcel = this.parcel;
        if (previousKey >= 0) {
            // write the size of the previous field into its header
            int offset = sparseIntArray.get(previousKey);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(offset);
            parcel.writeInt(dataPosition - offset);
            parcel.setDataPosition(dataPosition);
        }
        this.lastKey = fieldId;
        // The header offset is remembered by id for the later back-patch, then the header is
        // written with a zero size placeholder.
        sparseIntArray.put(fieldId, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }

    public ParcelBuffer(Parcel parcel, int start, int end, String prefix, CompactMap readCache, CompactMap writeCache, CompactMap classCache) {
        super(readCache, writeCache, classCache);
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = start;
        this.prefix = prefix;
    }
}
