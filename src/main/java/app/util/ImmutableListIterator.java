/*
 * Walks an ImmutableList in both directions with a cursor that sits between elements. index is the
 * position of the element next() will return and ranges from 0 to size. The size is read once at
 * construction.
 */
package app.util;

import app.checks.IndexChecks;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A ListIterator whose contents will never be modified.
 */
public final class ImmutableListIterator<E> implements ListIterator<E> {

  public int index = 0;
  public final ImmutableList<E> list;
  public final int size;

  public ImmutableListIterator(ImmutableList<E> list, int start) {
    int size = list.size();
    // start may equal size, which places the cursor after the last element so only previous() can
    // return anything.
    if (start < 0 || start > size) {
      throw new IndexOutOfBoundsException(
          IndexChecks.indexMessage(start, size, "index"));
    }
    this.size = size;
    this.index = start;
    this.list = list;
  }

  @Override
  public void add(E e) {
    throw new UnsupportedOperationException();
  }

  public E elementAt(int i) {
    return list.get(i);
  }

  @Override
  public boolean hasNext() {
    return index < size;
  }

  @Override
  public boolean hasPrevious() {
    return index > 0;
  }

  @Override
  public E next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // next returns the element at the cursor and then advances, while previous steps back first
    // and returns that element. On [a, b] starting at index 1, next() gives b and leaves index 2,
    // and previous() then gives b again and leaves index 1.
    return elementAt(index++);
  }

  @Override
  public int nextIndex() {
    return index;
  }

  @Override
  public E previous() {
    if (!hasPrevious()) {
      throw new NoSuchElementException();
    }
    return elementAt(--index);
  }

  @Override
  public int previousIndex() {
    return index - 1;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void set(E e) {
    throw new UnsupportedOperationException();
  }
}
