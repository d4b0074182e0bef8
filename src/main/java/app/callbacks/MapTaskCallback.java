package app.callbacks;

/**
 * Told once the map has finished loading; the map hands it on from its loaded callback.
 */
public interface MapTaskCallback {
    void onDone();
}
