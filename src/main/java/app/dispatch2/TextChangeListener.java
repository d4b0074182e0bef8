package app.dispatch2;

/**
 * Told when a field's text has changed.
 */
public interface TextChangeListener extends AvailabilitiesAdapter {
    void onTextChanged();

    @Override
    default void onTextEdited() {
        onTextChanged();
    }
}
