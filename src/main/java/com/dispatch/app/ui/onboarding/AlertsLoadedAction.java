package com.dispatch.app.ui.onboarding;

import com.zalsator.meltavan.ui.login.NeedsMigrateFragment;

import app.diagnostics.SupportDiagnostics;
import io.reactivex.rxjava3.functions.Action;

/**
 * Both recent-alert requests are stored; the buttons follow the view model's alerts.
 */
public final class AlertsLoadedAction implements Action {
    public final NeedsMigrateFragment fragment;

    public AlertsLoadedAction(NeedsMigrateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SupportDiagnostics.logVerbose(fragment.getScreenName() + " recent alerts loaded");
    }
}
