// Stands in for RxJava's completable peek (doOnSubscribe, doOnError, doOnComplete) under a shortened name.
package kd;

/**
 * Only the subscribe, error and complete hooks exist in this stub; RxJava's completable peek also
 * runs onTerminate, onAfterTerminate and onDispose actions, and none of those run here.
 */
public final class j extends dd.a_2 {
    public final dd.a_2 source;
    public final app.functions.Consumer onSubscribe;
    public final app.functions.Consumer onError;
    public final app.functions.Action onComplete;

    public j(dd.a_2 source, app.functions.Consumer onSubscribe, app.functions.Consumer onError, app.functions.Action onComplete) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    @Override
    public final void e(final dd.b_2 observer) {
        source.d(new dd.b_2() {
            boolean done;

            @Override
            public void a(ed.b_2 subscription) {
                try {
                    onSubscribe.accept(subscription);
                } catch (Throwable t) {
                    // A failing onSubscribe cancels the source and ends the chain with its error.
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
                    done = true;
                    subscription.b();
                    observer.a(subscription);
                    observer.onError(t);
                    return;
                }
                observer.a(subscription);
            }

            @Override
            public void onComplete() {
                if (done) {
                    return;
                }
                done = true;
                try {
                    onComplete.run();
                } catch (Throwable t) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
                    observer.onError(t);
                    return;
                }
                observer.onComplete();
            }

            @Override
            public void onError(Throwable error) {
                if (done) {
                    io.sentry.config.a_2.E(error);
                    return;
                }
                done = true;
                try {
                    onError.accept(error);
                } catch (Throwable t) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
                    error = new io.reactivex.rxjava3.exceptions.CompositeException(error, t);
                }
                observer.onError(error);
            }
        });
    }
}
