/*
 * Click handler shared by two buttons of LocationSearchFragment: kind 0 clears the search text,
 * and any other kind calls navigateBack on the owner.
 */
package app.dispatch.ui;

import android.view.View;

public final class ClickActionListener implements View.OnClickListener {
    public ClickActionListener(LocationSearchFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final int kind;
    public final LocationSearchFragment owner;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                LocationSearchFragment owner = this.owner;
                if (view != null) {
                    // The button is disabled while the query is reset, and setQuery gets submit
                    // false, so clearing does not submit an empty search.
                    view.setEnabled(false);
                }
                owner.searchView.setQuery("", false);
                if (view != null) {
                    view.setEnabled(true);
                }
                break;
            }
            default:
                this.owner.navigateBack();
                break;
        }
    }
}
