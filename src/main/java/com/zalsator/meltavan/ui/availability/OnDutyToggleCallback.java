/*
 * A pair of handlers for an on-duty request: accept disables the switch and calls the fragment's
 * beginRefresh, and run re-enables the switch and calls endRefresh, so the switch cannot be
 * toggled again between the two calls.
 */
package com.zalsator.meltavan.ui.availability;

import app.functions.Action;
import app.functions.Consumer;

import com.google.android.material.materialswitch.MaterialSwitch;

public final class OnDutyToggleCallback implements Consumer, Action {
    public final StatusFragment fragment;
    public final MaterialSwitch notificationSwitch;

    public OnDutyToggleCallback(final StatusFragment fragment,
                                final MaterialSwitch notificationSwitch) {
        this.fragment = fragment;
        this.notificationSwitch = notificationSwitch;
    }

    @Override
    public void accept(Object completion) {
        StatusFragment fragment = this.fragment;
        // Throws NullPointerException if fragment is null, before the switch is touched.
        fragment.getClass();
        this.notificationSwitch.setEnabled(false);
        fragment.beginRefresh();

    }

    @Override
    public void run() {
        StatusFragment fragment = this.fragment;
        fragment.getClass();
        this.notificationSwitch.setEnabled(true);
        fragment.endRefresh();
    }
}
