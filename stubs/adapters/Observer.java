// Stands in for RxJava's do-on-subscribe single observer (also the project's ResultObserver): runs a
// consumer with the subscription first.
package adapters;

import app.functions.Consumer;

public final class Observer implements app.callbacks.ResultCallback2 {
    public final dd.p_2 downstream;
    public final Consumer onSubscribe;
    public boolean done;

    public Observer(dd.p_2 downstream, Consumer onSubscribe) {
        this.downstream = downstream;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void onSubscribe(app.disposables.Completion subscription) {
        a(subscription);
    }

    @Override
    public void a(ed.b_2 subscription) {
        try {
            onSubscribe.accept(subscription);
        } catch (Throwable t) {
            // A failing consumer disposes the subscription and ends the chain with its error.
            done = true;
            subscription.b();
            downstream.a(subscription);
            downstream.onError(t);
            return;
        }
        downstream.a(subscription);
    }

    @Override
    public void onSuccess(Object value) {
        if (!done) {
            downstream.onSuccess(value);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (!done) {
            downstream.onError(error);
        }
    }
}
