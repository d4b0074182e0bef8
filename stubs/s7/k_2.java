// Stands in for Play services' TaskCompletionSource under its shortened name: the served one, with d setting the result.
package s7;

import com.google.android.gms.tasks.TaskCompletionSource;

public class k_2<T> extends TaskCompletionSource<T> {
    public void d(T result) {
        setResult(result);
    }
}
