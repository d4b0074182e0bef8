package app.disposables;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Helpers for a handle kept in an AtomicReference. DISPOSED is the marker stored once the holder is
 * disposed: a handle that arrives after it is disposed at once.
 */
public enum DisposableHelper implements Completion {
    DISPOSED;

    @Override
    public void dispose() {
        // The marker itself holds nothing.
    }

    @Override

    public boolean isDisposed() {
        return true;
    }

    public static boolean isDisposed(Object d) {
        return d == DISPOSED;
    }

    /** Disposes the holder: an AtomicReference swaps in DISPOSED and disposes what it held; a plain handle is disposed. */
    public static boolean dispose(Object holder) {
        if (holder instanceof AtomicReference) {
            AtomicReference ref = (AtomicReference) holder;
            Object current = ref.get();
            if (current != DISPOSED) {
                current = ref.getAndSet(DISPOSED);
                if (current != DISPOSED) {
                    if (current instanceof ed.b_2) {
                        ((ed.b_2) current).b();
                    }
                    return true;
                }
            }
            return false;
        }
        if (holder instanceof Completion) {
            ((Completion) holder).dispose();
            return true;
        }
        if (holder instanceof ed.b_2) {
            ((ed.b_2) holder).b();
            return true;
        }
        return false;
    }

    /** Puts d in place of the current handle without disposing that one; d is disposed if the holder already is. */
    public static boolean replace(AtomicReference holder, Completion d) {
        for (;;) {
            Object current = holder.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (holder.compareAndSet(current, d)) {
                return true;
            }
        }
    }

    /** Puts d in place of the current handle and disposes the old one. */
    public static boolean set(AtomicReference holder, Completion d) {
        for (;;) {
            Object current = holder.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (holder.compareAndSet(current, d)) {
                if (current instanceof ed.b_2) {
                    ((ed.b_2) current).b();
                }
                return true;
            }
        }
    }

    /**
     * Sets the first handle (setOnce). A second one is disposed; unless the holder was disposed, a
     * second handle is a fault and is reported.
     */
    public static boolean attach(AtomicReference holder, Completion d) {
        java.util.Objects.requireNonNull(d, "d is null");
        if (!holder.compareAndSet(null, d)) {
            d.dispose();
            if (holder.get() != DISPOSED) {
                io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(
                        new io.reactivex.rxjava3.exceptions.ProtocolViolationException("Disposable already set!"));
            }
            return false;
        }
        return true;
    }

    /** The subscription that an observer kept in an AtomicReference receives (the same as attach). */
    public static boolean notifyCompletion(AtomicReference holder, Completion d) {
        return attach(holder, d);
    }

    /** Gives the emitter (an Emitter, or a single's emitter kept in an AtomicReference) the handle that cancels its work. */
    public static void setCancellable(Object emitter, Completion d) {
        if (emitter instanceof app.emitters.Emitter) {
            ((app.emitters.Emitter) emitter).setDisposable(d);
        } else {
            set((AtomicReference) emitter, d);
        }
    }
}
