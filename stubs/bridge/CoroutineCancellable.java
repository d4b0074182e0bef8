// Stands in for kotlinx-coroutines-rx3's RxCancellable under another name: disposing the source cancels the coroutine's job.
package bridge;

import app.callbacks.ResultCallback2;
import app.disposables.Completion;
import app.emitters.Emitter;
import kotlinx.coroutines.Job;

public final class CoroutineCancellable extends Emitter {
    public CoroutineCancellable(final Job job) {
        super(new ResultCallback2() {
            @Override
            public void onSubscribe(Completion d) {
            }

            @Override
            public void onComplete() {
                job.cancel(null);
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }
}
