package app.dispatch2;

/**
 * Re-checks a form when one of its fields is edited.
 */
public interface InputChangedListener extends AvailabilitiesAdapter {
    void onInputChanged();

    @Override
    default void onTextEdited() {
        onInputChanged();
    }
}
