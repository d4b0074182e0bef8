// Stands in for Guava's AbstractFuture.Waiter (one thread blocked in get, in the future's stack) under another name; only its type is used here.
package futures;

public final class Record {
}
