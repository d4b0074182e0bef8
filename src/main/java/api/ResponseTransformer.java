package api;

import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.models.legacy.EDResult;

import functions.ActionCallback;
import app.api.ApiResponse;

/**
 * Maps an API response to the value its caller reads; kind 1 turns an auth validation result into
 * whether it passed. A failed HTTP status throws HttpException and a missing body throws.
 */
public final class ResponseTransformer implements ActionCallback {
    public final int kind;

    public ResponseTransformer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) throws Throwable {
        ApiResponse response = (ApiResponse) obj;
        if (!response.rawResponse.isSuccessful()) {
            throw new HttpException(response);
        }
        EDResult result = (EDResult) response.body;
        if (result == null) {
            throw new RuntimeException("empty body");
        }
        return Boolean.valueOf(result.isValid());
    }
}
