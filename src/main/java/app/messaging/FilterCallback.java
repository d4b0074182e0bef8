/*
 * Single-method callback that receives a chosen MessageFilter.
 */
package app.messaging;

public interface FilterCallback {
    void onFilterSelected(MessageFilter messageFilter);
}
