package com.dispatch.app.data;

import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.data.models.legacy.EDAudioAlerts;

import java.util.List;

import app.api.ApiResponse;
import app.login.ResultMapper;
import io.reactivex.rxjava3.functions.Function;

/**
 * Takes the audio alerts out of their response, newest first, as the dashboard's list does. An
 * error status fails with an HttpException; an empty body gives an empty list.
 */
public final class AudioAlertMapper implements Function<ApiResponse<EDAudioAlerts>, List<AudioAlert>> {
    public final PhoneVerificationRepository repository;

    public AudioAlertMapper(PhoneVerificationRepository repository) {
        this.repository = repository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<AudioAlert> apply(ApiResponse<EDAudioAlerts> response) {
        return (List<AudioAlert>) new ResultMapper(repository.api.repository, 2).apply(response);
    }
}
