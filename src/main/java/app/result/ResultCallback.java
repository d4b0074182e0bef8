/*
 * Receives a call's outcome as either an ApiError or a success payload.
 */
package app.result;

public abstract class ResultCallback {

    public abstract void onError(ApiError error);
    public abstract void onSuccess(Object payload);
}
