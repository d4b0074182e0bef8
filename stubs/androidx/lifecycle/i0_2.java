// Stands in for lifecycle's mutable live data under its shortened name; MutableLiveData does the work.
package androidx.lifecycle;

public class i0_2<T> extends MutableLiveData<T> {
    public i0_2() {
        super();
    }

    public i0_2(T value) {
        super(value);
    }

    /** The current value. */
    public T d() {
        return getValue();
    }

    /** Posts the value to the main thread. */
    public void i(T value) {
        postValue(value);
    }

    /** Sets the value on the main thread. */
    public void k(T value) {
        setValue(value);
    }
}
