/*
 * Serves two steps of the ticket chain that has attachments. As a consumer it stores a profile's
 * phone on the view model. As a function it turns a built CreateRequest into the same
 * ticket-creation source that the no-attachment path uses.
 */
package app.troubleshoot;

import app.observables.ObservableFlatMap;
import com.zalsator.meltavan.data.models.legacy.EDProfile;

import zendesk.support.CreateRequest;

import functions.ActionCallback;
import functions.ValueConsumer;
import app.settings.SettingsCallbackDispatcher;

public final class PhoneUpdateCallback implements ValueConsumer, ActionCallback {
    public final SupportViewModel viewModel;

    public PhoneUpdateCallback(SupportViewModel supportViewModel) {
        this.viewModel = supportViewModel;
    }

    @Override // functions.ValueConsumer
    public void accept(Object obj) {
        this.viewModel.phone = ((EDProfile) obj).data.phone;
    }

    @Override // functions.ActionCallback
    public Object apply(Object obj) {
        return new ObservableFlatMap(new SettingsCallbackDispatcher(14, this.viewModel, (CreateRequest) obj), 1);
    }
}
