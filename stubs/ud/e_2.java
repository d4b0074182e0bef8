// Stands in for RxJava's Schedulers under its shortened name: b is the computation scheduler and c the I/O scheduler of the served RxJava.
package ud;

import io.reactivex.rxjava3.schedulers.Schedulers;

public final class e_2 {
    public static final pd.j b = new pd.j(Schedulers.computation());
    public static final pd.j c = new pd.j(Schedulers.io());

    private e_2() {
    }
}
