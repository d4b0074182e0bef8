// Stands in for kotlinx-coroutines-rx3's RxCompletableCoroutine and RxSingleCoroutine under another name: the coroutine's end goes to the emitter (kind 0 and 1 a completable's, 2 a single's).
package bridge;

import app.emitters.Emitter;
import app.rx.CallbackObserver;
import coroutines.BaseCoroutine;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import kotlin.coroutines.CoroutineContext;

public final class EmitterCoroutine extends BaseCoroutine<Object> {
    private final Object emitter;
    private final int kind;

    public EmitterCoroutine(CoroutineContext parentContext, Object emitter, int kind) {
        super(parentContext, false, true);
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    protected void onCompleted(Object value) {
        if (kind == 2) {
            ((CallbackObserver) emitter).trySuccess(value);
        } else {
            ((Emitter) emitter).onComplete();
        }
    }

    @Override
    protected void onCancelled(Throwable cause, boolean handled) {
        boolean delivered = kind == 2 ? ((CallbackObserver) emitter).tryError(cause) : ((Emitter) emitter).tryOnError(cause);
        if (!delivered) {
            RxJavaPlugins.onError(cause);
        }
    }
}
