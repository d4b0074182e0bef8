/*
 * Lets a single request override its read and write timeouts through a TIMEOUT header given in
 * milliseconds. It starts from the chain's configured timeouts, strips the header, and proceeds on
 * a chain carrying the chosen values.
 */
package api;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class TimeoutInterceptor implements Interceptor {
    @Override public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Defaults come from the client's own settings, for example 20000 ms for ApiRepository's
        // authenticated client.
        int readTimeout = chain.readTimeoutMillis();
        int writeTimeout = chain.writeTimeoutMillis();

        String timeoutStr = request.header("TIMEOUT");

        // a TIMEOUT header overrides both timeouts for this request
        if(!com.bumptech.glide.c_2.u(timeoutStr))
        {
            // The value is in milliseconds: "60000" gives 60 s for both timeouts. A non-numeric
            // value makes parseInt throw NumberFormatException.
            readTimeout = Integer.parseInt(timeoutStr);
            writeTimeout = Integer.parseInt(timeoutStr);
        }

        Request.Builder builder = request.newBuilder();
        // Removed so the header is not sent on to the server.
        builder.removeHeader("TIMEOUT");

        return chain
                .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .proceed(builder.build());
    }
}
