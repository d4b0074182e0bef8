package app.util;

import java.util.AbstractCollection;
import java.util.Collection;

/**
 * Base of the immutable collections: every change throws, and a collection backed by an array can
 * hand out that array with the range it uses.
 */
public abstract class AbstractImmutableCollection<E> extends AbstractCollection<E> {

    /** Copies the elements into dst from index 0 and gives how many were copied. */
    public abstract int copyIntoArray(Object[] dst);

    /** True when this is a view over part of a larger collection. */
    public abstract boolean isPartialView();

    /** The backing array, or null when there is none. */
    public Object[] internalArray() {
        return null;
    }

    public int internalOffset() {
        throw new UnsupportedOperationException();
    }

    public int internalEnd() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
