package calls;

import okhttp3.Response;

/**
 * A response with its body already converted; body is null when the status is not a success.
 */
public final class ParsedResponse {
    public final Response raw;
    public final Object body;

    public ParsedResponse(Response raw, Object body) {
        this.raw = raw;
        this.body = body;
    }
}
