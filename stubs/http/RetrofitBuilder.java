// Stands in for Retrofit's Retrofit.Builder under another name, with its converter list open to callers; the served builder makes the Retrofit.
package http;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class RetrofitBuilder {
    /** The converter factories, tried in order. */
    public final List<Converter.Factory> converterFactories = new ArrayList<>();
    private final Retrofit.Builder builder = new Retrofit.Builder();

    public RetrofitBuilder baseUrl(String baseUrl) {
        builder.baseUrl(baseUrl);
        return this;
    }

    public RetrofitBuilder addCallAdapterFactory(CallAdapter.Factory factory) {
        builder.addCallAdapterFactory(factory);
        return this;
    }

    public RetrofitBuilder client(OkHttpClient client) {
        builder.client(client);
        return this;
    }

    public Retrofit build() {
        for (Converter.Factory factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        return builder.build();
    }
}
