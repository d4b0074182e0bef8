/*
 * Wraps one value in an atomic reference and disposes it according to kind. Kind 0 holds a
 * Runnable that runs once, kind 1 holds an Emitter whose observer is completed once, and any other
 * kind, including the 2 set by the no-argument constructor, is handled by DisposableHelper.
 * Clearing the reference with getAndSet(null) is what limits each one-shot action to a single run
 * under concurrent calls.
 */
package app.disposables;

import app.maps.internal.ViewUtils;

import java.util.concurrent.atomic.AtomicReference;


import app.emitters.Emitter;

public final class AtomicDisposable extends AtomicReference implements Completion {

    /**
     * Fixed at construction and read by isDisposed, dispose and toString, so the held value must
     * have the type that kind expects.
     */
    public final int kind;

    public AtomicDisposable() {
        super();
        this.kind = 2;
    }

    public AtomicDisposable(Object object, int kind) {
        super(object);
        this.kind = kind;
    }

    public boolean isDisposed() {
        return switch (this.kind) {
            default -> DisposableHelper.isDisposed((Completion) this.get());

            // A Runnable disposable counts as disposed once its slot is null, and dispose clears
            // the slot before running it.
            case 0 -> this.get() == null;
        };
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            default -> DisposableHelper.dispose(this);

            case 1 -> {
                if (this.get() != null) {
                    // The get() check is only a cheap early exit; getAndSet picks the single
                    // winner, so a racing second call gets null and does nothing.
                    Emitter emitter = (Emitter) this.getAndSet(null);
                    if (emitter != null) {
                        try {
                            emitter.observer.onComplete();
                        } catch (Throwable throwable) {
                            ViewUtils.rethrowIfFatal(throwable);
                            io.sentry.config.a_2.E(throwable);
                        }
                    }
                }
            }

            case 0 -> {
                if (this.get() != null) {
                    Runnable runnable = (Runnable) this.getAndSet(null);
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return switch (this.kind) {
            default -> super.toString();

            case 0 -> "RunnableDisposable(disposed=" + this.isDisposed() + ", " + this.get() + ")";
        };
    }
}
