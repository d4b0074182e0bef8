// Stands in for Guava's SingletonImmutableSet under its shortened name.
package g9;

import java.util.Collections;
import java.util.Iterator;

public final class r1_2 extends p0_2 {
    final Object element;

    public r1_2(Object element) {
        this.element = java.util.Objects.requireNonNull(element);
    }

    @Override
    public Iterator iterator() {
        return Collections.singleton(element).iterator();
    }

    @Override
    public int size() {
        return 1;
    }
}
