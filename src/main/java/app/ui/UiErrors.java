package app.ui;

import app.dispatch2.ErrorSnackbars;
import app.rx.RxCallbacks;

/**
 * The error handler of background work started from a screen: errors are logged as the error
 * snackbars log them.
 */
public final class UiErrors {
    public static final RxCallbacks handler = ErrorSnackbars.errorConsumer;
}
