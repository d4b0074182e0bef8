/*
 * Handles the outcome of a single availability request on the fragment: mode 0 takes the Boolean
 * result and any other mode takes the error. Success marks the status view as requested, while
 * failure or error makes it clickable again so the request can be retried.
 */
package com.zalsator.meltavan.ui.availability;

import android.view.View;
import android.widget.TextView;

import app.dialog.MessageDialogs;
import app.dispatch2.ErrorHandlingFragment;
import app.functions.Consumer;

import org.me.edispatchesapp.R;

public final class AvailabilityRequestCallback implements Consumer {
    public final int mode;
    public final AvailabilitiesFragment fragment;
    public final TextView statusView;

    public AvailabilityRequestCallback(AvailabilitiesFragment fragment, TextView textView, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.statusView = textView;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                Boolean isSuccessful = (Boolean) obj;
                AvailabilitiesFragment availabilitiesFragment = this.fragment;
                if (isSuccessful) {
                    TextView statusView = this.statusView;
                    // When the status view is null, success changes nothing on screen.
                    if (statusView != null) {
                        statusView.setText(R.string.action_requested);
                        // Half alpha dims the view to show that the request was sent.
                        statusView.setAlpha(0.5f);
                        return;
                    }
                    return;
                }

                TextView statusView2 = this.statusView;
                if (statusView2 != null) {
                    statusView2.setClickable(true);
                }
                // The failure message is shown on the fragment's view even when there is no status
                // view.
                MessageDialogs.show(availabilitiesFragment.getView(), "Request Failed");
                return;
            default:
                Throwable th = (Throwable) obj;
                ErrorHandlingFragment errorHandlingFragment = this.fragment;
                View view = this.statusView;
                if (view != null) {
                    view.setClickable(true);
                }
                errorHandlingFragment.reportError("requesting availability", th);
        }
    }
}
