package com.dispatch.app.data;

import app.api.ApiResponse;
import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.models.legacy.EDMigrate;

import io.reactivex.rxjava3.functions.Function;

/**
 * Takes the phone check's result out of its response. An error status or an empty body fails
 * with an HttpException.
 */
public final class PhoneVerifyResultMapper implements Function<ApiResponse<EDMigrate>, EDMigrate> {
    public static final PhoneVerifyResultMapper INSTANCE = new PhoneVerifyResultMapper();

    private PhoneVerifyResultMapper() {
    }

    @Override
    public EDMigrate apply(ApiResponse<EDMigrate> response) {
        if (!response.raw.isSuccessful() || response.body == null)
            throw new HttpException(response);
        return response.body;
    }
}
