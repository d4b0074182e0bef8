package calls;

/**
 * Told the outcome of a NetCall: the parsed response, or the failure that kept it from arriving.
 */
public interface ResponseCallback {
    void onResponse(NetCall call, ParsedResponse response);

    void onFailure(NetCall call, Throwable error);
}
