/*
 * Marks the empty state as a DiffItem row of item type 9. Every instance equals every other and
 * hashCode is constant, so a diff treats any two empty rows as the same item with the same
 * contents.
 */
package app.dispatch2;

public final class EmptyListItem implements DiffItem {
    @Override // app.dispatch2.DiffItem
    public final boolean areContentsTheSame(Object obj) {
        return equals(obj);
    }

    @Override // app.dispatch2.DiffItem
    public final boolean areItemsTheSame(Object obj) {
        return equals(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && EmptyListItem.class == obj.getClass();
    }

    @Override // app.dispatch2.DiffItem
    public final int getItemType() {
        return 9;
    }

    @Override
    public final int hashCode() {
        return 1;
    }
}
