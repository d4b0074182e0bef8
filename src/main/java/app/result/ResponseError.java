/*
 * Plays two roles through the same two untyped fields. When built with a ResultCallback and a
 * BodyExtractor, it receives call outcomes in q and r. It turns each outcome into either onSuccess
 * with the extracted body or onError with a new ResponseError. Those new instances hold the
 * Throwable in payload (from q) or the failed response in source (from r), and they answer the
 * ApiError queries from whichever field is set.
 */
package app.result;

import app.text.StringUtils;

import gf.h_2;
import app.api.ApiResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;

public final class ResponseError implements h_2, ApiError {

    /**
     * Passes the body through unchanged; the one-argument constructor uses it.
     */
    public static final BodyExtractor IDENTITY_EXTRACTOR = body -> body;

    /**
     * The type each field holds depends on the role, and every getter casts it without checking.
     */
    public Object payload; // a Throwable or a ResultCallback
    public Object source;  // a response or a BodyExtractor

    public ResponseError(ResultCallback callback, BodyExtractor extractor) {
        this.payload = callback;
        this.source = extractor;
    }

    public ResponseError(ResultCallback callback) {
        this(callback, IDENTITY_EXTRACTOR);
    }

    public ResponseError() {
        
    }
    
    @Override
    public String getContentType() {
        String contentType = "";
        ApiResponse apiResponse = (ApiResponse) source;

        if (apiResponse != null && apiResponse.c != null) {
            MediaType mediaType = apiResponse.c.contentType();
            if (mediaType != null) {
                contentType = mediaType.toString();
            }
        }
        return contentType;
    }

    @Override
    public String getErrorMessage() {
        ApiResponse apiResponse = (ApiResponse) source;
        Throwable error = (Throwable) payload;
        StringBuilder sb = new StringBuilder();

        // A throwable takes precedence over a response, and its message may be null. Otherwise a
        // response with an empty message and code 404 yields "404", and with neither set the
        // result is empty.
        if (error != null) {
            return error.getMessage();
        } else if (apiResponse != null) {
            if (StringUtils.hasText(apiResponse.a.message())) {
                sb.append(apiResponse.a.message());
            } else {
                sb.append(apiResponse.a.code());
            }
        }
        return sb.toString();
    }

    @Override
    public boolean isNetworkError() {
        Throwable error = (Throwable) payload;
        // Only an IOException counts as a network error; any other throwable makes both this and
        // isHttpError false.
        return error != null && (error instanceof IOException);
    }

    @Override
    public boolean isHttpError() {
        Throwable error = (Throwable) payload;
        ApiResponse apiResponse = (ApiResponse) source;
        // True for every instance that r builds, since r only creates an error for unsuccessful
        // responses.
        return (error == null && apiResponse != null && !apiResponse.a.isSuccessful());
    }

    @Override
    public String getBody() {
        ApiResponse apiResponse = (ApiResponse) source;
        if (apiResponse != null && apiResponse.c != null) {
            try {
                // Decodes the bytes of the response's field c as UTF-8; with no response or no c,
                // the result is empty.
                return new String(apiResponse.c.bytes(), "UTF-8");
            } catch (UnsupportedEncodingException uee) {
                throw new AssertionError("UTF-8 must be supported");
            } catch (IOException ioe) {
                // an unreadable body yields an empty string
            }
        }
        return "";
    }

    @Override
    public int getStatus() {
        ApiResponse apiResponse = (ApiResponse) source;

        if (apiResponse != null) {
            return apiResponse.a.code();
        }
        // -1 marks an error with no response, as in the instances that q builds.
        return -1;
    }

    @Override
    public String getUrl() {
        ApiResponse apiResponse = (ApiResponse) source;
        String url = "";

        if (apiResponse != null && apiResponse.a.request() != null) {
            if (apiResponse.a.request().url() != null) {
                url = apiResponse.a.request().url().toString();
            }
        }
        return url;
    }

    @Override
    public void q(gf.e_2 call, Throwable t) {
        ResultCallback callback = (ResultCallback) payload;
        if (callback != null) {
            ResponseError error = new ResponseError();
            error.payload = t;
            callback.onError(error);
        }
    }

    @Override
    public void r(gf.e_2 call, ApiResponse response) {
        // With a null callback, the outcome is dropped without any report.
        ResultCallback callback = (ResultCallback) payload;
        if (callback != null) {
            if (!response.a.isSuccessful()) {
                ResponseError error = new ResponseError();
                error.source = response;

                callback.onError(error);
            } else {
                // Only successful responses reach the extractor, and field b of the response is
                // its input.
                Object body = ((BodyExtractor) source).extract(response.b);
                callback.onSuccess(body);
            }
        }
    }
}
