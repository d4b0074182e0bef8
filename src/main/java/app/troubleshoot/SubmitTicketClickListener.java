/*
 * Handles clicks on the submit-ticket screen, with the kind choosing the action. Kind 0 counts
 * taps and eventually turns the submit button into an e-mail button, kind 1 sends the ticket by
 * e-mail, kind 2 opens the category picker, and any other kind submits a web ticket through
 * Zendesk. Both send paths read the form, validate it with SupportViewModel, and can zip in a log
 * task run on the io scheduler. Each then observes on the main thread, subscribes
 * SubmitTicketCallbacks hooks for progress, success and error, and adds the resulting observer to
 * the fragment's DisposableSet.
 */
package app.troubleshoot;

import app.observables.ObservableFlatMap;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalsator.meltavan.ui.support.SubmitTicketFragment;

import org.me.edispatchesapp.R;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.CreateRequest;

import app.async.Call2;
import app.disposables.DisposableSet;
import io.reactivex.rxjava3.exceptions.Exceptions;
import errors.ExceptionUtils;
import app.login.ContextTask;
import mapping.FileMapper;
import app.callbacks.ActionCallbacks;
import app.rx.SubscribeOnOperator;
import app.rx.ZipOperator;
import app.rx.Schedulers;
import app.settings.SettingsCallbackDispatcher;
import app.mainthread.MainScheduler;

public final class SubmitTicketClickListener implements View.OnClickListener {
    public final int kind;
    public final SubmitTicketFragment fragment;

    public SubmitTicketClickListener(SubmitTicketFragment submitTicketFragment, int i) {
        this.kind = i;
        this.fragment = submitTicketFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // After enough taps the button switches to e-mailing the ticket instead
                SubmitTicketFragment submitTicketFragment = this.fragment;
                // pendingCount rises by one per tap while below 7. For example, from 0, seven taps
                // bring it to 7 and the eighth tap switches the mode. It is never raised past 7,
                // so every later tap on this listener applies the switch again, and values above 7
                // do nothing.
                int i = submitTicketFragment.pendingCount;
                if (i == 7) {
                    TextView textView = submitTicketFragment.submitButton;
                    if (textView != null) {
                        textView.setText(R.string.action_email_ticket);
                        // Replaces this button's listener, so further taps on the button send the
                        // ticket by e-mail (kind 1).
                        submitTicketFragment.submitButton.setOnClickListener(new SubmitTicketClickListener(submitTicketFragment, 1));
                    }
                    // The toolbar title is updated even when the button is null.
                    CollapsingToolbarLayout collapsingToolbarLayout = submitTicketFragment.tabBar;
                    if (collapsingToolbarLayout != null) {
                        collapsingToolbarLayout.setTitle(submitTicketFragment.getString(R.string.title_email_ticket));
                        return;
                    }
                    return;
                }
                if (i < 7) {
                    submitTicketFragment.pendingCount = i + 1;
                    return;
                }
                return;
            case 1:
                SubmitTicketFragment submitTicketFragment2 = this.fragment;
                // Without an attached activity the click is ignored and nothing is subscribed.
                FragmentActivity activity = submitTicketFragment2.getActivity();
                if (activity != null) {
                    DisposableSet disposableSet = submitTicketFragment2.disposables;
                    SupportViewModel supportViewModel = submitTicketFragment2.viewModel;
                    String m = com.bumptech.glide.c_2.m(submitTicketFragment2.nameEditText);
                    String m2 = com.bumptech.glide.c_2.m(submitTicketFragment2.emailEditText);
                    String m3 = com.bumptech.glide.c_2.m(submitTicketFragment2.subjectEditText);
                    String selectedCategoryLabel = submitTicketFragment2.getSelectedCategoryLabel();
                    String m4 = com.bumptech.glide.c_2.m(submitTicketFragment2.descriptionEditText);
                    boolean isChecked = submitTicketFragment2.attachLogsCheckBox.isChecked();
                    Call2 call2;
                    // Name and email are only validated here; the e-mail send receives the
                    // category label, subject and description. Invalid input still subscribes
                    // Call2.just(FALSE) through the same hooks, so progress shows and hides and
                    // kind 11 receives false and stays on the screen.
                    if (supportViewModel.validateFields(activity, m, m2, m3, m4)) {
                        if (isChecked) {
                            // With logs attached, the ContextTask source is subscribed on the io
                            // scheduler and zipped with FileMapper, which carries the view model,
                            // activity, category label, subject and description.
                            ContextTask contextTask = new ContextTask(activity, 7);
                            SubscribeOnOperator subscribeOnOperator = new ObservableFlatMap(contextTask, 1).subscribeOn(Schedulers.io);
                            FileMapper fileMapper = new FileMapper(supportViewModel, activity, selectedCategoryLabel, m3, m4, 1);
                            call2 = new ZipOperator(subscribeOnOperator, fileMapper, 0);
                        } else {
                            // Without logs, the send call is built directly with the last two
                            // arguments null.
                            call2 = SupportViewModel.sendEmailTicket(activity, selectedCategoryLabel, m3, m4, null, null);
                        }
                    } else {
                        call2 = Call2.just(Boolean.FALSE);
                    }
                    // Results are delivered on the main thread, where the success and error hooks
                    // touch views.
                    Call2 observed = call2.observeOn(MainScheduler.mainThread());
                    SubmitTicketCallbacks onSubscribe = new SubmitTicketCallbacks(submitTicketFragment2, 10);
                    SubmitTicketCallbacks onFinally = new SubmitTicketCallbacks(submitTicketFragment2, 7);
                    SubmitTicketCallbacks onSuccess = new SubmitTicketCallbacks(submitTicketFragment2, 11);
                    SubmitTicketCallbacks onError = new SubmitTicketCallbacks(submitTicketFragment2, 12);
                    // ActionCallbacks wraps success (11) and error (12); ConsumerObserver adds the
                    // finally hook (7), and adapters.Observer adds the subscribe hook (10), so
                    // progress spans the whole call.
                    ActionCallbacks consumerObserver = new ActionCallbacks(1, onSuccess, onError);
                    // Subscribe with the progress callbacks run on subscribe and when finished
                    try {
                        consumer.ConsumerObserver finallyObserver = new consumer.ConsumerObserver(consumerObserver, onFinally, 1);
                        try {
                            observed.subscribe(new adapters.Observer(finallyObserver, onSubscribe));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            Exceptions.throwIfFatal(e);
                            Throwable e1 = new NullPointerException("subscribeActual failed");
                            e1.initCause(e);
                            throw e1;
                        }
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        // Anything else raised while building the observer is wrapped by
                        // ExceptionUtils.wrap under the same message.
                        throw ExceptionUtils.wrap(e, "subscribeActual failed", e);
                    }
                    // Only the ActionCallbacks is tracked, and it is added after subscribe
                    // returns.
                    disposableSet.add(consumerObserver);
                    return;
                }
                return;
            case 2:
                // Passes the clicked view to the fragment so the picker can use it.
                this.fragment.showCategoryPicker(view);
                return;
            default:
                SubmitTicketFragment submitTicketFragment3 = this.fragment;
                // The web path needs only a Context; a detached fragment ignores the click.
                Context context = submitTicketFragment3.getContext();
                if (context != null) {
                    DisposableSet disposableSet = submitTicketFragment3.disposables;
                    SupportViewModel supportViewModel = submitTicketFragment3.viewModel;
                    String m = com.bumptech.glide.c_2.m(submitTicketFragment3.nameEditText);
                    String m2 = com.bumptech.glide.c_2.m(submitTicketFragment3.emailEditText);
                    String m3 = com.bumptech.glide.c_2.m(submitTicketFragment3.subjectEditText);
                    // The ticket type is the entry value at the category index. A null array, an
                    // unset category or an index past the end leaves it null: with category 2,
                    // three entries give entry 2 and two entries give null.
                    String[] stringArray = submitTicketFragment3.getResources().getStringArray(R.array.ticket_type_entry_values);
                    Integer integer;
                    String ticketType;
                    if (stringArray != null && (integer = submitTicketFragment3.category) != null && stringArray.length > integer.intValue()) {
                        ticketType = stringArray[submitTicketFragment3.category.intValue()];
                    } else {
                        ticketType = null;
                    }
                    String selectedCategoryLabel = submitTicketFragment3.getSelectedCategoryLabel();
                    String m4 = com.bumptech.glide.c_2.m(submitTicketFragment3.descriptionEditText);
                    boolean isChecked = submitTicketFragment3.attachLogsCheckBox.isChecked();
                    Call2 call2;
                    if (supportViewModel.validateFields(context, m, m2, m3, m4)) {
                        // Once validation passes, the anonymous identity is set on the shared
                        // Zendesk instance from the name and email, before any request is built.
                        Zendesk.INSTANCE.setIdentity(new AnonymousIdentity.Builder().withNameIdentifier(m)
                                .withEmailIdentifier(m2).build());
                        if (isChecked) {
                            ContextTask contextTask = new ContextTask(context, 7);
                            SubscribeOnOperator subscribeOnOperator = new ObservableFlatMap(contextTask, 1).subscribeOn(Schedulers.io);
                            // With logs, RequestFunction takes subject, ticket type, category
                            // label and description, and is zipped after the io-scheduled
                            // ContextTask.
                            RequestFunction requestFunction = new RequestFunction(supportViewModel, context, m3, ticketType, selectedCategoryLabel, m4);
                            call2 = new ZipOperator(subscribeOnOperator, requestFunction, 0);
                        } else {
                            // Without logs, the request is built at once with a null last argument
                            // and sent through SettingsCallbackDispatcher kind 14, wrapped in
                            // ObservableFlatMap.
                            CreateRequest createRequest = SupportViewModel.createRequest(context, m3, ticketType, selectedCategoryLabel, m4, null);
                            SettingsCallbackDispatcher settingsCallbackDispatcher = new SettingsCallbackDispatcher(14, supportViewModel, createRequest);
                            call2 = new ObservableFlatMap(settingsCallbackDispatcher, 1);
                        }
                    } else {
                        call2 = Call2.just(Boolean.FALSE);
                    }
                    Call2 observed = call2.observeOn(MainScheduler.mainThread());
                    // Web hooks: 6 shows progress, 7 hides it, 8 shows the success or failure
                    // message, and 9 reports the error.
                    SubmitTicketCallbacks onSubscribe = new SubmitTicketCallbacks(submitTicketFragment3, 6);
                    SubmitTicketCallbacks onFinally = new SubmitTicketCallbacks(submitTicketFragment3, 7);
                    SubmitTicketCallbacks onSuccess = new SubmitTicketCallbacks(submitTicketFragment3, 8);
                    SubmitTicketCallbacks onError = new SubmitTicketCallbacks(submitTicketFragment3, 9);
                    ActionCallbacks consumerObserver = new ActionCallbacks(1, onSuccess, onError);
                    // Subscribe with the progress callbacks run on subscribe and when finished
                    try {
                        consumer.ConsumerObserver finallyObserver = new consumer.ConsumerObserver(consumerObserver, onFinally, 1);
                        try {
                            observed.subscribe(new adapters.Observer(finallyObserver, onSubscribe));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            Exceptions.throwIfFatal(e);
                            Throwable e1 = new NullPointerException("subscribeActual failed");
                            e1.initCause(e);
                            throw e1;
                        }
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ExceptionUtils.wrap(e, "subscribeActual failed", e);
                    }
                    disposableSet.add(consumerObserver);
                    return;
                }
                return;
        }
    }
}
