package mappers;

import java.util.List;

import app.async.Call2;
import app.settings.SettingsViewModel;
import functions.ActionCallback;

/**
 * Takes a loaded list into a view model and ends the load. Kind 22: the subscriber organizations
 * are kept as the SettingsViewModel's items and posted to its live data.
 */
public final class IndexedMapper implements ActionCallback {
    public final SettingsViewModel viewModel;
    public final int kind;

    public IndexedMapper(SettingsViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        if (kind != 22) {
            throw new IllegalStateException("Unknown mapper kind " + kind);
        }
        List subscribers = (List) value;
        viewModel.items = subscribers;
        viewModel.liveData.i(subscribers);
        return Call2.complete();
    }
}
