package app.event;

/**
 * Takes one value that an event hands over (a changed value, a loaded item, a finished step).
 */
public interface EventHandler {
    void invoke(Object value);
}
