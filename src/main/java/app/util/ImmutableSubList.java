/*
 * A read-only window of length elements starting at offset in another ImmutableList. Reads are
 * checked against length and shifted by offset, and the constructor copies no elements.
 */
package app.util;

import app.checks.IndexChecks;

public final class ImmutableSubList<E> extends ImmutableList<E> {

  public final ImmutableList<E> original;
  public final transient int offset;
  public final transient int length;

  public ImmutableSubList(ImmutableList<E> original, int offset, int length) {
    super();
    this.original = original;
    this.offset = offset;
    this.length = length;
  }

  @Override
  public boolean isPartialView() {
    return true;
  }

  @Override
  public Object[] internalArray() {
    return original.internalArray();
  }

  @Override
  public int internalOffset() {
    // Positions in the backing array add this view's offset to the outer list's offset; the end
    // adds length on top.
    return original.internalOffset() + offset;
  }

  @Override
  public int internalEnd() {
    return original.internalOffset() + offset + length;
  }

  @Override
  public ImmutableList<E> subList(int fromIndex, int toIndex) {
    IndexChecks.checkRange(fromIndex, toIndex, length);
    // Bounds are checked against this view and then shifted, so a view of a view points straight
    // at the outer list. With offset 2, subList(1, 3) asks the outer list for 3 to 5.
    return original.subList(fromIndex + offset, toIndex + offset);
  }

  @Override
  public E get(int index) {
    IndexChecks.checkIndex(index, length);
    // With offset 2, get(0) reads original.get(2).
    return original.get(index + offset);
  }

  @Override
  public int size() {
    return length;
  }
}
