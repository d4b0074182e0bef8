/*
 * A flatMap step from the fetched key to the account-creation call: the shared migration object is
 * hashed with the key's value, then sent through the view model's repository, and the call's
 * Single goes back to the chain unsubscribed.
 */
package com.dispatch.app.ui.onboarding;

import app.api.ApiResponse;
import com.zalsator.meltavan.data.models.legacy.EDKey;
import com.zalsator.meltavan.data.models.legacy.EDMigration;
import com.zalsator.meltavan.data.models.legacy.EDSignin;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Signs the migration with the random key and sends it, creating the account.
 */
public final class SubmitMigrationFunction implements Function<EDKey, SingleSource<ApiResponse<EDSignin>>> {
    public final AdminVerifyViewModel viewModel;
    public final EDMigration migration;

    public SubmitMigrationFunction(AdminVerifyViewModel viewModel, EDMigration migration) {
        this.viewModel = viewModel;
        this.migration = migration;
    }

    @Override
    public Single<ApiResponse<EDSignin>> apply(EDKey key) {
        // The return value of hash is dropped, so only its effect on migration reaches signin;
        // these two lines must keep this order.
        migration.hash(key.key);
        return viewModel.repository.api.signin(migration);
    }
}
