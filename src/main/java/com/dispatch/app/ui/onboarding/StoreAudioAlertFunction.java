package com.dispatch.app.ui.onboarding;

import com.zalsator.meltavan.data.models.AudioAlert;

import java.util.List;

import app.data.SyncCoordinator;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Keeps the fetched audio alerts in the cache, where the alert screen reads them, and offers the
 * newest on the view model.
 */
public final class StoreAudioAlertFunction implements Function<List<AudioAlert>, CompletableSource> {
    public final NeedsMigrateViewModel viewModel;

    public StoreAudioAlertFunction(NeedsMigrateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public CompletableSource apply(List<AudioAlert> alerts) {
        return Completable.fromAction(() -> {
            if (alerts.isEmpty()) return;
            new SyncCoordinator(viewModel.getApplication()).updateAlerts(viewModel.getApplication(), alerts);
            viewModel.audioAlert.post(alerts.get(0));
        });
    }
}
