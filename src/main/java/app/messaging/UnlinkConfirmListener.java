/*
 * When clicked, sends the dismiss request for messageId to the server, runs a database step for
 * the same id through the Room database, and reports the outcome to the fragment. The work is
 * subscribed on the IO scheduler and results are delivered on the main thread, where the fragment
 * callbacks touch views. The observer is added to the fragment's disposables so that onDestroyView
 * clears it. The dialog is closed right after subscribing, not after the work finishes.
 */
package app.messaging;

import app.operators.MappedOperator;
import app.async.Call2;
import android.content.DialogInterface;
import android.view.View;

import api.ApiRepository;
import api.ResponseMapper;
import app.cache.schema.EntityLoader;
import app.cache.schema.DetectorFtsDao;
import androidx.room.RoomDatabase;
import app.db.DatabaseRx;
import app.disposables.DisposableSet;
import app.common.ExceptionUtils;
import errors.ErrorConsumer;
import app.mainthread.MainScheduler;
import app.rx.PeekOperator;
import app.callbacks.ActionCallbacks;
import app.rx.internal.IoScheduler;
import app.rx.Schedulers;
import com.zalsator.meltavan.data.models.legacy.EDMessageId;
import com.zalsator.meltavan.ui.availability.DispatchCallback;
import functions.DefaultFunctions;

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
        // The casts below assume the repository's client is an ApiRepository and its local store a
        // DetectorFtsDao; any other type throws ClassCastException.
        PriorityMessageRepository repository = fragment.store.repository;
        Call2 unlinkRemote = new MappedOperator(4,
                ((ApiRepository) repository.apiClient).authApi.dismissSigninMessage(new EDMessageId(messageId)),
                new ResponseMapper(8));
        IoScheduler io = Schedulers.IO;
        Call2 remoteOnIo = unlinkRemote.subscribeOn(io);
        Call2 unlinkLocal = DatabaseRx.completable(
                (RoomDatabase) ((DetectorFtsDao) repository.localStore).database,
                new EntityLoader(messageId, 13));
        // Both parts are subscribed on IO and the combined result is observed on the main thread.
        Call2 unlink = new MappedOperator(0, remoteOnIo, unlinkLocal).subscribeOn(io)
                .observeOn(MainScheduler.get());
        Call2 task = new PeekOperator(unlink, new MessageListCallbacks(fragment, 1),
                DefaultFunctions.emptyConsumer, DefaultFunctions.emptyAction);
        MessageListCallbacks onError = new MessageListCallbacks(fragment, 5);
        DispatchCallback onComplete = new DispatchCallback(messageId, 3, fragment);
        ErrorConsumer logError = new ErrorConsumer(17);
        ActionCallbacks observer = new ActionCallbacks(0, logError, onComplete);
        // Failures while subscribing are rethrown as a NullPointerException
        try {
            task.subscribe(new consumer.ConsumerObserver(observer, onError, 0));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw ExceptionUtils.newNullPointerException(e, e,
                    "Actually not, but can't pass out an exception otherwise...", e);
        }
        // Added after subscribing so that onDestroyView clears it; the dialog is then dismissed
        // without waiting for the result.
        disposables.add(observer);
        AbstractPriorityMessageFragment.dismissDialog(view, dialogInterface);
    }
}
