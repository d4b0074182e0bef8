package app.util;

/**
 * An open-addressing hash set of non-null items, as RxJava's composite keeps its members. The owner
 * sizes table, mask and threshold before the first add; lookups probe linearly from the mixed hash.
 */
public final class ObjectHashSet {
    public Object[] table;
    public int mask;
    public int threshold;
    public int size;

    /** The start slot of an item; callers that probe the table themselves use the same mix. */
    static int mix(int x) {
        int h = x * -1640531527;
        return h ^ (h >>> 16);
    }

    /** Adds the item unless an equal one is present; the table doubles once the load passes 0.75. */
    public boolean add(Object value) {
        Object[] a = table;
        int m = mask;
        int pos = mix(value.hashCode()) & m;
        Object curr = a[pos];
        while (curr != null) {
            if (curr.equals(value)) {
                return false;
            }
            pos = (pos + 1) & m;
            curr = a[pos];
        }
        a[pos] = value;
        if (++size >= threshold) {
            rehash();
        }
        return true;
    }

    /** Empties the slot and moves later entries of the same probe run back, so lookups still find them. */
    public boolean removeAt(int pos, int m, Object[] a) {
        size--;
        int last;
        int slot;
        Object curr;
        for (;;) {
            last = pos;
            pos = (pos + 1) & m;
            for (;;) {
                curr = a[pos];
                if (curr == null) {
                    a[last] = null;
                    return true;
                }
                slot = mix(curr.hashCode()) & m;
                if (last <= pos ? (last >= slot || slot > pos) : (last >= slot && slot > pos)) {
                    break;
                }
                pos = (pos + 1) & m;
            }
            a[last] = curr;
        }
    }

    private void rehash() {
        Object[] a = table;
        int i = a.length;
        int newCap = i << 1;
        int m = newCap - 1;
        Object[] b = new Object[newCap];
        for (int j = size; j-- != 0; ) {
            while (a[--i] == null) { }
            int pos = mix(a[i].hashCode()) & m;
            while (b[pos] != null) {
                pos = (pos + 1) & m;
            }
            b[pos] = a[i];
        }
        mask = m;
        threshold = (int) (newCap * 0.75f);
        table = b;
    }
}
