/*
 * A LiveData observer that keeps the migration screen's recent-audio button in step with the
 * newest stored audio alert, showing it and wiring its click to open that alert.
 */
package com.dispatch.app.ui.onboarding;

import android.view.View;

import androidx.lifecycle.Observer;

import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.ui.login.NeedsMigrateFragment;

/**
 * Offers the newest audio alert: its button shows and opens it.
 */
public final class AudioAlertObserver implements Observer<AudioAlert> {
    public final NeedsMigrateFragment fragment;

    public AudioAlertObserver(NeedsMigrateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(AudioAlert alert) {
        // With no button the change is dropped, not kept for later.
        if (fragment.recentAudioButton == null) return;
        // A null alert hides the button and also clears its listener, so a cleared alert can no
        // longer be opened by a click.
        fragment.recentAudioButton.setVisibility(alert == null ? View.GONE : View.VISIBLE);
        fragment.recentAudioButton.setOnClickListener(alert == null ? null : view -> fragment.openAlert(alert));
    }
}
