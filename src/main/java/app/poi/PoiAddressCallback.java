/*
 * Callback for a fragment's address lookup, with behaviour chosen by the action code. As a
 * Consumer it shows the progress indicator at the start, fills the address inputs with a result,
 * or reports an error. As an Action it hides the indicator again.
 */
package app.poi;

import android.view.View;

import com.zalsator.meltavan.data.models.Address;
import com.zalsator.meltavan.ui.map.edit.PoiEditAddressFragment;

import app.alerts.WindowUtils;
import app.disposables.Completion;
import app.functions.Action;
import app.functions.Consumer;

public final class PoiAddressCallback implements Consumer, Action {
    public final int action;
    public final PoiEditAddressFragment fragment;

    public PoiAddressCallback(PoiEditAddressFragment poiEditAddressFragment, int i) {
        this.action = i;
        this.fragment = poiEditAddressFragment;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.action;
        PoiEditAddressFragment poiEditAddressFragment = this.fragment;
        switch (i) {
            case 0:
                Completion completion = (Completion) obj;
                // Action 0 receives the subscription handle and hides the soft keyboard before
                // showing progress.
                WindowUtils.hideKeyboard(poiEditAddressFragment.getActivity());
                View view = poiEditAddressFragment.progressIndicator;
                if (view != null) {
                    view.setVisibility(0);
                    return;
                }
                return;
            case 2:
                poiEditAddressFragment.fillAddressInputs((Address) obj);
                return;
            default:
                // Every action other than 0 and 2 lands here, so the object must be a Throwable or
                // the cast throws.
                Throwable th = (Throwable) obj;
                poiEditAddressFragment.showError("updating address", th);
                return;
        }
    }

    @Override
    public final void run() {
        // run ignores the action code, so any instance can hide the indicator. 4 is
        // View.INVISIBLE, which hides the indicator but keeps its layout space.
        View view = this.fragment.progressIndicator;
        if (view != null) {
            view.setVisibility(4);
        }
    }
}
