/*
 * Toggles one menu item from a subscription: run() enables it, and accept() disables it whatever
 * value arrives.
 */
package app.dispatch.ui;

import android.view.MenuItem;

public final class MenuItemEnabler implements app.functions.Consumer, app.functions.Action {
    public final MenuItem menuItem;

    public MenuItemEnabler(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public void run(){
        this.menuItem.setEnabled(true);
    }

    @Override
    public void accept(Object obj) {
        this.menuItem.setEnabled(false);
    }
}
