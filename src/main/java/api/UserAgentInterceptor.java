/*
 * Adds a User-Agent header to every outgoing request. The header is built once per instance from
 * an OkHttp token, the Android release, the device model and the build id, with an app suffix
 * appended.
 */
package api;

import android.os.Build;

import java.io.IOException;

import errors.ExceptionUtils;
import app.text.StringTransformer;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {

    /**
     * The device part is assembled and passed through StringTransformer.transform before
     * ExceptionUtils.appendSuffix joins the app suffix.
     */
    public final String userAgent = ExceptionUtils.appendSuffix(
            StringTransformer.transform(a0.h_2.appendAll(new StringBuilder("OkHttp/4.12.0 (Linux; Android "),
            Build.VERSION.RELEASE, "; "))
            .append(Build.MODEL).append(" Build/")
            .append(Build.ID).append(')').toString(), " meltaVan/4.9.2_4090200");

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder()
                .addHeader("User-Agent", userAgent)
                .build());
    }
}
