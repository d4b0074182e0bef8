package com.dispatch.app.data;

import app.api.ApiResponse;
import com.zalsator.meltavan.data.models.legacy.EDCheckPhone;
import com.zalsator.meltavan.data.models.legacy.EDKey;
import com.zalsator.meltavan.data.models.legacy.EDMigrate;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Asks the server whether the phone number (digits only) belongs to an account, validated with
 * the random key it is given.
 */
public final class PhoneVerificationRequest implements Function<EDKey, SingleSource<ApiResponse<EDMigrate>>> {
    public final PhoneVerificationRepository repository;
    public final String phoneNumber;

    public PhoneVerificationRequest(PhoneVerificationRepository repository, String phoneNumber) {
        this.repository = repository;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public Single<ApiResponse<EDMigrate>> apply(EDKey key) {
        return repository.api.checkPhone(new EDCheckPhone(phoneNumber, key));
    }
}
