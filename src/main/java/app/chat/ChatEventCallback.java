/*
 * Reacts to chat room events: each instance holds the fragment and a kind number, and each entry
 * point (accept, apply, onResult, run) switches on kind to pick a task. Instances create others
 * with new kinds to chain work: kind 6 passes each unsent message to kind 12, whose send failures
 * go to kind 17, and kind 8 starts a timer whose tick reaches kind 16. Shared state lives only in
 * the fragment: its views, its disposable set and the lock-guarded sendState.
 */
package app.chat;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.zalsator.meltavan.data.models.ChatRoomUnsent;
import com.zalsator.meltavan.utilities.MimeType;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.callbacks.DefaultCallbacks;
import app.disposables.DisposableSet;
import app.login.OnValidityChangedListener;
import app.permissions.PermissionCallback;
import app.mainthread.MainScheduler;
import app.rx.completable.CompletedSignal;
import app.rx.completable.CompletionOperator;
import app.rx.completable.ObservedCompletion;
import app.rx.core.EventSource;
import functions.ActionCallback;
import app.rx.functions.ItemConsumer;
import app.rx.functions.Procedure;
import app.rx.observers.CallbackSubscriber;
import app.rx.operators.EmptySource;
import app.rx.operators.MergeMapSource;
import app.rx.operators.ScalarMapSource;
import app.rx.operators.TimerSource;
import app.rx.scalar.ConstantSupplier;
import app.rx.scheduling.TaskScheduler;
import app.rx.Schedulers;
import app.rx.sources.SourceAdapter;
import app.cache.CacheUtils;

// Shared callback for the chat room screen; `kind` selects the task.
public final class ChatEventCallback implements ItemConsumer, OnValidityChangedListener, Procedure, ActionCallback, PermissionCallback {
    public final ChatRoomFragment fragment;
    /**
     * Values not listed in a switch fall to its default branch, so for example any unlisted kind
     * given to run re-enables the send button.
     */
    public final int kind;

    public ChatEventCallback(ChatRoomFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onValidityChanged(boolean invalid) {
        ChatRoomFragment fragment = this.fragment;
        if (fragment.isReady()) {
            View view = fragment.sendButton;
            if (view != null) {
                view.setEnabled(!invalid);
            }
        }
    }

    @Override
    public void accept(Object obj) {
        // Kinds 0, 7, 9 and 15 show loading, 2 and 10 clear the message field, 4 and 13 report an
        // error, 6 resends unsent messages, and any other kind clears the sending flag.
        switch (this.kind) {
            case 0:
                this.fragment.showLoading();
                return;
            case 2:
                this.fragment.messageInput.setText(null);
                return;
            case 4:
                this.fragment.handleError("sending chat", (Throwable) obj);
                return;
            case 6:
                {
                    ChatRoomFragment fragment = this.fragment;
                    List list = (List) obj;
                    DisposableSet disposables = fragment.disposables;
                    // A null list fails here with a NullPointerException whose message is source
                    // is null.
                    Objects.requireNonNull(list, "source is null");
                    SourceAdapter source = new SourceAdapter(list, 4);
                    // Kind 12 turns each unsent message into its own send through apply.
                    ChatEventCallback sendUnsent = new ChatEventCallback(fragment, 12);
                    EventSource events;
                    // A source that supplies one value at once is mapped directly, with a null
                    // value giving the empty source; any other source goes through MergeMapSource.
                    if ((Object) source instanceof ConstantSupplier) {
                        Object value = ((ConstantSupplier) (Object) source).get();
                        events = value == null ? EmptySource.INSTANCE : new ScalarMapSource(value, sendUnsent);
                    } else {
                        events = new MergeMapSource(source, sendUnsent, 2, 1);
                    }
                    DefaultCallbacks onNext = new DefaultCallbacks(18);
                    // Errors of the whole merge go to kind 13, which reports Error processing
                    // unsent events.
                    ChatEventCallback onError = new ChatEventCallback(fragment, 13);
                    CallbackSubscriber subscriber = new CallbackSubscriber(onNext, onError);
                    events.subscribe(subscriber);
                    // The subscriber is kept in the fragment's disposable set with its other
                    // subscriptions.
                    disposables.add(subscriber);
                    return;
                }
            case 7:
                this.fragment.showLoading();
                return;
            case 9:
                this.fragment.showLoading();
                return;
            case 10:
                this.fragment.messageInput.setText(null);
                return;
            case 13:
                this.fragment.handleError("Error processing unsent events", (Throwable) obj);
                return;
            case 15:
                this.fragment.showLoading();
                return;
            default:
                {
                    // Reached by the kind 16 timer tick started in run; writing under
                    // sendState.lock lets a thread that reads sending under the same lock see the
                    // cleared value.
                    SendState sendState = this.fragment.sendState;
                    synchronized (sendState.lock) {
                        sendState.sending = false;
                        return;
                    }
                }
        }
    }

    @Override
    public Object apply(Object obj) {
        ChatRoomFragment fragment = this.fragment;
        switch (this.kind) {
            case 12:
                {
                    // Called once per unsent message by the merge built in accept kind 6.
                    ChatRoomUnsent unsent = (ChatRoomUnsent) obj;
                    ChatRoomViewModel viewModel = fragment.viewModel;
                    Context context = fragment.requireContext();
                    ObservedCompletion completion = viewModel.repository.sendUnsent(context, unsent).observeOn(MainScheduler.get());
                    // Failures of this single send go to kind 17, which lands in the default
                    // branch below.
                    ChatEventCallback onError = new ChatEventCallback(fragment, 17);
                    CompletionOperator operator = new CompletionOperator(2, completion, onError);
                    return new SourceAdapter(operator, 1);
                }
            default:
                {
                    // The failed send is reported, and CompletedSignal.INSTANCE is returned in
                    // place of the error rather than the error being thrown.
                    Throwable error = (Throwable) obj;
                    fragment.handleError("sending unsent chat", error);
                    return CompletedSignal.INSTANCE;
                }
        }
    }

    @Override
    public void onResult(Object obj) {
        ChatRoomFragment fragment = this.fragment;
        switch (this.kind) {
            case 14:
                {
                    // Kind 14 gets the grant result and then checks the file already held in
                    // selectedFileUri; the result must be non-null when the fragment is ready,
                    // since it is unboxed there.
                    Boolean granted = (Boolean) obj;
                    if (fragment.isReady() && granted) {
                        MimeType type = MimeType.fromString(CacheUtils.getContentType(fragment.requireContext(), fragment.selectedFileUri));
                        // A null MimeType counts as not an image and shows the unsupported-file
                        // message.
                        if (type != null ? type.isImage() : false) {
                            fragment.requireContext();
                        } else {
                            fragment.showUnsupportedFile();
                        }
                    }
                    return;
                }
            default:
                {
                    Uri uri = (Uri) obj;
                    // Other kinds receive a picked Uri; a null Uri, or a fragment that is not
                    // ready, ends the call with no message.
                    if (fragment.isReady() && uri != null) {
                        String mimeType = CacheUtils.getContentType(fragment.requireContext(), uri);
                        MimeType type = MimeType.fromString(mimeType);
                        if (type != null ? type.isImage() : false) {
                            fragment.requireContext();
                        } else {
                            // The same content type is tested for a document only after the image
                            // test fails; anything else, including a null MimeType, is
                            // unsupported.
                            MimeType documentType = MimeType.fromString(mimeType);
                            if (documentType != null ? documentType.isDocument() : false) {
                                fragment.requireContext();
                            } else {
                                fragment.showUnsupportedFile();
                            }
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public void run() {
        ChatRoomFragment fragment = this.fragment;
        switch (this.kind) {
            case 3:
                {
                    // Kind 3, like the default branch, re-enables the send button when its view
                    // exists.
                    View view = fragment.sendButton;
                    if (view != null) {
                        view.setEnabled(true);
                    }
                    return;
                }
            case 5:
                fragment.hideLoading();
                return;
            case 8:
                {
                    // Kind 8 hides loading, then schedules a tick that clears the sending flag.
                    fragment.hideLoading();
                    DisposableSet disposables = fragment.disposables;
                    TimeUnit unit = TimeUnit.SECONDS;
                    TaskScheduler scheduler = Schedulers.io;
                    Objects.requireNonNull(unit, "unit is null");
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    // One-shot timer that clears the sending flag.
                    EventSource timer = new TimerSource(Math.max(1L, 0L), scheduler);
                    // The delay passed to the timer is Math.max(1L, 0L), which is 1; its tick goes
                    // to kind 16 and its errors to DefaultCallbacks(20).
                    ChatEventCallback onTick = new ChatEventCallback(fragment, 16);
                    DefaultCallbacks onError = new DefaultCallbacks(20);
                    CallbackSubscriber subscriber = new CallbackSubscriber(onTick, onError);
                    timer.subscribe(subscriber);
                    disposables.add(subscriber);
                    return;
                }
            default:
                {
                    View view = fragment.sendButton;
                    if (view != null) {
                        view.setEnabled(true);
                    }
                    return;
                }
        }
    }
}
