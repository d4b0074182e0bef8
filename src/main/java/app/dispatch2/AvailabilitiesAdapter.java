package app.dispatch2;

/**
 * Told by {@link SearchTextWatcher} when the user edits a field's text after it was last checked.
 */
public interface AvailabilitiesAdapter {
    void onTextEdited();
}
