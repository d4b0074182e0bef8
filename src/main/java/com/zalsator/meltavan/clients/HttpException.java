/*
 * Builds a runtime exception that keeps the HTTP status code in statusCode and a message of the
 * form "HTTP <code> <text>". The status comes from a Retrofit response, from the app's response
 * wrapper, or from values passed in directly.
 */
package com.zalsator.meltavan.clients;

import app.diagnostics.SupportDiagnostics;

import retrofit2.Response;

public class HttpException extends RuntimeException {
    public final int statusCode;

    public HttpException(Response<?> response) {
        super(buildMessage(response));
        statusCode = response.code();
    }

    /** The same for the app's own response wrapper, which the API's call adapter gives. */
    public HttpException(app.api.ApiResponse<?> response) {
        super("HTTP " + response.raw.code() + " " + response.raw.message());
        statusCode = response.raw.code();
    }

    public static String buildMessage(Response<?> response) {
        if (response == null) return "Null retrofit2.Response";
	    okhttp3.Response rawResponse = response.raw();
        return "HTTP " + rawResponse.code() + " " + rawResponse.message();
    }

    public static String buildMessage(app.api.ApiResponse<?> response) {
        return "HTTP " + response.raw.code() + " " + response.raw.message();
    }

    public HttpException(String message) {
        // With only a message, the status is always 403. For example, "denied" gives "HTTP 403
        // denied" with statusCode 403.
        super("HTTP 403 " + message);
        statusCode = 403;
    }

    public HttpException(String code, String message) {
        super("HTTP " + code + " " + message);
        int httpCode;
        try {
            // If code is not numeric or is null, parsing fails and the status falls back to 500.
            // The message keeps the raw text, so "abc" gives "HTTP abc ..." with statusCode 500.
            httpCode = Integer.parseInt(code);
        } catch (NumberFormatException error) {
            SupportDiagnostics.logThrowable(error);
            httpCode = 500;
        }
        statusCode = httpCode;
    }
}
