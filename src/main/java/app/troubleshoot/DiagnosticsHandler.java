/*
 * Routes errors, Sentry setup and player callbacks through one class whose int type picks the
 * behaviour. In accept, types 0 to 6 log the incoming error under a fixed check label through
 * ErrorSnackbars; any other type writes it to the debug log only when
 * SupportDiagnostics.debugEnabled is set. invoke acts only for type 11, where it reports a release
 * timeout to the listener it receives. configure, apply and get behave the same whatever the type.
 */
package app.troubleshoot;

import android.media.metrics.LogSessionId;

import app.diagnostics.SupportDiagnostics;
import app.dispatch2.ErrorSnackbars;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;
import com.zalsator.meltavan.MainApplication;

import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.p0_2;

import n5.w0_2;

public final class DiagnosticsHandler implements app.functions.Consumer, f9.s_2, h6.d_2, h6.e_2, Sentry.OptionsConfiguration, functions.ActionCallback {
    /**
     * Chosen by the caller, except for the player constructor, which fixes it at 12; values with
     * no matching case fall to each switch's default.
     */
    public final int type;

    public DiagnosticsHandler(int type) {
        this.type = type;
    }

    public static LogSessionId noLogSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    @Override
    public void accept(Object obj) {
        // A null argument passes this cast; a non-Throwable one throws ClassCastException before
        // any branch runs.
        Throwable error = (Throwable) obj;
        switch (this.type) {
            case 0:
                ErrorSnackbars.logError("logging check dnd", error);
                return;
            case 1:
                ErrorSnackbars.logError("logging check volume", error);
                return;
            case 2:
                ErrorSnackbars.logError("logging check network", error);
                return;
            case 3:
                ErrorSnackbars.logError("logging check notification", error);
                return;
            case 4:
                ErrorSnackbars.logError("logging check token and test", error);
                return;
            // Types 5 and 6 reuse the labels of 3 and 0, so the log text alone cannot tell those
            // pairs apart.
            case 5:
                ErrorSnackbars.logError("logging check notification", error);
                return;
            case 6:
                ErrorSnackbars.logError("logging check dnd", error);
                return;
            default:
                int initialValue = MainApplication.initialValue;
                if (SupportDiagnostics.debugEnabled) {
                    // Null errors and errors whose cause is an InterruptedException are dropped
                    // without logging.
                    if (error == null || (error.getCause() instanceof InterruptedException)) {
                        return;
                    }
                    p0_2.d("meltaVan", com.bumptech.glide.c_2.g(error) + " RxJava Error", error);
                    return;
                }
                return;
        }
    }

    @Override
    public void configure(SentryOptions sentryOptions) {
        // Throws ClassCastException unless the options object is the Android subtype.
        SentryAndroidOptions sentryAndroidOptions = (SentryAndroidOptions) sentryOptions;
        int initialValue = MainApplication.initialValue;
        sentryAndroidOptions.setDsn("https://SENTRY_PUBLIC_KEY@SENTRY_ORG_ID.ingest.us.sentry.io/SENTRY_PROJECT_ID");
        sentryAndroidOptions.setDebug(false);
        sentryAndroidOptions.setEnvironment("production");
        sentryAndroidOptions.setRelease("4.9.2_4090200");
    }

    @Override
    public void d(Object obj, h6.b_2 flags) {
        // No variant reacts to this event.
    }

    @Override
    public Object apply(Object obj) {
        // Throws NullPointerException on null; for example, "  ab " becomes "ab".
        return ((String) obj).trim();
    }

    @Override
    public void invoke(Object obj) {
        switch (this.type) {
            case 11:
                w0_2 listener = (w0_2) obj;
                // Wraps a release-operation timeout in an unexpected-type playback error carrying
                // code 1003, then hands it to the listener's e method.
                ExoTimeoutException exoTimeoutException = new ExoTimeoutException(ExoTimeoutException.TIMEOUT_OPERATION_RELEASE);
                listener.e(ExoPlaybackException.createForUnexpected(exoTimeoutException, 1003));
                return;
            default:
                return;
        }
    }

    @Override
    public Object get() {
        // Each call returns a new instance, so no two callers share one.
        return new n5.f_2();
    }

    /**
     * The player argument is ignored; type 12 sends accept to its default path and makes invoke do
     * nothing.
     */
    public DiagnosticsHandler(com.google.android.exoplayer2.ExoPlayer source) {
        this.type = 12;
    }
}
