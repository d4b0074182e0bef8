// Stands in for Guava's index preconditions under another name; Guava's Preconditions do the checks.
package app.checks;

import com.google.common.base.Preconditions;

public final class IndexChecks {
    private IndexChecks() {
    }

    /** Fails unless 0 <= from <= to <= size. */
    public static void checkRange(int from, int to, int size) {
        Preconditions.checkPositionIndexes(from, to, size);
    }

    /** Fails unless 0 <= index < size; returns the index. */
    public static int checkIndex(int index, int size) {
        return Preconditions.checkElementIndex(index, size);
    }

    /** The message for a position outside 0..size, as Guava words it. */
    public static String indexMessage(int index, int size, String desc) {
        if (index < 0) {
            return String.format("%s (%s) must not be negative", desc, index);
        }
        return String.format("%s (%s) must not be greater than size (%s)", desc, index, size);
    }
}
