package app.datastore;

/**
 * Base for results that carry a position; subclasses add a value or a marker.
 */
public abstract class IndexedResult {
    public final int index;

    public IndexedResult(int index) {
        this.index = index;
    }
}
