package api;

import android.content.Context;

import io.reactivex.rxjava3.core.Single;

/**
 * The one shared holder of the sign-in-free service (app.maps.Globals.api). The service is built on
 * first use and then kept.
 */
public final class ApiClient {
    private MigrationApi publicApi;

    public synchronized MigrationApi getPublicApi() {
        if (publicApi == null) {
            publicApi = new ServiceFactory().createPublicService();
        }
        return publicApi;
    }

    /** The signed-in services of a context, built when subscribed (the admin-link screen). */
    public static Single<ApiRepository> getInstance(Context context) {
        return Single.fromCallable(() -> new ApiRepository(context));
    }

    /** The JSON converter every service of the app reads and writes with. */
    public static kf.a_2 converterFactory() {
        return ServiceFactory.createConverterFactory();
    }
}
