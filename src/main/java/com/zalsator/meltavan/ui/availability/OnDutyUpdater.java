package com.zalsator.meltavan.ui.availability;

import com.zalsator.meltavan.data.models.legacy.EDOnDuty;

import app.api.ApiResponse;

/**
 * The steps of an on-duty switch. Kind 0 maps the stored signinId to the request that sets this
 * subscriber's on-duty state. Kind 1 maps the response to whether it succeeded; on success the
 * view model takes the new state and publishes its on-duty list again.
 */
public final class OnDutyUpdater implements functions.ActionCallback {
    public final AvailabilitiesViewModel viewModel;
    public final String subscriberId;
    public final boolean onDuty;
    public final int kind;

    public OnDutyUpdater(AvailabilitiesViewModel viewModel, String subscriberId, boolean onDuty, int kind) {
        this.viewModel = viewModel;
        this.subscriberId = subscriberId;
        this.onDuty = onDuty;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0:
                return viewModel.repository.authApi.updateOnDuty(new EDOnDuty((String) value, subscriberId, onDuty));
            default: {
                boolean success = ((ApiResponse) value).raw.isSuccessful();
                if (success) {
                    viewModel.setOnDuty(subscriberId, onDuty);
                }
                return success;
            }
        }
    }
}
