// Stands in for RxJava's Maybe.just under its shortened name: gives the value at once.
package md;

import app.async.Call2;
import app.callbacks.ResultCallback2;

public final class d_2 extends Call2 {
    public final Object value;

    public d_2(Object value) {
        this.value = value;
    }

    @Override
    public void subscribeActual(ResultCallback2 observer) {
        Call2.just(value).subscribe(observer);
    }
}
