package dispatch;

/** Told when a validated text field has been emptied, so its state can be reset. */
public interface ValidationCallback {
    void onFieldCleared();
}
