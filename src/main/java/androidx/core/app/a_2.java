package androidx.core.app;

import android.os.SystemClock;
import android.view.View;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import app.login.DelayedTextWatcher;
import app.messaging.AbstractPriorityMessageFragment;

/**
 * Runnable whose kind selects the body: 8 is the debounce task of a DelayedTextWatcher, 11 ends the
 * hide animation of a priority message, 14 cancels a coroutine job when its future is cancelled.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8: {
                final DelayedTextWatcher watcher = (DelayedTextWatcher) target;
                long remaining;
                synchronized (watcher.lock) {
                    remaining = watcher.deadline - SystemClock.elapsedRealtime();
                    // A later edit moved the deadline: wait again for the rest of the delay.
                    if (remaining > 0 && !watcher.cancelled.get() && !watcher.executor.isShutdown()) {
                        watcher.pendingTask = watcher.executor.schedule(new a_2(watcher, 8), remaining, TimeUnit.MILLISECONDS);
                        return;
                    }
                    watcher.pendingTask = null;
                }
                // The listener is called on the main thread, unless the wait was cancelled meanwhile.
                watcher.mainHandler.post(() -> {
                    if (!watcher.cancelled.get() && watcher.listener != null) {
                        watcher.listener.reload();
                    }
                });
                return;
            }
            case 11: {
                AbstractPriorityMessageFragment fragment = (AbstractPriorityMessageFragment) target;
                // Once faded out, the container no longer takes space or touches.
                if (fragment.messageContainer != null) {
                    fragment.messageContainer.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                if (target != null) {
                    ((kotlinx.coroutines.Job) target).cancel((CancellationException) null);
                }
            }
        }
    }
}
