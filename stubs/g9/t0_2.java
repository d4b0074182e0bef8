// Stands in for Guava's Iterators.PeekingImpl under its shortened name: q the iterator, r whether an element has been peeked, s the peeked element.
package g9;

import java.util.Iterator;

public final class t0_2 implements Iterator {
    public final Iterator q;
    public boolean r;
    public Object s;

    public t0_2(Iterator iterator) {
        this.q = iterator;
    }

    @Override
    public boolean hasNext() {
        return r || q.hasNext();
    }

    @Override
    public Object next() {
        if (!r) {
            return q.next();
        }
        Object result = s;
        r = false;
        s = null;
        return result;
    }

    @Override
    public void remove() {
        if (r) {
            throw new IllegalStateException("Can't remove after you've peeked at next");
        }
        q.remove();
    }
}
