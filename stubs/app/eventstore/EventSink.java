// Stands in for Google datatransport's EventStore interface (not served) under the name the code uses.
package app.eventstore;

public interface EventSink {
}
