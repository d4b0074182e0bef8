package scheduling;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import app.disposables.AtomicDisposable;
import app.disposables.Completion;
import app.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;

/**
 * subscribeOn's middle observer: run() (on the scheduler) subscribes upstream with itself, and it
 * passes every signal on. It holds the upstream handle; task holds the scheduled work's, and
 * dispose() reaches both.
 */
public final class SubscribeTask extends AtomicReference<Object> implements ResultCallback2, Completion, Runnable {
    public final ResultCallback2 downstream;
    public final Call2 source;
    public final AtomicDisposable task = new AtomicDisposable();

    public SubscribeTask(ResultCallback2 downstream, Call2 source) {
        this.downstream = downstream;
        this.source = source;
    }

    @Override
    public void run() {
        source.subscribe(this);
    }

    @Override
    public void onSubscribe(Completion d) {
        DisposableHelper.attach(this, d);
    }

    @Override
    public void onSuccess(Object value) {
        downstream.onSuccess(value);
    }

    @Override
    public void onNext(Object value) {
        downstream.onNext(value);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable error) {
        downstream.onError(error);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
        task.dispose();
    }

    @Override

    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
