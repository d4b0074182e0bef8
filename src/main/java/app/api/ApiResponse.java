package app.api;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP answer from the backend: the raw response (status and headers), the parsed body when
 * the status was successful, else the unread error body.
 */
public final class ApiResponse<T> {
    public final Response raw;
    /** The same raw response, under the name some callers read. */
    public final Response rawResponse;
    public final T body;
    public final ResponseBody errorBody;
    /** raw, body and errorBody under the short names the gf.p0_2 callers read. */
    public final Response a;
    public final T b;
    public final ResponseBody c;

    public ApiResponse(Response raw, T body, ResponseBody errorBody) {
        this.raw = raw;
        this.rawResponse = raw;
        this.body = body;
        this.errorBody = errorBody;
        this.a = raw;
        this.b = body;
        this.c = errorBody;
    }
}
