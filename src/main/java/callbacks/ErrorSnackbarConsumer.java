package callbacks;

import app.dispatch2.ErrorSnackbars;

/**
 * Takes the error of a background task that has no screen to show it on and logs it the way the
 * error snackbars do.
 */
public final class ErrorSnackbarConsumer implements app.functions.Consumer {
    public static final ErrorSnackbarConsumer INSTANCE = new ErrorSnackbarConsumer();

    @Override
    public void accept(Object error) {
        ErrorSnackbars.logError("background task", (Throwable) error);
    }
}
