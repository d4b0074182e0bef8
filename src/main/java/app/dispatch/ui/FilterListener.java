/*
 * Implemented by a parent fragment that receives the applied map filter from ClickHandler.
 */
package app.dispatch.ui;

public interface FilterListener {
    void onFilterChanged(final MapFilter mapFilter);
}
