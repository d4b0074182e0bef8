package app.datastore;

public final class InvalidIndex extends IndexedResult {
    /**
     * Shared instance with index -1; other instances may carry any index.
     */
    public static final InvalidIndex INVALID = new InvalidIndex(-1);

    public InvalidIndex(int index) {
        super(index);
    }
}
