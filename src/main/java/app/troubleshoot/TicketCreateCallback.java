/*
 * Finishes an asynchronous API call on a reactive emitter. Success emits Boolean.TRUE, and an
 * error emits a RuntimeException built from the API error message; both are skipped once the
 * observer is disposed.
 */
package app.troubleshoot;

import app.result.ApiError;
import app.result.ResultCallback;
import app.rx.CallbackObserver;

public final class TicketCreateCallback extends ResultCallback {
    public final CallbackObserver emitter;

    public TicketCreateCallback(CallbackObserver callbackObserver) {
        this.emitter = callbackObserver;
    }

    @Override // result.ResultCallback
    public final void onError(ApiError apiError) {
        CallbackObserver callbackObserver = this.emitter;
        if (!callbackObserver.isDisposed()) {
            callbackObserver.reportUnhandled(new RuntimeException(apiError.getErrorMessage()));
        }
    }

    @Override // result.ResultCallback
    public final void onSuccess(Object obj) {
        CallbackObserver callbackObserver = this.emitter;
        if (!callbackObserver.isDisposed()) {
            // The success payload is ignored, so callers only learn that the call completed.
            callbackObserver.trySuccess(Boolean.TRUE);
        }
    }
}
