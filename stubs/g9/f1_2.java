// Stands in for Guava's RegularImmutableList under its shortened name: t the size.
package g9;

import java.util.AbstractList;

public final class f1_2 extends AbstractList {
    static final f1_2 EMPTY = new f1_2(new Object[0], 0);

    final Object[] array;
    public final int t;

    f1_2(Object[] array, int size) {
        this.array = array;
        this.t = size;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= t) {
            throw new IndexOutOfBoundsException("index " + index + " out of size " + t);
        }
        return array[index];
    }

    @Override
    public int size() {
        return t;
    }

    @Override
    public g0_2 listIterator(int index) {
        return new g0_2(super.listIterator(index));
    }
}
