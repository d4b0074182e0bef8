package com.dispatch.app.ui.onboarding;

import app.api.ApiResponse;
import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.models.legacy.EDSignin;
import com.zalsator.meltavan.ui.login.AdminVerifyFragment;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Judges the migration's answer: an error status fails with HttpException, errors in the body
 * fail with their text, and an answer naming the new sign-in completes.
 */
public final class MigrationResponseHandler implements Function<ApiResponse<EDSignin>, CompletableSource> {
    public final AdminVerifyFragment fragment;

    public MigrationResponseHandler(AdminVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Completable apply(ApiResponse<EDSignin> response) {
        if (!response.raw.isSuccessful() || response.body == null)
            return Completable.error(new HttpException(response));
        EDSignin signin = response.body;
        if (signin.hasErrors())
            return Completable.error(new IllegalStateException(signin.getErrors()));
        if (signin.signinId == null || signin.signinId.trim().isEmpty())
            return Completable.error(new IllegalStateException("no sign-in created"));
        return Completable.complete();
    }
}
