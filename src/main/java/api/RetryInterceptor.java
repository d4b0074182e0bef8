/*
 * Retries a request that throws, up to five attempts in total, sleeping 500, 1000, 2000 and then
 * 4000 ms between attempts. It returns the first response received, whatever its status code. A
 * FileNotFoundException is rethrown at once. An exception whose message mentions Canceled or
 * SecurityException stops the retries. A NO_RETRY header or a thread interrupt also ends the loop
 * after the attempts already made.
 */
package api;

import java.io.FileNotFoundException;
import java.io.IOException;

import app.diagnostics.SupportDiagnostics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RetryInterceptor implements Interceptor {

	public static final int[] RETRY_DELAYS = {0, 500, 1000, 2000, 4000};

	@Override
	public final Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		Response response = null;
		int retryCount = 0;
		IOException lastException = null;

		try {
			while (true) {
				if (retryCount >= RETRY_DELAYS.length || Thread.currentThread().isInterrupted()) {
					break;
				}
				if (Thread.currentThread().isInterrupted()) continue;

				try {
					response = chain.proceed(request);
					retryCount++;
				} catch (FileNotFoundException e) {
					// a missing resource is not retried
					throw e;
				} catch (IOException e) {
					String message = e.getMessage();
					if (message != null && (message.contains("Canceled") || message.contains("java.lang.SecurityException"))) {
						break;
					}
					SupportDiagnostics.logSentryWarning("AutoRetryInterceptor Request is not successful - " + retryCount + ": " + request.url());
					SupportDiagnostics.logSentryWarning("AutoRetryInterceptor exception - " + e.getMessage() + ": " + request.url());
					SupportDiagnostics.logSentryWarning("AutoRetryInterceptor exception - " + e.getClass().getSimpleName() + ": " + request.url());
					retryCount++;
					lastException = e;
				}

				// Any response ends the loop, so HTTP error codes are never retried. retryCount
				// has already been raised by this point, so the first sleep uses RETRY_DELAYS[1],
				// which is 500 ms.
				if (response != null || Thread.currentThread().isInterrupted() || retryCount >= RETRY_DELAYS.length || request.header("NO_RETRY") != null) {
					break;
				}
				Thread.sleep(RETRY_DELAYS[retryCount]);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}

		if (response != null) {
			return response;
		}
		// With no response, the last recorded IOException is rethrown. A cancel breaks out without
		// recording its own exception, so the caller sees the earlier failure or the "Null
		// response" IOException.
		if (lastException != null) {
			throw lastException;
		}
		throw new IOException("Null response AutoRetryInterceptor: " + request.url());
	}
}
