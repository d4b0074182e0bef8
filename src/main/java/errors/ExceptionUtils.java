package errors;

import android.util.Log;

/**
 * Error helpers shared by the screens and the Rx chains: subscribe failures turned into the
 * NullPointerException that subscribe may throw, and failures logged after a message prefix.
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    /** Returns text with the suffix appended. */
    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }

    // A fatal error is rethrown as it is; anything else comes back as a NullPointerException with
    // the message and the cause, for the caller to throw.
    private static NullPointerException toNpe(Throwable error, String message, Throwable cause) {
        io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(error);
        NullPointerException npe = new NullPointerException(message);
        npe.initCause(cause);
        return npe;
    }

    /** The failure of a single's or observable's subscribe, as a NullPointerException. */
    public static NullPointerException subscribeFailure(Throwable error, String message, Throwable cause) {
        return toNpe(error, message, cause);
    }

    public static NullPointerException newNullPointerException(Throwable error, String message, Throwable cause) {
        return toNpe(error, message, cause);
    }

    public static NullPointerException toNullPointerException(Throwable error, String message, Throwable cause) {
        return toNpe(error, message, cause);
    }

    public static NullPointerException toSubscribeError(Throwable error, String message, Throwable cause) {
        return toNpe(error, message, cause);
    }

    public static NullPointerException wrap(Throwable error, String message, Throwable cause) {
        return toNpe(error, message, cause);
    }

    public static NullPointerException wrapFailure(Throwable error, String message, Throwable cause) {
        return toNpe(error, message, cause);
    }

    /**
     * The failure of a completable's subscribe: it also goes to the global error handler, since no
     * observer can take it, and comes back as a NullPointerException.
     */
    public static NullPointerException completableSubscribeFailure(Throwable error, Throwable reported, String message, Throwable cause) {
        io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(error);
        io.sentry.config.a_2.E(reported);
        return toNpe(error, message, cause);
    }

    public static NullPointerException toNullPointerException(Throwable error, Throwable reported, String message, Throwable cause) {
        return completableSubscribeFailure(error, reported, message, cause);
    }

    public static NullPointerException wrap(Throwable error, Throwable reported, String message, Throwable cause) {
        return completableSubscribeFailure(error, reported, message, cause);
    }

    public static NullPointerException wrapAndReport(Throwable error, Throwable reported, String message, Throwable cause) {
        return completableSubscribeFailure(error, reported, message, cause);
    }

    public static NullPointerException wrapAsNullPointer(Throwable error, Throwable reported, String message, Throwable cause) {
        return completableSubscribeFailure(error, reported, message, cause);
    }

    public static NullPointerException wrapAsNullPointerException(Throwable error, Throwable reported, String message, Throwable cause) {
        return completableSubscribeFailure(error, reported, message, cause);
    }

    public static NullPointerException wrapSubscribeError(Throwable error, Throwable reported, String message, Throwable cause) {
        return completableSubscribeFailure(error, reported, message, cause);
    }

    /** Logs the failure as the prefix followed by its message. */
    public static void logWithPrefix(Throwable error, StringBuilder prefix) {
        Log.e("meltaVan", prefix.append(error.getMessage()).toString(), error);
    }

    public static void logError(Throwable error, StringBuilder prefix) {
        logWithPrefix(error, prefix);
    }

    public static void logException(Throwable error, StringBuilder prefix) {
        logWithPrefix(error, prefix);
    }

    public static void logFailure(Throwable error, StringBuilder prefix) {
        logWithPrefix(error, prefix);
    }

    public static void report(Throwable error, StringBuilder prefix) {
        logWithPrefix(error, prefix);
    }
}
