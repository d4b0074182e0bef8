package app.dispatch2

/** The screen a response sheet reports back to when it is cancelled or a status is sent. */
interface AlertSheetCallbacks
