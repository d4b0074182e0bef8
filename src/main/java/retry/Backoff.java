package retry;

import app.diagnostics.SupportDiagnostics;

/**
 * Runs when a background step completes. Kind 5 (the only kind made): the notification service's
 * fallback shutdown has finished, which is logged.
 */
public final class Backoff implements app.functions.Action {
    public final int kind;

    public Backoff(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                SupportDiagnostics.logDebug("[notification] fallback shutdown finished");
                break;
            default:
                throw new IllegalStateException("Unknown action kind " + kind);
        }
    }
}
