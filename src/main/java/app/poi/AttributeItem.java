package app.poi;

/**
 * One editable POI attribute row: the attribute type id, its label shown as the field hint, and
 * the current text, which the row's TextChangeWatcher overwrites on every edit.
 */
public final class AttributeItem {
    public final int id;
    public final String label;
    public String value;

    public AttributeItem(int id, String label, String value) {
        this.id = id;
        this.label = label;
        this.value = value;
    }
}
