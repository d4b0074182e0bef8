/*
 * Extends an indexed result with a carried value and an int code.
 */
package app.datastore;

public final class ValueResult extends IndexedResult {
    public final Object value;
    public final int code;

    /**
     * The parameter order is code, index, value, which differs from the field order.
     */
    public ValueResult(int i, int index, Object value) {
        super(index);
        this.value = value;
        this.code = i;
    }
}
