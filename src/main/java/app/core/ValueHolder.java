package app.core;

/**
 * One value made once and shared by whoever reads it (a view model's repository or DAO).
 */
public final class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
