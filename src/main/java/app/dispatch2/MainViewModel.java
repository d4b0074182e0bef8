/*
 * Holds the stores and repositories the main screen uses. Each is built once from the application
 * or its context, so it outlives any single activity. It also owns the two lock objects that
 * BackgroundSyncOnSubscribe synchronizes on. It exposes two chat operations: initChat resolves the
 * chat sync filter, and syncInBackground wraps the mode-1 background sync as an operation
 * subscribed on the IO scheduler.
 */
package app.dispatch2;

import app.async.Call2;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import app.data.AudioAlertRepository;
import app.cache.schema.ExtendedFabAdapter;
import app.chat.sync.MatrixSyncRepository;
import app.chat.sync.MatrixSyncTask;
import app.completables.DeferredOperator;
import app.operators.MappedOperator;
import app.rx.Schedulers;
import app.settings.MatrixSettings;
import app.data.DependencyRepository;
import app.data.SyncCoordinator;
import app.database.WorkDatabaseWrapper;
import app.store.LocalCache;

public class MainViewModel extends AndroidViewModel {
    /**
     * Shared with BackgroundSyncOnSubscribe: syncLock guards its filter-load path and
     * matrixSyncLock guards its throttled sync path. Two locks let the two paths run at the same
     * time while each stays single.
     */
    public final Object syncLock = new Object();
    public final Object matrixSyncLock = new Object();
    public final MatrixSyncRepository repository;
    public final WorkDatabaseWrapper preferenceStore;
    public final ExtendedFabAdapter libraryStore;
    public final LocalCache cache;
    public final io.sentry.internal.debugmeta.c_2 debugMetaLoader;
    public final DependencyRepository settingsStore;
    public final AudioAlertRepository playlistStore;
    public final SyncCoordinator cacheRepository;
    public final AccountRepository accountRepository;

    public MainViewModel(final Application application) {
        super(application);

        // Using the application context keeps these long-lived objects from holding a reference to
        // a short-lived activity.
        this.repository = new MatrixSyncRepository(application.getApplicationContext());
        this.preferenceStore = new WorkDatabaseWrapper(application.getApplicationContext());
        this.libraryStore = new ExtendedFabAdapter(application.getApplicationContext());
        this.cache = new LocalCache(application.getApplicationContext(), 10);
        this.debugMetaLoader = new io.sentry.internal.debugmeta.c_2(application);
        this.settingsStore = new DependencyRepository(application);
        this.playlistStore = new AudioAlertRepository(application);
        this.cacheRepository = new SyncCoordinator(application.getApplicationContext());
        this.accountRepository = new AccountRepository(application.getApplicationContext());
    }

    /**
     * Chat is ready once its sync filter is known: the stored filter id, or one uploaded now. A
     * device that holds no chat token yet (the first chat on this install, or after the chat
     * session was cleared) first signs in to chat, and the new chat user owns the filter.
     */
    public final Call2 initChat(final Context context) {
        // When isMatrixEnabled is false, the returned operation waits for buildSyncFlow, runs
        // MatrixSyncTask synchronously inside the mapping function, and then maps to loadFilter.
        // When it is true, loadFilter is returned directly.
        if (!MatrixSettings.isMatrixEnabled(context)) {
            return new MappedOperator(4, repository.matrixClient.buildSyncFlow(), (io.reactivex.rxjava3.functions.Function<Object, Object>) signedIn -> {
                // run() executes on whichever thread delivers the sign-in result, and it finishes
                // before the filter load is requested.
                new MatrixSyncTask(repository, context).run();
                return repository.loadFilter(context);
            });
        }
        return repository.loadFilter(context);
    }

    public final Call2 syncInBackground(final Context context) {
        // Mode 1 selects the filter-load path. subscribeOn(IO) keeps the blocking awaits inside
        // subscribe off the caller's thread.
        final BackgroundSyncOnSubscribe callback = new BackgroundSyncOnSubscribe(this, context, 1);
        return new DeferredOperator(callback, 0).subscribeOn(Schedulers.IO);
    }
}
