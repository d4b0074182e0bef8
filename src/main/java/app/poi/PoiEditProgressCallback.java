/*
 * Marks one operation as busy and then idle for the POI edit screen. When accept receives the
 * subscription, it disables the view, hides the keyboard and shows the progress indicator. When
 * run is called at the end, it hides the indicator and re-enables the view.
 */
package app.poi;

import android.view.View;

import app.alerts.WindowUtils;
import com.zalsator.meltavan.ui.map.edit.PoiEditFragment;

public final class PoiEditProgressCallback implements app.functions.Consumer, app.functions.Action {
    public final PoiEditFragment fragment;
    public final View view;

    public PoiEditProgressCallback(PoiEditFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void accept(Object disposable) {
        this.view.setEnabled(false);
        PoiEditFragment fragment = this.fragment;
        WindowUtils.hideKeyboard(fragment.getActivity());
        if (fragment.progressIndicator != null)
            fragment.progressIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void run() {
        PoiEditFragment fragment = this.fragment;
        if (fragment.progressIndicator != null)
            fragment.progressIndicator.setVisibility(View.INVISIBLE);
        this.view.setEnabled(true);
    }
}
