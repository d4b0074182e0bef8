// Stands in for lifecycle's mutable live data under its shortened name; MutableLiveData does the work.
package androidx.lifecycle;

public class i0_2<T> extends MutableLiveData<T> implements f0_2<T> {
    public i0_2() {
        super();
    }

    public i0_2(T value) {
        super(value);
    }
}
