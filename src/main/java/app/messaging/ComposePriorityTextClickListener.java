/*
 * Handles clicks on the priority-text compose screen, one instance per button chosen by mode: 0
 * sends, 1 switches to the blast screen, and any other value confirms a discard. Sending builds an
 * EDMessageText from the recipient ids and input text and calls sendMessage through the view
 * model's repository. It wraps that call with a ResponseMapper2 into a Boolean-typed call, which
 * runs on the io scheduler and delivers on the main scheduler. Results reach the fragment through
 * four ComposePriorityTextHandler instances, and the subscription joins the fragment's disposable
 * set. All screen state lives in the fragment.
 */
package app.messaging;

import android.content.Context;
import android.view.View;

import app.alerts.WindowUtils;
import app.dialog.AlertDialogBuilder;
import app.dialog.MessageDialogs;
import app.disposables.DisposableSet;
import app.callbacks.ActionCallbacks;
import consumer.ConsumerObserver;
import app.login.DialogClickListener;
import app.maps.internal.ViewUtils;
import app.api.ApiResponse;
import app.async.Call2;
import adapters.Observer;
import app.rx.ZipOperator;
import app.rx.internal.IoScheduler;
import app.mainthread.MainScheduler;
import app.rx.Schedulers;
import app.common.ExceptionUtils;

import api.ResponseMapper2;

import com.zalsator.meltavan.data.models.legacy.EDMessageText;
import com.zalsator.meltavan.data.models.legacy.EDMessageTextResponse;
import com.zalsator.meltavan.ui.messaging.ComposePriorityTextFragment;

import java.util.ArrayList;

import org.me.edispatchesapp.R;

public final class ComposePriorityTextClickListener implements View.OnClickListener {

    // Selects which button this instance handles.
    public final int mode;

    public final ComposePriorityTextFragment fragment;

    public ComposePriorityTextClickListener(ComposePriorityTextFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        switch(mode) {

            case 0:

                ComposePriorityTextFragment sendFragment = fragment;

                // Runs before any check, so the keyboard hides even when nothing is sent.
                WindowUtils.hideKeyboard(sendFragment.getActivity());

                String text = com.bumptech.glide.c_2.m(sendFragment.messageInput);

                // When c_2.u accepts the text, the user sees a snackbar and an error is reported
                // with no throwable; no request is made.
                if (com.bumptech.glide.c_2.u(text)) {

                    MessageDialogs.showSnackbar(sendFragment.getView(), R.string.msg_ptext_failed);

                    sendFragment.reportError("blank text" , null);

                } else {

                    // Without recipients a dialog is shown instead, and the send event is never
                    // logged.
                    if (sendFragment.viewModel.hasRecipients()) {

                        sendFragment.logEvent("messages_text_send");

                        DisposableSet disposables = sendFragment.disposables;

                        // Four handlers share the fragment and differ by mode: 1 goes to the
                        // Observer, 2 to the ConsumerObserver, and 3 and 4 become the
                        // ActionCallbacks' two callbacks.
                        ComposePriorityTextHandler onSubscribe = new ComposePriorityTextHandler(sendFragment, 1);

                        ComposePriorityTextHandler onFinish = new ComposePriorityTextHandler(sendFragment, 2);

                        ComposePriorityTextHandler onSuccess = new ComposePriorityTextHandler(sendFragment, 3);

                        ComposePriorityTextHandler onError = new ComposePriorityTextHandler(sendFragment, 4);

                        ComposePriorityTextViewModel composeViewModel = sendFragment.viewModel3;

                        ArrayList recipients = sendFragment.viewModel.getRecipientIds();

                        Call2<ApiResponse<EDMessageTextResponse>> call = composeViewModel.repository.authApi.sendMessage(new EDMessageText(recipients, text));

                        // The call is wrapped with a ResponseMapper2 into a Boolean-typed call;
                        // that is what the subscription chain below delivers.
                        Call2<Boolean> observable = new ZipOperator(call, new ResponseMapper2(25), 1);

                        IoScheduler ioScheduler = Schedulers.io;

                        // Work is scheduled on the io scheduler, and results are observed on the
                        // main scheduler so the handlers can touch the fragment's views.
                        observable = observable.subscribeOn(ioScheduler).subscribeOn(ioScheduler).observeOn(MainScheduler.get());

                        ActionCallbacks callbacks = new ActionCallbacks(1, onSuccess, onError);

                        // Subscribe; failures other than NullPointerException are wrapped into one.
                        try {

                            ConsumerObserver consumerObserver = new ConsumerObserver(callbacks, onFinish, 1);

                            try {

                                observable.subscribe(new Observer(consumerObserver, onSubscribe));

                            } catch (NullPointerException e) {

                                throw e;

                            } catch (Throwable e) {

                                // Throwables that rethrowIfFatal lets through are wrapped as a
                                // NullPointerException carrying the original as its cause.
                                ViewUtils.rethrowIfFatal(e);

                                NullPointerException npe = new NullPointerException("subscribeActual failed");

                                npe.initCause(e);

                                throw npe;

                            }

                        } catch (NullPointerException e) {

                            throw e;

                        } catch (Throwable e) {

                            // Reached by throwables from building the ConsumerObserver or escaping
                            // rethrowIfFatal; they are wrapped through ExceptionUtils with the
                            // same message.
                            throw ExceptionUtils.wrap(e, "subscribeActual failed", e);

                        }

                        // Only reached when subscribing did not throw, so the fragment's set
                        // tracks the live subscription.
                        disposables.add(callbacks);

                    } else {

                        sendFragment.showNoRecipientsDialog();

                    }

                }

                break;
            case 1:

                // The button stays disabled only while this handler runs, and both branches
                // re-enable it before returning.
                v.setEnabled(false);

                ComposePriorityTextFragment switchFragment = fragment;

                if(switchFragment.hasContent()) {

                    DialogClickListener positiveListener = new DialogClickListener(switchFragment, 5);

                    // If the fragment is not attached, no dialog is shown and no navigation
                    // happens, so the click has no effect.
                    if(switchFragment.isAdded()) {

                        Context context = switchFragment.requireContext();

                        AlertDialogBuilder builder = new AlertDialogBuilder(context, 0);

                        builder.setTitle(R.string.title_discard_switch);

                        builder.setMessage(R.string.descr_discard_switch_pblast);

                        builder.setNegativeButton(R.string.action_cancel, new app.chat.DialogClickListener(switchFragment, 18));

                        builder.setPositiveButton(R.string.action_switch, positiveListener);

                        builder.show();

                    }

                } else {

                    // With no content to lose, the screen navigates straight to the blast screen,
                    // passing this screen's destination id together with the action.
                    int actionId = R.id.action_composePriorityTextFragment_to_composePriorityBlastFragment;

                    switchFragment.navigateIfCurrent(R.id.composePriorityTextFragment, actionId);

                }

                v.setEnabled(true);

                break;
            default:

                BaseComposeFragment discardFragment = fragment;

                // Calling getClass makes a null fragment fail here with a NullPointerException
                // before the button is disabled.
                discardFragment.getClass();

                v.setEnabled(false);

                discardFragment.confirmDiscard();

                v.setEnabled(true);

        }

    }

}
