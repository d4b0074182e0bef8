package com.dispatch.app.data;

import com.zalsator.meltavan.data.models.CadAlertMinimal;
import com.zalsator.meltavan.data.models.legacy.EDCadAlertsNewHolder;

import java.util.List;

import app.api.ApiResponse;
import app.login.ResultMapper;
import io.reactivex.rxjava3.functions.Function;

/**
 * Takes the CAD alerts out of their response, newest first, as the dashboard's list does. An
 * error status fails with an HttpException; an empty body gives an empty list.
 */
public final class CadAlertMapper implements Function<ApiResponse<EDCadAlertsNewHolder>, List<CadAlertMinimal>> {
    public final PhoneVerificationRepository repository;

    public CadAlertMapper(PhoneVerificationRepository repository) {
        this.repository = repository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<CadAlertMinimal> apply(ApiResponse<EDCadAlertsNewHolder> response) {
        return (List<CadAlertMinimal>) new ResultMapper(repository.api.repository, 1).apply(response);
    }
}
