// Stands in for Guava's UnmodifiableListIterator under its shortened name: reads through a list iterator and refuses changes.
package g9;

import java.util.ListIterator;

/**
 * Passes every read to the wrapped iterator, while Guava's class is abstract and leaves reads to
 * its subclasses.
 */
public final class g0_2 implements ListIterator {
    private final ListIterator delegate;

    g0_2(ListIterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return delegate.next();
    }

    @Override
    public boolean hasPrevious() {
        return delegate.hasPrevious();
    }

    @Override
    public Object previous() {
        return delegate.previous();
    }

    @Override
    public int nextIndex() {
        return delegate.nextIndex();
    }

    @Override
    public int previousIndex() {
        return delegate.previousIndex();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object o) {
        throw new UnsupportedOperationException();
    }
}
