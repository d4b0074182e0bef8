// Stands in for Retrofit's Callback (retrofit2.Callback) as the call adapters see it: the answer or the failure of an enqueued call.
package app.http;

import app.api.ApiResponse;
import app.calls.RemoteCall;

public interface ApiCallback {
    void onFailure(RemoteCall call, Throwable t);

    void onResponse(RemoteCall call, ApiResponse response);
}
