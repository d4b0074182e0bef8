/*
 * Turns a single view on or off when used as an Action or as a Consumer, with the fixed action
 * code picking the branch. In run, codes 1, 7 and 9 enable the view and every other code disables
 * it. In accept, every code disables it. Some branches skip a null view and others do not.
 */
package app.chat;

import android.view.View;

import com.zalsator.meltavan.ui.chat.ShareLocationMapFragment;
import com.zalsator.meltavan.ui.map.driving.MapDrivingFragment;
import com.zalsator.meltavan.ui.map.edit.MapEditFragment;

public final class ViewEnabler implements app.functions.Consumer, app.functions.Action {

    // Selects which enable/disable variant this instance performs.
    public final int action;
    /**
     * Must be non-null for codes 1, 7 and 9 in run and codes 0, 6 and 8 in accept, since those
     * branches call setEnabled without a null check.
     */
    public final View view;

    public ViewEnabler(final View view, final int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public void run() {
        // Only 1, 7 and 9 enable; even codes such as 0 or 2, and any unlisted odd code, reach
        // default and disable the view if it is non-null.
        switch (this.action) {
            case 1: {
                this.view.setEnabled(true);
                return;
            }
            case 3: {
                int initial_STATE2 = ShareLocationMapFragment.INITIAL_STATE;
                if (this.view == null) {
                    return;
                }
                this.view.setEnabled(false);
                return;
            }
            case 5: {
                if (this.view == null) {
                    return;
                }
                this.view.setEnabled(false);
                return;
            }
            case 7: {
                int default_MODE2 = MapDrivingFragment.DEFAULT_STATE;
                this.view.setEnabled(true);
                return;
            }
            case 9: {
                int default_MODE4 = MapDrivingFragment.DEFAULT_STATE;
                this.view.setEnabled(true);
                return;
            }
            default: {
                int default_REQUEST_CODE2 = MapEditFragment.DEFAULT_REQUEST_CODE;
                if (this.view == null) {
                    return;
                }
                this.view.setEnabled(false);
            }
        }
    }

    @Override
    public void accept(final Object value) {
        // The cast throws ClassCastException unless the value is an ed.b_2.
        final ed.b_2 completion = (ed.b_2) value;
        // Every branch disables, so an Action code like 7 passed here falls to default and turns
        // the view off.
        switch (this.action) {
            case 0: {
                this.view.setEnabled(false);
                return;
            }
            case 2: {
                int initial_STATE = ShareLocationMapFragment.INITIAL_STATE;
                if (this.view == null) {
                    return;
                }
                this.view.setEnabled(false);
                return;
            }
            case 4: {
                if (this.view == null) {
                    return;
                }
                this.view.setEnabled(false);
                return;
            }
            case 6: {
                int default_MODE = MapDrivingFragment.DEFAULT_STATE;
                this.view.setEnabled(false);
                return;
            }
            case 8: {
                int default_MODE3 = MapDrivingFragment.DEFAULT_STATE;
                this.view.setEnabled(false);
                return;
            }
            default: {
                int default_REQUEST_CODE = MapEditFragment.DEFAULT_REQUEST_CODE;
                if (this.view == null) {
                    return;
                }
                this.view.setEnabled(false);
            }
        }
    }
}
