// Stands in for Google datatransport's SQLiteEventStore.Function (not served) under its shortened name: work run against the store's database.
package j5;

public interface f_2<T, U> {
    U apply(T value) throws Throwable;
}
