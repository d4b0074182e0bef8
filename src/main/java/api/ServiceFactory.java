/*
 * Creates the JSON converter and an unauthenticated Retrofit service for public endpoints.
 * createConverterFactory is static and is also used by ApiRepository, so both places share the
 * same lenient Jackson settings. createPublicService builds a fresh OkHttp client and Retrofit
 * instance on every call.
 */
package api;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.http.CallAdapterFactory;
import http.RetrofitBuilder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import static java.util.concurrent.TimeUnit.SECONDS;

public final class ServiceFactory {
    private static final int TIMEOUT = 20;
    private static final int CONNECTIONTIMEOUT = 10;

    private static final String HOST = "https://api.backend.example";

    public static kf.a_2 createConverterFactory() {
        ObjectMapper objectMapper = new ObjectMapper();
        // Decoding is lenient: unknown JSON fields are ignored, a lone value such as 5 fills a
        // list field as [5], and [] given for an object field becomes null.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        objectMapper.configure(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT, true);
        MediaType mediaType = kf.a_2.c;
        // The static media type must be set; otherwise a NullPointerException is thrown before the
        // converter is made.
        if (mediaType == null) {
            throw new NullPointerException("mediaType == null");
        }
        return new kf.a_2(objectMapper, mediaType);
    }

    public final MigrationApi createPublicService() {
        // No write timeout is set, so OkHttp's default applies. This client has neither the auth
        // interceptor nor the TIMEOUT-header interceptor.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(TIMEOUT, SECONDS)
                .connectTimeout(CONNECTIONTIMEOUT, SECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(new RetryInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .build();
        RetrofitBuilder publicService = new RetrofitBuilder();
        publicService.baseUrl(HOST);
        publicService.converterFactories.add(createConverterFactory());
        publicService.addCallAdapterFactory(new CallAdapterFactory(1));
        publicService.client(okHttpClient);
        return (MigrationApi) publicService.build().create(MigrationApi.class);
    }
}
