// Stands in for lifecycle's LiveData under its shortened name, as the one type of the project's
// live data (i0_2, h0_2); the served LiveData does the work.
package androidx.lifecycle;

public interface f0_2<T> {
    T getValue();

    void setValue(T value);

    void postValue(T value);

    void observe(LifecycleOwner owner, Observer<? super T> observer);

    /** The current value. */
    default T d() {
        return getValue();
    }

    /** Observes for as long as the owner is alive. */
    default void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    /** Posts the value to the main thread. */
    default void i(T value) {
        postValue(value);
    }

    /** Sets the value on the main thread. */
    default void k(T value) {
        setValue(value);
    }
}
