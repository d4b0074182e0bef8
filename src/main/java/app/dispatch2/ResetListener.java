package app.dispatch2;

/**
 * Clears a field's error once its text is edited.
 */
public interface ResetListener extends AvailabilitiesAdapter {
    void onReset();

    @Override
    default void onTextEdited() {
        onReset();
    }
}
