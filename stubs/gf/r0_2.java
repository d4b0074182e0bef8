// Stands in for Retrofit's Retrofit.Builder under its shortened name (b: base URL, c: converters, a: call adapter, d: client, c(): build).
package gf;

import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class r0_2 extends http.RetrofitBuilder {
    public final List<Converter.Factory> c = converterFactories;

    public r0_2 b(String baseUrl) {
        baseUrl(baseUrl);
        return this;
    }

    public r0_2 a(CallAdapter.Factory factory) {
        addCallAdapterFactory(factory);
        return this;
    }

    public r0_2 d(OkHttpClient client) {
        client(client);
        return this;
    }

    public Built c() {
        return new Built(build());
    }

    /** The built Retrofit (b: create a service). */
    public static final class Built {
        public final Retrofit retrofit;

        Built(Retrofit retrofit) {
            this.retrofit = retrofit;
        }

        public <T> T b(Class<T> service) {
            return retrofit.create(service);
        }
    }
}
