/*
 * Handles one click from an EventBottomSheetFragment, and the kind value set at construction picks
 * one of two paths. Both paths disable the clicked view first. Kind 0 may show a delete
 * confirmation dialog, then always starts a 500 ms timer. Any other kind queries the chat cache on
 * the IO scheduler, maps the result through ChatRoomUnsentHandler and delivers it on the main
 * thread. Each subscription is added to the fragment's disposables, so it lives under the
 * fragment's ownership.
 */
package app.chat;

import android.view.View;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.util.concurrent.TimeUnit;

import org.me.edispatchesapp.R;

import app.cache.schema.ChatDataStore;
import app.cache.schema.ChatQuery;
import app.dialog.AlertDialogBuilder;
import errors.ErrorConsumer;
import app.common.ExceptionUtils;
import functions.DefaultFunctions;
import app.mainthread.MainScheduler;
import app.callbacks.ActionCallbacks;
import app.async.Call2;
import app.operators.MappedOperator;
import app.rx.PeekOperator;
import app.db.DatabaseRx;
import app.rx.Schedulers;
import app.chat.sync.TaskDispatcher;
import app.functions.Transformation;

public final class MessageActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 takes the dialog-and-timer path, and any other value takes
     * the query path.
     */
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
                // The view is disabled before any async work starts, so repeated clicks do nothing
                // until a later callback changes it.
                view.setEnabled(false);
                final EventBottomSheetFragment eventBottomSheetFragment = fragment;
                // The dialog appears only when c_2.u returns false for txId, but the timer below
                // runs in both cases.
                if (!com.bumptech.glide.c_2.u(eventBottomSheetFragment.txId)) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(
                            eventBottomSheetFragment.requireContext(), 0
                    );
                    alertDialogBuilder.setMessage(R.string.descr_delete_unsent_message);
                    alertDialogBuilder.setTitle(R.string.descr_delete_unsent);
                    // The same listener class serves both buttons, with 0 for cancel and 1 for
                    // delete to tell them apart.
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
                // Observing on the main scheduler lets TaskDispatcher touch the fragment and view
                // when the 500 ms delay ends.
                Call2 timer = Call2.timer(500L, TimeUnit.MILLISECONDS).observeOn(
                        MainScheduler.get()
                );
                ActionCallbacks timerObserver = new ActionCallbacks(
                        0, new ErrorConsumer(8), new TaskDispatcher(2, eventBottomSheetFragment, view)
                );
                timer.subscribe(timerObserver);
                // Adding the observer to the fragment's disposables ties the pending timer to the
                // fragment.
                eventBottomSheetFragment.disposables.add(timerObserver);
                break;
            default:
                view.setEnabled(false);
                final EventBottomSheetFragment fragment = this.fragment;
                if (!com.bumptech.glide.c_2.u(fragment.txId)) {
                    ChatRoomViewModel viewModel = fragment.viewModel;
                    // The query key comes from viewModel.txId, while the guard above checks
                    // fragment.txId.
                    Call2 unsentQuery = DatabaseRx.single(
                            (CacheDatabase_Impl) ((ChatDataStore) viewModel.roomStore.unsentDao).primary, false,
                            new ChatQuery(viewModel.txId, 12)
                    ).subscribeOn(Schedulers.IO);
                    Call2 deletion = new MappedOperator(
                            4, unsentQuery, new ChatRoomUnsentHandler(fragment)
                    ).observeOn(MainScheduler.get());
                    // ViewEnabler(view, 0) is attached to the subscribe step. ViewEnabler(view, 1)
                    // goes to the ConsumerObserver below.
                    Call2 peeked = new PeekOperator(
                            deletion, new ViewEnabler(view, 0),
                            DefaultFunctions.emptyConsumer, DefaultFunctions.emptyAction
                    );
                    ViewEnabler finallyEnabler = new ViewEnabler(view, 1);
                    ActionCallbacks deleteObserver = new ActionCallbacks(
                            0, new Transformation(8), new ChatRoomUnsentHandler(fragment)
                    );
                    // A NullPointerException from subscribe is rethrown unchanged. Any other
                    // Throwable is passed to ExceptionUtils.toNullPointer, and its result is
                    // thrown instead.
                    try {
                        peeked.subscribe(new consumer.ConsumerObserver(deleteObserver, finallyEnabler, 0));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ExceptionUtils.toNullPointer(
                                e, e, "Actually not, but can't pass out an exception otherwise...", e
                        );
                    }
                    // Registration happens after subscribe returns, so a failure that throws above
                    // skips it.
                    fragment.disposables.add(deleteObserver);
                    break;
                }
                // This is reached only when c_2.u returns true, and it undoes the disable at the
                // start of this branch because no query runs.
                view.setEnabled(true);
                break;
        }
    }
}
