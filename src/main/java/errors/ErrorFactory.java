package errors;

/** Errors made for broken calls into the Rx callbacks, as RxJava makes them. */
public final class ErrorFactory {
    private ErrorFactory() {
    }

    /** A NullPointerException with the message (for a null value or a null Throwable passed on). */
    public static Throwable create(String message) {
        return io.reactivex.rxjava3.internal.util.ExceptionHelper.createNullPointerException(message);
    }
}
