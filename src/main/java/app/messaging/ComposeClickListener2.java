/*
 * Handles every click on the priority-blast compose screen, with the int kind fixed at
 * construction choosing one of nine branches against the owning ComposePriorityBlastFragment. Most
 * branches build an async chain that subscribes on Schedulers.IO and observes on MainScheduler, so
 * the work runs off the UI thread and RecordingCallback results are delivered on the main thread.
 * Each subscription object is added to the fragment's disposables set after subscribing. The
 * voice-send branch builds a multipart upload from the recording's file name and the recipient
 * ids. When it cannot, it builds an error chain that names the reason instead.
 */
package app.messaging;

import android.view.View;

import api.ApiRepository;
import api.ResponseMapper2;
import app.chat.DialogClickListener;
import app.disposables.DisposableSet;
import app.common.ExceptionUtils;
import app.maps.internal.ViewUtils;
import app.transport.TaskDispatcher;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalsator.meltavan.data.models.legacy.EDMessageVoice;
import com.zalsator.meltavan.ui.messaging.ComposePriorityBlastFragment;
import app.dialog.AlertDialogBuilder;
import app.disposables.DisposableHelper;
import functions.DefaultFunctions;
import app.functions.Consumer;
import app.mainthread.MainScheduler;
import app.callbacks.ActionCallbacks;
import consumer.ConsumerObserver;
import app.completables.DeferredOperator;
import app.async.Call2;
import app.rx.Schedulers;
import app.observables.ObservableFlatMap;
import support.FallbackCallback;
import app.rx.ZipOperator;
import adapters.Observer;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.me.edispatchesapp.R;

public final class ComposeClickListener2 implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Values 0 through 7 each have their own case, and any other
     * value falls to the discard confirmation.
     */
    public final int kind;

    /**
     * Screen that every branch works through for its disposables, view models, dialogs and
     * navigation.
     */
    public final ComposePriorityBlastFragment fragment;

    public ComposeClickListener2(ComposePriorityBlastFragment composePriorityBlastFragment, int i) {
        this.kind = i;
        this.fragment = composePriorityBlastFragment;
    }

    @Override
    public final void onClick(View view) {
        int i;
        Consumer errorHandler;
        ComposePriorityBlastFragment composePriorityBlastFragment;
        i = this.kind;
        // ON_ERROR is the error consumer shared by the playback branches 0, 4 and 5. The stop and
        // upload branches, 2 and 6, wire their own error callbacks instead.
        errorHandler = DefaultFunctions.ON_ERROR;
        composePriorityBlastFragment = this.fragment;
        switch (i) {
            // Branches 0, 4 and 5 share one shape: a PlaybackControlRunnable of a given kind is
            // deferred onto IO, and completion reaches a RecordingCallback on the main thread.
            // Here runnable kind 1 is paired with callback kind 0, the same callback that case 5
            // pairs with runnable kind 0.
            case 0: {
                DisposableSet disposableSet = composePriorityBlastFragment.disposables;
                PlaybackControlRunnable playbackControlRunnable = new PlaybackControlRunnable(composePriorityBlastFragment, 1);
                Call2 task = new DeferredOperator(playbackControlRunnable, 2)
                        .subscribeOn(Schedulers.IO)
                        .observeOn(MainScheduler.get());

                RecordingCallback completionCallback = new RecordingCallback(composePriorityBlastFragment, 0);

                ActionCallbacks disposableAction = new ActionCallbacks(0, errorHandler, completionCallback);

                // The subscription starts first and is only then tracked in the fragment's
                // disposables set.
                task.subscribe(disposableAction);
                disposableSet.add(disposableAction);
                return;
            }
            case 1: {
                // The button stays disabled only while the dialog is built and shown. It is
                // enabled again as soon as show returns, not when the user answers.
                view.setEnabled(false);
                // requireContext throws when the fragment is not attached. An unattached fragment
                // therefore skips the dialog, and the click only toggles the view.
                if (composePriorityBlastFragment.isAdded()) {
                    AlertDialogBuilder alertDialogBuilder;

                    alertDialogBuilder = new AlertDialogBuilder(composePriorityBlastFragment.requireContext(), 0);

                    alertDialogBuilder.setTitle(R.string.title_delete_and_rerecord);
                    alertDialogBuilder.setMessage(R.string.descr_rerecord_pblast);

                    // Cancel goes to DialogClickListener kind 15 and confirm goes to
                    // ComposeDialogClickListener kind 2. The re-record work happens in those
                    // listeners, not here.
                    DialogClickListener dialogClickListener = new DialogClickListener(composePriorityBlastFragment, 15);
                    alertDialogBuilder.setNegativeButton(R.string.action_cancel, dialogClickListener);

                    ComposeDialogClickListener composeDialogClickListener = new ComposeDialogClickListener(composePriorityBlastFragment, 2);
                    alertDialogBuilder.setPositiveButton(R.string.action_record_message, composeDialogClickListener);
                    alertDialogBuilder.show();
                }
                view.setEnabled(true);
                return;
            }
            case 2: {
                view.setEnabled(false);
                // The amplitude and timer subscriptions are disposed before the view model work
                // starts. Each is skipped when it is null or already disposed, so a repeated click
                // never disposes the same one twice.
                jd.d_2 amplitudeSubscription = composePriorityBlastFragment.amplitudeSubscription;
                if (amplitudeSubscription != null && !amplitudeSubscription.isDisposed()) {
                    DisposableHelper.dispose(composePriorityBlastFragment.amplitudeSubscription);
                }
                jd.d_2 timerSubscription = composePriorityBlastFragment.timerSubscription;
                if (timerSubscription != null && !timerSubscription.isDisposed()) {
                    DisposableHelper.dispose(composePriorityBlastFragment.timerSubscription);
                }
                DisposableSet disposableSet2 = composePriorityBlastFragment.disposables;
                MessagingViewModel priorityBlastViewModel = composePriorityBlastFragment.viewModel2;
                // The view model call is wrapped in TaskDispatcher kind 14 and ObservableFlatMap
                // kind 1, then moved to IO with results observed on the main thread.
                TaskDispatcher taskDispatcher = new TaskDispatcher(priorityBlastViewModel, 14);

                Call2 call = new ObservableFlatMap(taskDispatcher, 1)
                        .subscribeOn(Schedulers.IO)
                        .observeOn(MainScheduler.get());

                // Three fragment callbacks are wired here. Kind 15 goes on the Observer, kind 12
                // is the ConsumerObserver error path, and kind 16 sits inside ActionCallbacks next
                // to FallbackCallback kind 13.
                RecordingCallback completionCallback15 = new RecordingCallback(composePriorityBlastFragment, 15);

                RecordingCallback errorCallback11 = new RecordingCallback(composePriorityBlastFragment, 12);

                RecordingCallback completionCallback11 = new RecordingCallback(composePriorityBlastFragment, 16);

                FallbackCallback disposeAction = new FallbackCallback(13);

                ActionCallbacks disposableAction = new ActionCallbacks(1, completionCallback11, disposeAction);

                // A NullPointerException passes through unchanged. Any other throwable from
                // subscribing goes through ViewUtils.rethrowIfFatal and is otherwise rethrown as a
                // NullPointerException with message "subscribeActual failed" and the original as
                // its cause. The outer catch passes non-NullPointerException failures from
                // building the ConsumerObserver to ExceptionUtils.nullPointer.
                try {
                    ConsumerObserver consumerObserver = new ConsumerObserver(disposableAction, errorCallback11, 1);
                    try {
                        call.subscribe(new Observer(consumerObserver, completionCallback15));
                    } catch (NullPointerException npe) {
                        throw npe;
                    } catch (Throwable th) {
                        ViewUtils.rethrowIfFatal(th);
                        NullPointerException errorRecorder = new NullPointerException("subscribeActual failed");
                        errorRecorder.initCause(th);
                        throw errorRecorder;
                    }
                } catch (NullPointerException npe) {
                    throw npe;
                } catch (Throwable th) {
                    throw ExceptionUtils.nullPointer(th, "subscribeActual failed", th);
                }
                // The subscription is registered and the view re-enabled only when subscribing did
                // not throw. A throw above leaves the view disabled.
                disposableSet2.add(disposableAction);
                view.setEnabled(true);
                return;
            }
            case 3: {
                // The view is disabled only around the permission request and is enabled again as
                // soon as requestRecordPermission returns.
                view.setEnabled(false);
                composePriorityBlastFragment.requestRecordPermission();
                view.setEnabled(true);
                return;
            }
            case 4: {
                // Same deferred playback shape as case 0, here with PlaybackControlRunnable kind 2
                // and RecordingCallback kind 9.
                DisposableSet disposableSet3 = composePriorityBlastFragment.disposables;
                PlaybackControlRunnable playbackControlRunnable2 = new PlaybackControlRunnable(composePriorityBlastFragment, 2);
                Call2 task2 = new DeferredOperator(playbackControlRunnable2, 2)
                        .subscribeOn(Schedulers.IO)
                        .observeOn(MainScheduler.get());

                RecordingCallback completionCallback9 = new RecordingCallback(composePriorityBlastFragment, 9);

                ActionCallbacks disposableAction2 = new ActionCallbacks(0, errorHandler, completionCallback9);

                task2.subscribe(disposableAction2);
                disposableSet3.add(disposableAction2);
                return;
            }
            case 5: {
                // Same shape again, with PlaybackControlRunnable kind 0 and RecordingCallback kind
                // 0.
                DisposableSet disposableSet4 = composePriorityBlastFragment.disposables;
                PlaybackControlRunnable playbackControlRunnable3 = new PlaybackControlRunnable(composePriorityBlastFragment, 0);
                Call2 task3 = new DeferredOperator(playbackControlRunnable3, 2)
                        .subscribeOn(Schedulers.IO)
                        .observeOn(MainScheduler.get());

                RecordingCallback completionCallback3 = new RecordingCallback(composePriorityBlastFragment, 0);

                ActionCallbacks disposableAction3 = new ActionCallbacks(0, errorHandler, completionCallback3);

                task3.subscribe(disposableAction3);
                disposableSet4.add(disposableAction3);
                return;
            }
            case 6: {
                // Unlike the other branches that disable the view, this one never re-enables it
                // itself.
                view.setEnabled(false);
                composePriorityBlastFragment.logEvent("messages_voice_send");
                DisposableSet disposableSet5 = composePriorityBlastFragment.disposables;
                MessagingViewModel blastViewModel = composePriorityBlastFragment.viewModel2;
                ArrayList recipientIds = composePriorityBlastFragment.viewModel.getRecipientIds();
                // The recording path is read from the view model's saved state under
                // ComposePriorityBlastViewModel.filename rather than from the fragment.
                String tempName = (String) blastViewModel.savedStateHandle.get("ComposePriorityBlastViewModel.filename");
                ApiRepository apiRepository = blastViewModel.database;

                EDMessageVoice eDMessageVoice = new EDMessageVoice();
                ArrayList recipientList = new ArrayList();

                // Each id becomes its own recipient object. For ids [3, 7], the list holds two
                // recipients, with id 3 and then id 7.
                for (Integer recipientId : (ArrayList<Integer>) recipientIds) {
                    EDMessageVoice.EDMessageVoiceRecipient recipient = new EDMessageVoice.EDMessageVoiceRecipient();
                    recipient.id = recipientId;
                    recipientList.add(recipient);
                }

                File file = new File(tempName);
                Call2 call;
                // The success path uses label16 to jump past the error selection. Only a non-empty
                // list, an existing regular file and a JSON write that succeeds reach the break.
                // Every other combination falls through and builds an error chain.
                label16:
                {
                    if (!recipientList.isEmpty()) {
                        eDMessageVoice.recipients = (EDMessageVoice.EDMessageVoiceRecipient[]) recipientList.toArray(new EDMessageVoice.EDMessageVoiceRecipient[0]);
                        if (file.isFile() && file.exists()) {
                            EDMessageVoice.EDMessageVoiceRecipient[] recipients = eDMessageVoice.recipients;
                            if (recipients != null && recipients.length > 0) {

                                // The audio is sent as form part voiceMessage under the file's own
                                // name. The recipients are sent as a second body holding their
                                // JSON array. Both bodies are typed multipart/form-data.
                                RequestBody requestFile = RequestBody.create(file, MediaType.parse("multipart/form-data"));

                                MultipartBody.Part body = MultipartBody.Part.createFormData("voiceMessage", file.getName(), requestFile);

                                EDMessageVoice.EDMessageVoiceRecipient[] recipients2 = eDMessageVoice.recipients;

                                ObjectMapper objectMapper = new ObjectMapper();
                                String str = null;
                                try {
                                    // A serialization failure is swallowed and leaves str null,
                                    // which drops to the error path.
                                    str = objectMapper.writeValueAsString(recipients2);
                                } catch (Exception ignored) {
                                }

                                if (str != null) {
                                    Call2 upload = apiRepository.authApi.uploadVoiceMessage(
                                            RequestBody.create(str, MediaType.parse("multipart/form-data")),
                                            body);

                                    ResponseMapper2 response2EDMessageVoiceResponse = new ResponseMapper2(27);

                                    // Only the upload chain gets subscribeOn(Schedulers.IO). Both
                                    // the upload and the error paths then share the main-thread
                                    // observeOn below.
                                    call = new ZipOperator(upload, response2EDMessageVoiceResponse, 1).subscribeOn(Schedulers.IO);

                                    break label16;
                                }
                            }
                        }
                    }

                    // The error checks run in order: a missing file wins over a path that is not a
                    // regular file. Only with a usable file is the failure reported as a bad
                    // recipient list, a message that also covers an empty id list and a failed
                    // JSON write. For example, two ids with a missing file give the "does not
                    // exist" error.
                    if (!file.exists()) {
                        call = Call2.error(new RuntimeException("File: " + file + " does not exist"));
                    } else if (!file.isFile()) {
                        call = Call2.error(new RuntimeException("File: " + file + " exists but not a file"));
                    } else {
                        call = Call2.error(new RuntimeException("Bad recipient list"));
                    }
                }

                call = call.observeOn(MainScheduler.get());

                // The callback kinds follow case 2's layout: 5 goes on the Observer, 6 is the
                // error path, and 7 and 8 sit inside ActionCallbacks.
                RecordingCallback completionCallback5 = new RecordingCallback(composePriorityBlastFragment, 5);

                RecordingCallback errorCallback6 = new RecordingCallback(composePriorityBlastFragment, 6);

                RecordingCallback completionCallback7 = new RecordingCallback(composePriorityBlastFragment, 7);

                RecordingCallback completionCallback8 = new RecordingCallback(composePriorityBlastFragment, 8);

                ActionCallbacks disposableAction5 = new ActionCallbacks(1, completionCallback7, completionCallback8);

                // Same exception wrapping as in case 2.
                try {
                    ConsumerObserver consumerObserver5 = new ConsumerObserver(disposableAction5, errorCallback6, 1);
                    try {
                        call.subscribe(new Observer(consumerObserver5, completionCallback5));
                    } catch (NullPointerException npe) {
                        throw npe;
                    } catch (Throwable th) {
                        ViewUtils.rethrowIfFatal(th);
                        NullPointerException errorRecorder = new NullPointerException("subscribeActual failed");
                        errorRecorder.initCause(th);
                        throw errorRecorder;
                    }
                } catch (NullPointerException npe) {
                    throw npe;
                } catch (Throwable th) {
                    throw ExceptionUtils.nullPointer(th, "subscribeActual failed", th);
                }
                disposableSet5.add(disposableAction5);
                return;
            }
            case 7: {
                view.setEnabled(false);
                // When the fragment has content, the discard dialog comes first and its confirm
                // goes to ComposeDialogClickListener kind 0. Without content it navigates to the
                // text composer at once, passing the blast fragment's id as the expected current
                // destination.
                if (composePriorityBlastFragment.hasContent()) {
                    ComposeDialogClickListener discardListener = new ComposeDialogClickListener(composePriorityBlastFragment, 0);
                    composePriorityBlastFragment.showDiscardDialog(discardListener);
                } else {
                    composePriorityBlastFragment.navigateIfCurrent(R.id.composePriorityBlastFragment, R.id.action_composePriorityBlastFragment_to_composePriorityTextFragment);
                }
                view.setEnabled(true);
                return;
            }
            default: {
                view.setEnabled(false);
                // Any kind above 7 ends here in confirmDiscard.
                composePriorityBlastFragment.confirmDiscard();
                view.setEnabled(true);
            }
        }
    }
}
