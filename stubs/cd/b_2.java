// Stands in for RxAndroid's AndroidSchedulers: the scheduler that runs work on the main thread.
package cd;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

public final class b_2 {
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
