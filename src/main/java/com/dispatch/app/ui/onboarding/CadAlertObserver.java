/*
 * A LiveData observer that mirrors the newest stored CAD alert onto the migration screen's
 * recent-CAD button, the CAD counterpart of the audio alert observer.
 */
package com.dispatch.app.ui.onboarding;

import android.view.View;

import androidx.lifecycle.Observer;

import com.zalsator.meltavan.data.models.CadAlertMinimal;
import com.zalsator.meltavan.ui.login.NeedsMigrateFragment;

/**
 * Offers the newest CAD alert: its button shows and opens it.
 */
public final class CadAlertObserver implements Observer<CadAlertMinimal> {
    public final NeedsMigrateFragment fragment;

    public CadAlertObserver(NeedsMigrateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(CadAlertMinimal alert) {
        if (fragment.recentCadButton == null) return;
        fragment.recentCadButton.setVisibility(alert == null ? View.GONE : View.VISIBLE);
        // Each change sets a new listener that captures that alert, so a click always opens the
        // latest posted one, and a null alert removes the listener entirely.
        fragment.recentCadButton.setOnClickListener(alert == null ? null : view -> fragment.openAlert(alert));
    }
}
