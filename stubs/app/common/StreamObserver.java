// Stands in for RxJava's Observer under the name the code uses: a stream's signals.
package app.common;

import app.disposables.Completion;

public interface StreamObserver {
    void onSubscribe(Completion d);

    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
