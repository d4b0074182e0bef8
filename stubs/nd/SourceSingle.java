// Stands in for RxJava's Single.create (kind 1: the job signals through an emitter) and Single.fromCallable
// (kind 3: the callable's result is the value) under another name; the job runs as ObservableFlatMap runs it.
package nd;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import app.observables.ObservableFlatMap;

public final class SourceSingle extends Call2 {
    public final Object source;
    public final int kind;

    public SourceSingle(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void subscribeActual(ResultCallback2 observer) {
        new ObservableFlatMap(source, kind).subscribe(observer);
    }
}
