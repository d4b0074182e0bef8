/*
 * Contract for list items compared by type, identity and contents.
 */
package app.dispatch2;

public interface DiffItem {
    int getItemType();

    boolean areItemsTheSame(Object obj);
    boolean areContentsTheSame(Object obj);
}
