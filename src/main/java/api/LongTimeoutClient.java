/*
 * Holds one OkHttp client passed in at construction.
 */
package api;

import okhttp3.OkHttpClient;

public final class LongTimeoutClient {
    public final OkHttpClient client;

    public LongTimeoutClient(OkHttpClient client) {
        this.client = client;
    }
}
