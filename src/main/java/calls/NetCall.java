package calls;

import okhttp3.Response;

/**
 * A request sent through OkHttp whose raw response is turned into the typed one.
 */
public interface NetCall {
    ParsedResponse parseResponse(Response raw) throws Exception;
}
