package app.chat;

/** Told when a request failed for want of a network, or timed out; where names the request. */
public interface NetworkErrorListener {
    void showNoNetworkError(String where);

    void showTimeoutError(String where);
}
