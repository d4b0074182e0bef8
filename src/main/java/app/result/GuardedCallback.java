/*
 * Forwards results to a wrapped ResultCallback unless that callback is null or cancelled is true.
 * In that case, errors go to CallbackLogger.reportError and successes only log a warning.
 */
package app.result;

import app.logging.CallbackLogger;

public final class GuardedCallback extends ResultCallback {

    public final ResultCallback delegate;
    /**
     * The field is public and starts false here; setting it to true stops all later forwarding.
     */
    public boolean cancelled;

    public GuardedCallback(ResultCallback callback) {
        this.delegate = callback;
        this.cancelled = false;
    }

    @Override
    public final void onError(ApiError error) {
        if (cancelled || delegate == null) {
            CallbackLogger.reportError(error);
            return;
        }
        delegate.onError(error);
    }

    @Override
    public final void onSuccess(Object result) {
        if (cancelled || delegate == null) {
            CallbackLogger.warn("Operation was a success but callback is null or was cancelled");
            return;
        }
        delegate.onSuccess(result);
    }

}
