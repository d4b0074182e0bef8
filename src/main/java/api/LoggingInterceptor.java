/*
 * Times each request and passes the response back unchanged. Unless the request carries a NO_LOG
 * header, it logs the status, URL, duration and up to 4000 bytes of body under the meltaVan tag,
 * but only while SupportDiagnostics.debugEnabled is set.
 */
package api;

import android.util.Log;

import java.io.IOException;

import app.diagnostics.SupportDiagnostics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class LoggingInterceptor implements Interceptor {

	@Override
	public final Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		boolean isLoggingEnabled = request.header("NO_LOG") == null;

		long startNs = System.nanoTime();
		Response response = chain.proceed(request);
		if (isLoggingEnabled) {
			// This value is in nanoseconds, not milliseconds; the format divides by 1e6, so
			// 2,500,000 ns prints as 2.5ms.
			long tookMs = (System.nanoTime() - startNs);

			String urlString = "unknown";
			if (response.request() != null && response.request().url() != null) {
				urlString = response.request().url().toString();
			}

			String msg = String.format("Received response: [%d] for %s in %.1fms", response.code(), urlString, (tookMs / 1e6d));

			if (SupportDiagnostics.debugEnabled) {
				Log.i("meltaVan", msg.trim());
			}

			// peekBody copies at most 4000 bytes, so the caller can still read the whole body.
			msg = "Body: " + response.peekBody(4000).string();

			if (SupportDiagnostics.debugEnabled) {
				Log.i("meltaVan", msg.trim());
			}
		}

		return response;
	}
}
