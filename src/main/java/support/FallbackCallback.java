package support;

import app.diagnostics.SupportDiagnostics;

/**
 * The error callback for work whose failure has no screen to report to. Kind 13 (the only kind
 * made): the error is logged.
 */
public final class FallbackCallback implements app.functions.Consumer {
    public final int kind;

    public FallbackCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 13:
                SupportDiagnostics.logThrowable((Throwable) value);
                return;
            default:
                throw new IllegalStateException("Unknown callback kind " + kind);
        }
    }
}
