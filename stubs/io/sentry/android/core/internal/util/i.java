// Stands in for Sentry's FirstDrawDoneListener under its shortened name: runs the task once, on the main thread, after the view's first draw.
package io.sentry.android.core.internal.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class i implements ViewTreeObserver.OnDrawListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicReference<View> viewReference;
    private final Runnable callback;

    public i(View view, Runnable callback) {
        this.viewReference = new AtomicReference<>(view);
        this.callback = callback;
    }

    @Override
    public void onDraw() {
        // Only the first draw counts; the listener cannot be removed while drawing, so it is removed afterwards.
        View view = viewReference.getAndSet(null);
        if (view == null) {
            return;
        }
        mainHandler.post(() -> view.getViewTreeObserver().removeOnDrawListener(this));
        mainHandler.postAtFrontOfQueue(callback);
    }
}
