/*
 * Action named "apply_menu_items" that keeps its varargs actions as a fixed-size list view. With
 * no arguments the list is empty.
 */
package app.state;

import java.util.Arrays;
import java.util.List;

public final class ApplyMenuItemsAction extends Action {
    public final List menuItems;

    public ApplyMenuItemsAction(Action... actionArr) {
        super("apply_menu_items");
        this.menuItems = Arrays.asList(actionArr);
    }
}
