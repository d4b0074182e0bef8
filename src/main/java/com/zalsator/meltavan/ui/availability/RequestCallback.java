package com.zalsator.meltavan.ui.availability;

import android.widget.TextView;

import org.me.edispatchesapp.R;

import app.dialog.MessageDialogs;

/**
 * Outcome of asking one member to update their availability, by kind: 0 takes whether the request
 * was accepted, 1 the error. The row's request button is marked as requested only on success;
 * otherwise it can be tapped again.
 */
public final class RequestCallback implements app.functions.Consumer {
    public final AvailabilitiesFragment fragment;
    public final TextView button;
    public final int kind;

    public RequestCallback(AvailabilitiesFragment fragment, TextView button, int kind) {
        this.fragment = fragment;
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 0 && (Boolean) value) {
            if (button != null) {
                button.setText(R.string.action_requested);
                button.setAlpha(0.5f);
            }
            return;
        }
        if (button != null) {
            button.setClickable(true);
        }
        if (kind == 0) {
            MessageDialogs.show(fragment.getView(), "Request Failed");
        } else {
            fragment.reportError("requesting availability", (Throwable) value);
        }
    }
}
