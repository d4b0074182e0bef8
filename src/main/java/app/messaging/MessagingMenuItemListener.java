/*
 * Moves MessagingFragment's pager when a popup menu item is picked, keeping currentTab in step
 * with the pager position.
 */
package app.messaging;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.zalsator.meltavan.ui.messaging.MessagingFragment;

import org.me.edispatchesapp.R;

public final class MessagingMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final MessagingFragment fragment;

    public MessagingMenuItemListener(MessagingFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {

        MessagingFragment f = fragment;

        Context c = f.getContext();
        // option_inbox maps to tab 0 and any other item to tab 1. The pager moves only when a
        // context exists and the tab changes, and the click is always consumed.
        int tab = item.getItemId() == R.id.option_inbox ? 0 : 1;

        if(c != null && f.currentTab != tab) {

            f.currentTab = tab;

            f.messagesPager.setCurrentItem(tab);

        }

        return true;

    }
}
