package app.chat;

import android.view.View;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.util.concurrent.TimeUnit;

import org.me.edispatchesapp.R;

import app.data.ChatStore;
import app.data.StoreQuery;
import app.dialog.AlertDialogBuilder;
import app.errors.ErrorLogger;
import app.exceptions.ExceptionHelper;
import app.internal.DefaultCallbacks;
import app.mainthread.MainThread;
import app.observers.CallbackObserver;
import app.operators.FinallyObserver;
import app.operators.MappedCompletion;
import app.operators.ObservedCompletion;
import app.operators.PeekCompletion;
import app.room.RoomQueries;
import app.disposables.Completion;
import app.schedulers.BackgroundSchedulers;
import app.sources.QuerySource;
import app.chat.sync.TaskDispatcher;
import app.transform.Transformation;

/**
 * Click handler for the event sheet's unsent-message actions. kind 0 may ask for confirmation
 * first; other kinds run the deletion directly.
 */
public final class MessageActionClickListener implements View.OnClickListener {
    public final int kind;
    public final EventBottomSheetFragment fragment;

    public MessageActionClickListener(EventBottomSheetFragment eventBottomSheetFragment, int i) {
        kind = i;
        fragment = eventBottomSheetFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Disabled at once so that a second tap cannot start the work twice.
                view.setEnabled(false);
                final EventBottomSheetFragment eventBottomSheetFragment = fragment;
                // The confirmation dialog appears only when c_2.u returns false for txId.
                if (!com.bumptech.glide.c_2.u(eventBottomSheetFragment.txId)) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(
                            eventBottomSheetFragment.requireContext(), 0
                    );
                    alertDialogBuilder.setMessage(R.string.descr_delete_unsent_message);
                    alertDialogBuilder.setTitle(R.string.descr_delete_unsent);
                    alertDialogBuilder.setNegativeButton(
                            R.string.action_cancel, new DialogClickListener2(
                                    eventBottomSheetFragment, 0
                            )
                    );
                    alertDialogBuilder.setPositiveButton(
                            R.string.action_delete, new DialogClickListener2(eventBottomSheetFragment, 1)
                    );
                    alertDialogBuilder.show();
                }
                // The timer runs whether or not the dialog was shown. After 500 ms it completes on
                // the main thread and reaches the dispatcher holding the sheet and view.
                Completion timer = Completion.timer(500L, TimeUnit.MILLISECONDS).observeOn(
                        MainThread.scheduler()
                );
                CallbackObserver timerObserver = new CallbackObserver(
                        0, new ErrorLogger(8), new TaskDispatcher(2, eventBottomSheetFragment, view)
                );
                timer.subscribe(timerObserver);
                // Added to the sheet's disposables so the pending timer is tied to the sheet.
                eventBottomSheetFragment.disposables.add(timerObserver);
                break;
            default:
                view.setEnabled(false);
                final EventBottomSheetFragment fragment = this.fragment;
                if (!com.bumptech.glide.c_2.u(fragment.txId)) {
                    ChatRoomViewModel viewModel = fragment.viewModel;
                    // The unsent-message query runs on the IO scheduler. Each result is mapped
                    // through ChatRoomUnsentHandler, which deletes it.
                    QuerySource unsentQuery = RoomQueries.create(
                            (CacheDatabase_Impl) ((ChatStore) viewModel.roomStore.value).database, false,
                            new StoreQuery(viewModel.roomAlias, 12)
                    ).subscribeOn(BackgroundSchedulers.IO);
                    ObservedCompletion deletion = new MappedCompletion(
                            4, unsentQuery, new ChatRoomUnsentHandler(fragment)
                    ).observeOn(MainThread.scheduler());
                    // ViewEnabler(view, 0) is attached to the subscribe step. ViewEnabler(view, 1)
                    // goes to the FinallyObserver below.
                    Completion peeked = new PeekCompletion(
                            deletion, new ViewEnabler(view, 0),
                            DefaultCallbacks.EMPTY_CONSUMER, DefaultCallbacks.EMPTY_ACTION
                    );
                    ViewEnabler finallyEnabler = new ViewEnabler(view, 1);
                    CallbackObserver deleteObserver = new CallbackObserver(
                            0, new Transformation(8), new ChatRoomUnsentHandler(fragment)
                    );
                    // A NullPointerException is rethrown unchanged. Any other throwable is wrapped
                    // in one, because subscribe cannot declare checked exceptions.
                    try {
                        peeked.subscribe(new FinallyObserver(deleteObserver, finallyEnabler, 0));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ExceptionHelper.toNullPointer(
                                e, e, "Actually not, but can't pass out an exception otherwise...", e
                        );
                    }
                    // Added to the sheet's disposables so the deletion is tied to the sheet.
                    fragment.disposables.add(deleteObserver);
                    break;
                }
                break;
        }
    }
}
