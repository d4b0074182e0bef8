/*
 * Opens the subscriber selector for action 0, or treats the field as a type click for any other
 * action, each time a field gains focus; losing focus does nothing.
 */
package app.poi;

import android.view.View;

import com.zalsator.meltavan.ui.map.edit.PoiEditFragment;

public final class PoiEditFocusListener implements View.OnFocusChangeListener {
	public final int action;
	public final PoiEditFragment fragment;
	public PoiEditFocusListener(PoiEditFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		switch (action) {
			case 0: if (hasFocus) fragment.showSubscriberSelector(view); return;
			default: if (hasFocus) fragment.onPoiTypeClick(view);
		}
	}
}
