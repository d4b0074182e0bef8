package dispatch;

/** A form part whose shown error can be cleared, for example once its field is edited. */
public interface ErrorClearable extends app.dispatch2.AvailabilitiesAdapter {
    void clearError();

    @Override
    default void onTextEdited() {
        clearError();
    }
}
