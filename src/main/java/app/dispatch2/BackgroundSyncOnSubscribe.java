/*
 * Runs one of two blocking chat sync jobs for a subscriber, chosen by the mode given at
 * construction, and reports completion or error to that subscriber. Mode 0 holds the view model's
 * matrixSyncLock and syncs the repository only when the stored last-sync time is more than 30
 * behind Clock.now(). Any other mode holds syncLock and either completes at once or loads the
 * filter and then runs MatrixSyncTask. Both paths block on await, so
 * MainViewModel.syncInBackground subscribes this callback (mode 1) on the IO scheduler. A
 * subscriber that is already cancelled gets no terminal event.
 */
package app.dispatch2;

import app.async.Call2;
import android.content.Context;
import app.alerts.Clock;
import app.chat.sync.MatrixSyncRepository;
import app.chat.sync.MatrixSyncTask;
import app.operators.MappedOperator;
import app.coroutines.ListUtils;
import app.maps.internal.ViewUtils;
import app.async.ResultCallback;
import app.emitters.CancellableEmitter;

public final class BackgroundSyncOnSubscribe implements ResultCallback {
    public final MainViewModel viewModel;
    public final Context context;
    /**
     * 0 selects the throttled repository sync; every other value selects the filter-load path.
     */
    public final int mode;

    public BackgroundSyncOnSubscribe(final MainViewModel viewModel, final Context context, final int mode) {
        this.viewModel = viewModel;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final void subscribe(final CancellableEmitter subscriber) {
        switch (this.mode) {
            case 0: {
                // Concurrent mode-0 subscriptions on the same view model run one at a time. The
                // lock object differs from syncLock, so a mode-0 sync can overlap a filter load.
                synchronized (this.viewModel.matrixSyncLock) {
                    try {
                        final long now = Clock.now();
                        final long lastSync = ViewUtils.getLongPreference(this.context, "matrixLastSync");
                        // Example: lastSync 100 and now 131 give 31, which is over 30, so the sync
                        // runs and is awaited. At now 130 the difference is 30, so no sync runs
                        // and the subscriber completes straight away.
                        if (now - lastSync > 30) {
                            this.viewModel.repository.sync(this.context).await();
                        }

                        // Each terminal call checks cancellation first, so a disposed subscriber
                        // receives nothing.
                        if (!subscriber.isCancelled()) {
                            subscriber.onComplete();
                        }
                    } catch (final Exception t) {
                        if (!subscriber.isCancelled()) {
                            subscriber.onError(t);
                        }
                    }
                }
                break;
            }
            default: {
                // Serializes the filter-load path among subscriptions that share this view model.
                synchronized (this.viewModel.syncLock) {
                    try {
                        // When ListUtils.shouldSkipSync is true the operation completes at once and
                        // nothing loads.
                        final MatrixSyncRepository repository = this.viewModel.repository;
                        (ListUtils.shouldSkipSync(this.context)
                                ? Call2.complete()
                                : new MappedOperator(4, repository.loadFilter(this.context), new MatrixSyncTask(repository, this.context))).await();

                        if (!subscriber.isCancelled()) {
                            subscriber.onComplete();
                        }
                    } catch (final Exception t) {
                        if (!subscriber.isCancelled()) {
                            subscriber.onError(t);
                        }
                    }
                }
                break;
            }
        }
    }
}
