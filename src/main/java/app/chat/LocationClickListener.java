package app.chat;

import android.view.View;

/**
 * Click on a location message; every type value opens the shared point in a map app.
 */
public final class LocationClickListener implements View.OnClickListener {
    public final int type;
    public final ChatAdapter presenter;
    public final LocationMessageItem item;

    public LocationClickListener(ChatAdapter presenter, LocationMessageItem item, int type) {
        this.type = type;
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // openLocation does nothing without a hosting chat room fragment.
        this.presenter.openLocation(view, this.item.location);
    }
}
