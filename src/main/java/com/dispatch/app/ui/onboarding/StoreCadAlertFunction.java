package com.dispatch.app.ui.onboarding;

import com.zalsator.meltavan.data.models.CadAlertMinimal;

import java.util.List;

import app.data.SyncCoordinator;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Keeps the fetched CAD alerts in the cache, where the alert screen reads them, and offers the
 * newest on the view model.
 */
public final class StoreCadAlertFunction implements Function<List<CadAlertMinimal>, CompletableSource> {
    public final NeedsMigrateViewModel viewModel;

    public StoreCadAlertFunction(NeedsMigrateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public CompletableSource apply(List<CadAlertMinimal> alerts) {
        return Completable.fromAction(() -> {
            if (alerts.isEmpty()) return;
            new SyncCoordinator(viewModel.getApplication()).updateCadAlerts(viewModel.getApplication(), alerts);
            viewModel.cadAlert.post(alerts.get(0));
        });
    }
}
