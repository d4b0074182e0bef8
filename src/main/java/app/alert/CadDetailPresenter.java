/*
 * Picks the starting tab of a CAD alert detail screen and fills its view pager, acting as both the
 * source and the consumer of one Integer. subscribe detects a delimiter in the fragment's detail
 * text, stores it as the subtitle, and emits 1 when one was found or 0 when none was. accept then
 * builds the pager adapter from the detail and that stored subtitle, so it depends on subscribe
 * having run first. It also checks the tab toggle that matches the chosen tab.
 */
package app.alert;

import com.zalsator.meltavan.ui.alert.CadAlertDetailFragment;

import app.alerts.TextParser;
import app.rx.CallbackObserver;
import app.functions.Consumer;
import app.rx.core.Source;

import org.me.edispatchesapp.R;

public final class CadDetailPresenter implements Consumer, Source {
    public final CadAlertDetailFragment fragment;

    public CadDetailPresenter(CadAlertDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        final int tabToSelect = ((Integer) value).intValue();
        final CadAlertDetailFragment cadAlertDetailFragment = this.fragment;
        CadDetailPagerAdapter adapter = new CadDetailPagerAdapter(cadAlertDetailFragment.requireActivity(), cadAlertDetailFragment.detail, cadAlertDetailFragment.subtitle);
        cadAlertDetailFragment.viewPager.setAdapter(adapter);
        // -1 means no tab has been picked yet, so the emitted value is used only then and a tab
        // already set on the fragment takes priority.
        if (cadAlertDetailFragment.currentTab == -1) {
            cadAlertDetailFragment.currentTab = tabToSelect;
        }
        int i = cadAlertDetailFragment.currentTab;
        // Any value other than 0 or 1 leaves the toggle group unchanged.
        if (i == 0) {
            cadAlertDetailFragment.tabToggleGroup.check(R.id.bt_plain_text);
        }
        else if (i == 1) {
            cadAlertDetailFragment.tabToggleGroup.check(R.id.bt_tabular);
        }
    }

    @Override
    public final void subscribe(CallbackObserver emitter) {
        try {
            this.fragment.subtitle = TextParser.detectDelimiter(this.fragment.detail);
            if (!emitter.isDisposed()) {
                // Opens the tabular tab only when a delimiter was found.
                int emit = this.fragment.subtitle == null ? 0 : 1;
                emitter.trySuccess(Integer.valueOf(emit));
            }
        } catch (RuntimeException throwable) {
            if (!emitter.isDisposed()) {
                emitter.reportUnhandled(throwable);
            }
        }
    }
}
