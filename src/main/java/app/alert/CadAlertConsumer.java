package app.alert;

import java.util.List;

import app.dispatch2.EventAdapter;
import app.functions.Consumer;

import com.zalsator.meltavan.ui.alert.CadAlertOtherFragment;

/**
 * Shows the rows built for a CAD alert in the fragment's list. Nothing happens before the list
 * exists.
 */
public final class CadAlertConsumer implements Consumer {
    public final CadAlertOtherFragment fragment;

    public CadAlertConsumer(CadAlertOtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        EventAdapter adapter = fragment.getAdapter();
        if (adapter != null) {
            adapter.submitList((List) value);
        }
    }
}
