// Stands in for RxJava's SingleObserver under its shortened name.
package dd;

public interface p_2 {
    /** Receives the subscription first, so the observer can cancel it (onSubscribe). */
    void a(ed.b_2 subscription);

    void onSuccess(Object value);

    void onError(Throwable error);
}
