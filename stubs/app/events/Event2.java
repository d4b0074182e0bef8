// Stands in for a library's message object delivered to a waiting handler.
package app.events;

public class Event2 {
}
