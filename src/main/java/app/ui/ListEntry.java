package app.ui;

/**
 * One keyed row of a list: rows with the same key are the same item, equal values the same
 * contents.
 */
public final class ListEntry {
    public final String key;
    public final Object value;

    public ListEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
