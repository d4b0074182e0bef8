package app.alert;

import android.util.Pair;

import androidx.lifecycle.Observer;

/**
 * Combines the two sources of a CadAlertsViewModel: kind 0 observes the cached alert, kind 1 the
 * caller location. Either change hands the mediator the latest alert paired with the latest
 * caller location (which may be null); nothing is handed on before an alert is loaded.
 */
public final class MediatorObserver implements Observer {
    public final CadAlertsViewModel viewModel;
    public final int kind;

    public MediatorObserver(CadAlertsViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        Object alert = kind == 0 ? value : viewModel.alertsSource.getValue();
        Object caller = kind == 1 ? value : viewModel.detailAlerts.getValue();
        if (alert != null) {
            viewModel.mediator.setValue(new Pair(alert, caller));
        }
    }
}
