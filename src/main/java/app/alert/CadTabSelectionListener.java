/*
 * Keeps the fragment's currentTab in step with the plain-text and tabular toggle buttons and moves
 * the pager to that tab.
 */
package app.alert;

import app.toggle.ButtonCheckedListener;

import com.zalsator.meltavan.ui.alert.CadAlertDetailFragment;

import org.me.edispatchesapp.R;

public final class CadTabSelectionListener implements ButtonCheckedListener {

    public final CadAlertDetailFragment fragment;

    public CadTabSelectionListener(CadAlertDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onButtonChecked(int checkedId, boolean isChecked) {
        // Unchecking is ignored, so only the newly selected button drives the tab; an unknown
        // button id leaves currentTab as it was.
        if (isChecked) {
            final var context = this.fragment;
            if (checkedId == R.id.bt_plain_text) {
                context.currentTab = 0;
            }
            else if (checkedId == R.id.bt_tabular) {
                context.currentTab = 1;
            }
            final var pager = context.viewPager;
            // The pager may not exist yet, and in that case only currentTab is updated.
            if (pager != null) {
                final var currentTab = this.fragment.currentTab;
                pager.setCurrentItem(currentTab);
            }
        }
    }
}
