// Stands in for Guava's RegularImmutableSet under its shortened name: z the empty set.
package g9;

import java.util.Arrays;
import java.util.Iterator;

public final class l1_2 extends p0_2 {
    public static final l1_2 z = new l1_2(new Object[0]);

    final Object[] elements;

    l1_2(Object[] elements) {
        this.elements = elements;
    }

    @Override
    public Iterator iterator() {
        return Arrays.asList(elements).iterator();
    }

    @Override
    public int size() {
        return elements.length;
    }
}
