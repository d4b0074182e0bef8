/*
 * A diff item that also exposes a boxed timestamp, possibly null, to sort by.
 */
package app.dispatch2;

public interface SortableItem extends DiffItem {
    Long getSortTime();
}
