package app.troubleshoot;

import com.zalsator.meltavan.data.models.legacy.EDProfile;

import functions.ActionCallback;

/**
 * Keeps the loaded profile's phone number for the ticket and hands the profile on to fill the
 * form.
 */
public final class SupportViewModelMapper implements ActionCallback {
    public final SupportViewModel viewModel;

    public SupportViewModelMapper(SupportViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object value) {
        EDProfile profile = (EDProfile) value;
        viewModel.phone = profile.data.phone;
        return profile;
    }
}
