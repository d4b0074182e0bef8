package app.common;

import app.dispatch2.ErrorSnackbars;
import app.functions.Consumer;

/**
 * Error consumers for background work whose failure the user need not see; kind names the work
 * that failed.
 */
public final class ErrorHandlers implements Consumer {
    public final int kind;

    public ErrorHandlers(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object error) {
        switch (kind) {
            case 11:
                // Reading the stored email back for the partial-migration flow; the form keeps
                // whatever email it already has.
                ErrorSnackbars.logError("reading tempEmail", (Throwable) error);
                break;
            default:
                ErrorSnackbars.logError("background work " + kind, (Throwable) error);
                break;
        }
    }
}
