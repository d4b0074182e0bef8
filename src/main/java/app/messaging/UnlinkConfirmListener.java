package app.messaging;

import android.content.DialogInterface;
import android.view.View;

import app.api.ApiClient;
import app.api.ResponseMapper;
import app.cache.schema.LocalMessageTask;
import app.cache.schema.MessageStore;
import app.data.MessageRepository;
import app.db.queries.RoomDatabaseHandle;
import app.db.rx.RoomTasks;
import app.disposables.DisposableSet;
import app.errors.ErrorReporting;
import app.logging.LogConsumer;
import app.mainthread.MainScheduler;
import app.rx.completable.CallableCompletable;
import app.rx.completable.CompletableOperator;
import app.rx.completable.PeekCompletable;
import app.rx.completable.ScheduledCompletable;
import app.rx.completable.WrappingObserver;
import app.rx.core.CompletableTask;
import app.rx.observers.CompletionObserver;
import app.concurrent.WorkScheduler;
import app.rx.schedulers.Schedulers;
import com.zalsator.meltavan.data.models.legacy.EDMessageId;
import com.zalsator.meltavan.ui.availability.DispatchCallback;
import functions.DefaultFunctions;

/**
 * Confirm-button handler that unlinks one message on the server and in the local store, then
 * dismisses the dialog without waiting for the result.
 */
public final class UnlinkConfirmListener implements DialogInterface.OnClickListener {
    public final AbstractPriorityMessageFragment fragment;
    public final View view;
    public final int messageId;

    public UnlinkConfirmListener(AbstractPriorityMessageFragment fragment, View view, int messageId) {
        this.fragment = fragment;
        this.view = view;
        this.messageId = messageId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DisposableSet disposables = fragment.disposables;
        MessageRepository repository = fragment.store.repository;
        // The server call takes the id wrapped in EDMessageId, while the local task below takes
        // the raw int.
        CompletableTask unlinkRemote = new CompletableOperator(4,
                ((ApiClient) repository.apiClient).service.unlinkMessage(new EDMessageId(messageId)),
                new ResponseMapper(8));
        WorkScheduler io = Schedulers.IO;
        ScheduledCompletable remoteOnIo = unlinkRemote.subscribeOn(io);
        CallableCompletable unlinkLocal = RoomTasks.createCompletable(
                (RoomDatabaseHandle) ((MessageStore) repository.localStore).database,
                new LocalMessageTask(messageId, 13));
        // The combined remote and local work runs on IO. Results are delivered on the main thread
        // because the callbacks touch the fragment's views.
        ScheduledCompletable unlink = new CompletableOperator(0, remoteOnIo, unlinkLocal).subscribeOn(io)
                .observeOn(MainScheduler.get());
        CompletableTask task = new PeekCompletable(unlink, new MessageListCallbacks(fragment, 1),
                DefaultFunctions.emptyConsumer, DefaultFunctions.emptyAction);
        MessageListCallbacks onError = new MessageListCallbacks(fragment, 5);
        DispatchCallback onComplete = new DispatchCallback(messageId, 3, fragment);
        LogConsumer logError = new LogConsumer(17);
        CompletionObserver observer = new CompletionObserver(0, logError, onComplete);
        // Failures while subscribing are rethrown as a NullPointerException
        try {
            task.subscribe(new WrappingObserver(observer, onError, 0));
        } catch (NullPointerException e) {
            // A NullPointerException is passed on as it is, so it is not wrapped a second time.
            throw e;
        } catch (Throwable e) {
            throw ErrorReporting.newNullPointerException(e, e,
                    "Actually not, but can't pass out an exception otherwise...", e);
        }
        // The observer is kept in the fragment's disposable set alongside its other subscriptions.
        disposables.add(observer);
        // The dialog closes right after subscribing, so success or failure only shows through the
        // callbacks.
        AbstractPriorityMessageFragment.dismissDialog(view, dialogInterface);
    }
}
