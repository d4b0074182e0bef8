/*
 * An ImmutableList backed by an array of which only the first length slots are used. get reads a
 * slot after checking the index, and copyIntoArray copies those slots in one block. EMPTY is the
 * shared list of zero elements.
 */
package app.util;

import app.checks.IndexChecks;

import java.util.Objects;

public final class RegularImmutableList<E> extends ImmutableList<E> {

    public static final RegularImmutableList<Object> EMPTY = new RegularImmutableList<>(0, new Object[0]);
    /**
     * array may be longer than length, and slots from length onward are never read.
     */
    public final transient Object[] array;
    public final transient int length;

    public RegularImmutableList(int length, Object[] array) {
        this.array = array;
        this.length = length;
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    @Override
    public Object[] internalArray() {
        return array;
    }

    @Override
    public int internalOffset() {
        return 0;
    }

    @Override
    public int internalEnd() {
        return length;
    }

    @Override
    public int copyIntoArray(Object[] dst) {
        System.arraycopy(array, 0, dst, 0, this.length);
        return this.length;
    }

    @Override
    @SuppressWarnings("unchecked") //array elements are instances of E
    public E get(final int index) {
        IndexChecks.checkIndex(index, length);
        Object ret = array[index];
        // A null slot makes get throw NullPointerException. Every element read through get is
        // therefore non-null, which the null handling in ImmutableList relies on.
        return (E) Objects.requireNonNull(ret);
    }

    @Override
    public int size() {
        return length;
    }
}
