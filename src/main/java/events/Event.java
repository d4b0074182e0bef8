package events;

/** A value posted once through a LiveData, such as an error message for a form field. */
public final class Event {
    public final Object content;

    public Event(Object content) {
        this.content = content;
    }
}
