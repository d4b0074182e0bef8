// Stands in for Guava's AbstractFuture (the future whose value, listeners and waiters its atomic helper swaps) under another name; only its type is used here.
package futures;

public abstract class ValueComparator {
}
