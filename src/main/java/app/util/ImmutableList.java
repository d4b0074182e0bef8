/*
 * A base for read-only, random-access lists. Subclasses supply size() and get(i), and contains,
 * indexOf, lastIndexOf, equals, hashCode, copyIntoArray and iteration are all built on those two.
 * The index-based add and addAll, remove(int) and set always throw UnsupportedOperationException.
 * subList returns the list itself, the shared RegularImmutableList.EMPTY, or an ImmutableSubList
 * view, and every empty list hands out the one shared EMPTY_ITERATOR.
 */
package app.util;

import app.checks.IndexChecks;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList<E>
    extends AbstractImmutableCollection<E>
    implements List<E>, RandomAccess {
    /**
     * With size 0, hasNext and hasPrevious are always false, so this one iterator serves every
     * empty list. It holds its own empty list: RegularImmutableList.EMPTY is still null here when
     * RegularImmutableList is the class loaded first.
     */
    public static final ImmutableListIterator<Object> EMPTY_ITERATOR =
            new ImmutableListIterator<Object>(new RegularImmutableList<>(0, new Object[0]), 0);

    @Override
    public final void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, final Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(final Object object) {
        // A null argument is never found, because indexOf returns -1 for null.
        return indexOf(object) >= 0;
    }

    @Override
    public int copyIntoArray(final Object[] dst) {
        int size = size();
        for (int i = 0; i < size; ++i) {
            dst[i] = get(i);
        }
        return size;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Any List of equal elements in the same order counts as equal, not just another
        // ImmutableList.
        if (!(obj instanceof List)) {
            return false;
        }
        final List<?> other = (List<?>) obj;
        int size = size();
        if (size != other.size()) {
            return false;
        }

        // A RandomAccess list is compared by index. Any other list is walked with iterators, so a
        // linked list is not indexed once per element.
        if (other instanceof RandomAccess) {
            for (int i = 0; i < size; ++i) {
                Object currentOne = get(i);
                Object otherOne = other.get(i);
                // Elements match when they are the same reference or when equals returns true; a
                // null element matches only another null.
                if (!(currentOne == otherOne ||
                        (currentOne != null && currentOne.equals(otherOne)))) {
                    return false;
                }
            }
            return true;
        }

        ListIterator<?> currentOneItr = listIterator(0);
        Iterator<?> otherOneItr = other.iterator();
        while (currentOneItr.hasNext()) {
            if (!otherOneItr.hasNext()) {
                return false;
            }

            Object currentOne = currentOneItr.next();
            Object otherOne = otherOneItr.next();
            if (!(currentOne == otherOne ||
                    (currentOne != null && currentOne.equals(otherOne)))) {
                return false;
            }
        }

        // After every element here has matched, the result is true only if the other list has no
        // elements left.
        return !otherOneItr.hasNext();
    }

    @Override
    public ImmutableList<E> subList(int fromIndex, int toIndex) {
        IndexChecks.checkRange(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        // For example, on a 5-element list, subList(0, 5) returns this, subList(2, 2) returns the
        // shared empty list, and subList(1, 3) returns a view with offset 1 and length 2.
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            @SuppressWarnings("unchecked") // the empty list holds no elements
                    ImmutableList<E> empty = (ImmutableList<E>) (ImmutableList<?>) RegularImmutableList.EMPTY;
            return empty;
        }
        return new ImmutableSubList<>(this, fromIndex, length);
    }

    @Override
    public final ImmutableListIterator<E> listIterator(int index) {
        int size = size();
        // index may equal size, which puts the cursor after the last element.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(
                    IndexChecks.indexMessage(index, size, "index"));
        }
        // Here index must be 0, so the shared iterator, starting at 0, matches the request.
        if (isEmpty()) {
            @SuppressWarnings("unchecked") // allow this cast
                    ImmutableListIterator<E> emptyItr = (ImmutableListIterator<E>) EMPTY_ITERATOR;
            return emptyItr;
        }
        return new ImmutableListIterator<>(this, index);
    }

    @Override
    public final int hashCode() {
        int result = 1;
        int size = size();
        for (int i = 0; i < size; ++i) {
            // This uses the List.hashCode formula, so lists that are equal hash alike; for [a] the
            // result is 31 * 1 + a.hashCode(). It relies on no element being null.
            result = 31 * result + get(i).hashCode();
        }
        return result;
    }

    @Override
    public final int indexOf(final Object o) {
        // A null argument returns -1 without scanning.
        if (o == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; ++i) {
            if (o.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final ImmutableListIterator<E> iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(final Object o) {
        if (o == null) {
            return -1;
        }
        // The scan starts from the end, so the last matching index is returned.
        for (int i = size() - 1; i >= 0; --i) {
            if (o.equals(get(i))) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public final ListIterator<E> listIterator() {
        return listIterator(0);
    }

    @Override
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final E set(int index, E element) {
        throw new UnsupportedOperationException();
    }
}
