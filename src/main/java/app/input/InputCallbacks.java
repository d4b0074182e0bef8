package app.input;

/** What the input box's attachments indicator reports to. */
public interface InputCallbacks {
}
