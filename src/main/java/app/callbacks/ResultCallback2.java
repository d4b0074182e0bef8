package app.callbacks;

import app.disposables.Completion;

/**
 * The observer of every source (Call2): onSubscribe first with the handle that cancels, then values
 * (onNext for a stream, onSuccess for one value) and at most one of onComplete or onError.
 */
public interface ResultCallback2<T> {
    void onSubscribe(Completion d);

    void onSuccess(T value);

    void onError(Throwable error);

    /** A stream's value; an observer that takes one value takes each as a success. */
    default void onNext(T value) {
        onSuccess(value);
    }

    /** The end of a stream or of a completable; an observer of one value has nothing more to do. */
    default void onComplete() {
    }
}
