// Stands in for RxJava's CompletableObserver under its shortened name.
package dd;

public interface b_2 {
    /** Receives the subscription first, so the observer can cancel it (onSubscribe). */
    void a(ed.b_2 subscription);

    void onComplete();

    void onError(Throwable error);
}
