// Stands in for Guava's AbstractFuture.Listener (one listener with its executor, in the future's stack) under another name; only its type is used here.
package futures;

public final class Range {
}
