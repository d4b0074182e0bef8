// Stands in for Google datatransport's SQLiteEventStore.Function (not served) under the name the code uses: work run on the event store's database.
package app.eventstore;

public interface Executable {
    Object apply(Object database);
}
