package app.common;

import java.util.Collection;

/**
 * Small helpers of the generated code: class names at the head of a toString, string joins, and
 * subscribe failures and logged failures, which hand on to errors.ExceptionUtils. It is also the
 * base of the small value classes (keys, chat items) whose toString uses these helpers.
 */
public class ExceptionUtils {

    /** Starts a toString: the class's simple name, then the opening text (as "Name["). */
    public static void appendClassName(Class<?> type, StringBuilder builder, String open) {
        builder.append(type.getSimpleName());
        builder.append(open);
    }

    public static void appendSimpleName(Class<?> type, StringBuilder builder, String open) {
        appendClassName(type, builder, open);
    }

    public static void appendTypeName(Class<?> type, StringBuilder builder, String open) {
        appendClassName(type, builder, open);
    }

    /** Joins two values as text; a null first value reads "null". */
    public static String combine(String first, Object second) {
        return String.valueOf(first) + second;
    }

    /** Appends the separator and the item to the text. */
    public static String concat(String text, String separator, String item) {
        return text + separator + item;
    }

    public static String appendItem(String text, String separator, String item) {
        return concat(text, separator, item);
    }

    /** Adds the four names to the set. */
    public static void addAll(Collection<String> set, String a, String b, String c, String d) {
        set.add(a);
        set.add(b);
        set.add(c);
        set.add(d);
    }

    /** Rethrows an error that must not be caught (a VirtualMachineError, ThreadDeath, LinkageError). */
    public static void throwIfFatal(Throwable error) {
        io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(error);
    }

    // The failure of a subscribe, as the NullPointerException subscribe may throw.
    public static NullPointerException toNullPointer(Throwable error, String message, Throwable cause) {
        return errors.ExceptionUtils.subscribeFailure(error, message, cause);
    }

    public static NullPointerException toNullPointerException(Throwable error, String message, Throwable cause) {
        return toNullPointer(error, message, cause);
    }

    public static NullPointerException nullPointer(Throwable error, String message, Throwable cause) {
        return toNullPointer(error, message, cause);
    }

    public static NullPointerException nullPointerWithCause(Throwable error, String message, Throwable cause) {
        return toNullPointer(error, message, cause);
    }

    public static NullPointerException wrap(Throwable error, String message, Throwable cause) {
        return toNullPointer(error, message, cause);
    }

    public static NullPointerException wrapFailure(Throwable error, String message, Throwable cause) {
        return toNullPointer(error, message, cause);
    }

    public static NullPointerException wrapAsNullPointer(Throwable error, String message, Throwable cause) {
        return toNullPointer(error, message, cause);
    }

    // The failure of a completable's subscribe: also reported to the global error handler.
    public static NullPointerException toNullPointer(Throwable error, Throwable reported, String message, Throwable cause) {
        return errors.ExceptionUtils.completableSubscribeFailure(error, reported, message, cause);
    }

    public static NullPointerException createNullPointer(Throwable error, Throwable reported, String message, Throwable cause) {
        return toNullPointer(error, reported, message, cause);
    }

    public static NullPointerException newNullPointerException(Throwable error, Throwable reported, String message, Throwable cause) {
        return toNullPointer(error, reported, message, cause);
    }

    public static NullPointerException newNullPointer(Throwable error, Throwable reported, String message, Throwable cause) {
        return toNullPointer(error, reported, message, cause);
    }

    public static NullPointerException wrapError(Throwable error, Throwable reported, String message, Throwable cause) {
        return toNullPointer(error, reported, message, cause);
    }

    public static NullPointerException propagate(Throwable error, Throwable reported, String message, Throwable cause) {
        return toNullPointer(error, reported, message, cause);
    }

    public static NullPointerException wrapFailureWithCause(Throwable error, Throwable reported, String message, Throwable cause) {
        return toNullPointer(error, reported, message, cause);
    }

    // Logs the failure after the prefix.
    public static void logError(Throwable error, StringBuilder prefix) {
        errors.ExceptionUtils.logWithPrefix(error, prefix);
    }

    public static void logException(Throwable error, StringBuilder prefix) {
        logError(error, prefix);
    }

    public static void logWithMessage(Throwable error, StringBuilder prefix) {
        logError(error, prefix);
    }

    public static void appendAndLog(Throwable error, StringBuilder prefix) {
        logError(error, prefix);
    }

    public static void report(Throwable error, StringBuilder prefix) {
        logError(error, prefix);
    }
}
