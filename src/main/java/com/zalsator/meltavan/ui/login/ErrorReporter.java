package com.zalsator.meltavan.ui.login;

import android.content.Context;
import android.widget.Toast;

import app.diagnostics.SupportDiagnostics;

import java.io.IOException;

import org.me.edispatchesapp.R;

/**
 * Error reporting for onboarding screens that have no error snackbars: the error is logged and
 * shown as a toast naming what was being done, as a network error for an IOException.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Context context, String what, Throwable error) {
        SupportDiagnostics.logSentryWarning("what: " + what + ", exception: " + error.getClass().getSimpleName() + ", message: " + error.getMessage());
        int message = error instanceof IOException ? R.string.error_no_network_fmt : R.string.error_other_fmt;
        Toast.makeText(context, context.getString(message, what), Toast.LENGTH_LONG).show();
    }
}
