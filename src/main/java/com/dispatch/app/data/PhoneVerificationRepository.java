package com.dispatch.app.data;

import android.content.Context;

import androidx.annotation.NonNull;

import api.ApiRepository;
import app.api.ApiResponse;
import app.async.Call2;
import com.zalsator.meltavan.data.models.legacy.EDAudioAlerts;
import com.zalsator.meltavan.data.models.legacy.EDCadAlertsNewHolder;
import com.zalsator.meltavan.data.models.legacy.EDCheckPhone;
import com.zalsator.meltavan.data.models.legacy.EDKey;
import com.zalsator.meltavan.data.models.legacy.EDMigrate;
import com.zalsator.meltavan.data.models.legacy.EDMigration;
import com.zalsator.meltavan.data.models.legacy.EDSignin;
import com.zalsator.meltavan.data.models.legacy.EDUserAuth;
import com.zalsator.meltavan.data.models.legacy.RestUserAuth;
import com.zalsator.meltavan.clients.HttpException;

import io.reactivex.rxjava3.core.Single;

/**
 * The sign-up (migration) requests of the onboarding screens, as RxJava singles. Each single sends
 * its request when subscribed and blocks its thread until the answer, so callers subscribe on a
 * background scheduler.
 */
public final class PhoneVerificationRepository {
    @NonNull
    public final Api api;
    @NonNull
    public final TokenSource tokenSource;

    public PhoneVerificationRepository(Context context) {
        ApiRepository repository = new ApiRepository(context);
        api = new Api(repository);
        tokenSource = new TokenSource(repository);
    }

    /**
     * A migration is signed with a fresh random key, so preparing one fetches that key (on the io
     * scheduler, so the request after it runs there too).
     */
    public Single<EDKey> prepareMigration() {
        return tokenSource.fetch().subscribeOn(app.rx.Schedulers.io);
    }

    static <T> Single<ApiResponse<T>> send(Call2<ApiResponse<T>> call) {
        return Single.fromCallable(call::blockingGet);
    }

    /** Hands out the server's one-use random key that hashes and validates sign-up requests. */
    public static final class TokenSource {
        private final ApiRepository repository;

        TokenSource(ApiRepository repository) {
            this.repository = repository;
        }

        /** Fails with an HttpException on an error status, or when the key is missing. */
        public Single<EDKey> fetch() {
            return send(repository.publicApi.getRandomKey()).map(response -> {
                if (!response.raw.isSuccessful() || response.body == null || response.body.key == null)
                    throw new HttpException(response);
                return response.body;
            });
        }
    }

    /**
     * The migration paths, and the signed-in user's recent alerts, answered with the whole response
     * so callers can judge its status.
     */
    public static final class Api {
        /** How many of the newest alerts of each kind the migration screen offers. */
        static final int RECENT_ALERTS = 1;
        final ApiRepository repository;

        Api(ApiRepository repository) {
            this.repository = repository;
        }

        public Single<ApiResponse<EDUserAuth>> authenticate(RestUserAuth auth) {
            return send(repository.publicApi.authBySignin(auth));
        }

        public Single<ApiResponse<EDMigrate>> checkPhone(EDCheckPhone checkPhone) {
            return send(repository.publicApi.checkPhone(checkPhone));
        }

        public Single<ApiResponse<EDSignin>> signin(EDMigration migration) {
            return send(repository.publicApi.signin(migration));
        }

        /** The dashboard answers for the signed-in user, userId, by the session's token. */
        public Single<ApiResponse<EDAudioAlerts>> fetchAudioAlerts(String userId) {
            return send(repository.authApi.getAudioAlertSummary(RECENT_ALERTS));
        }

        /** The dashboard answers for the signed-in user, userId, by the session's token. */
        public Single<ApiResponse<EDCadAlertsNewHolder>> fetchCadAlerts(String userId) {
            return send(repository.authApi.getCadAlertsLimited(RECENT_ALERTS));
        }

        public Single<ApiResponse<EDMigrate>> fetchMigrationStatus(String userId) {
            return send(repository.publicApi.getMigrationStatus(userId));
        }
    }
}
