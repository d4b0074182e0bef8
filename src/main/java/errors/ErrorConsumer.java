package errors;

import app.diagnostics.SupportDiagnostics;
import app.functions.Consumer;

/**
 * The error callback of a subscription whose failure needs no more than the support log. The kind
 * names the caller's chain; every kind logs the error the same way.
 */
public final class ErrorConsumer implements Consumer {
    /** The shared instance for callers that need no kind of their own. */
    public static final ErrorConsumer INSTANCE = new ErrorConsumer(0);

    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object error) {
        SupportDiagnostics.logThrowable((Throwable) error);
    }
}
