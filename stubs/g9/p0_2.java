// Stands in for Guava's ImmutableSet under its shortened name: h is construct(n, elements); s the largest hash table size.
package g9;

import java.util.AbstractSet;
import java.util.LinkedHashSet;
import java.util.Objects;

public abstract class p0_2 extends AbstractSet {
    public static final int s = 1 << 30;

    /** The set of the first n elements, without repeats, in first-seen order. */
    public static p0_2 h(int n, Object[] elements) {
        LinkedHashSet set = new LinkedHashSet();
        for (int i = 0; i < n; i++) {
            set.add(Objects.requireNonNull(elements[i], "at index " + i));
        }
        if (set.isEmpty()) {
            return l1_2.z;
        }
        if (set.size() == 1) {
            return new r1_2(set.iterator().next());
        }
        return new l1_2(set.toArray());
    }
}
