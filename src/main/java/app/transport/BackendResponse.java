/*
 * Holds one upload attempt's result: HTTP status, redirect URL if any, and the wait in
 * milliseconds the server returned.
 */
package app.transport;

import java.net.URL;

public final class BackendResponse {
    public int code;
    public long waitMillis;
    public Object url;

    public BackendResponse() {
    }

    public BackendResponse(int code, URL url, long waitMillis) {
        this.code = code;
        this.url = url;
        this.waitMillis = waitMillis;
    }
}
