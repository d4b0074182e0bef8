package app.alert;

import app.dispatch2.LabeledItem;

/**
 * Told when a detail row of an EventAdapter is tapped.
 */
public interface EventListener {
    void onItemClick(LabeledItem item);
}
