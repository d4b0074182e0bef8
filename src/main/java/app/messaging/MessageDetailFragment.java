/*
 * Shows one priority message in either of two modes. A received message is read from the cache and
 * marked read there and on the server. A sent message is bound as given, and its recipients'
 * states are loaded from the server. onViewCreated picks the mode, and each view is optional.
 * Every Rx job goes into disposables, which onDestroyView clears. The server calls block the
 * thread they run on, so they are only made inside jobs on the io scheduler.
 */
package app.messaging;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util.DBUtil;

import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.models.PriorityMessage;
import com.zalsator.meltavan.data.models.SentMessage;
import com.zalsator.meltavan.data.models.legacy.EDMessageId;

import api.ApiRepository;
import api.ResponseMapper;
import app.alerts.Clock;
import app.cache.schema.EntityLoader;
import app.dispatch2.ErrorHandlingFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Detail pane of one priority message. A received message (messageId) is read from the cache
 * and marked read; a sent message (sentMessage) is shown as given, with its recipients' read
 * and dismiss states fetched from the server. Subclasses bind the views of their layout.
 */
public abstract class MessageDetailFragment extends ErrorHandlingFragment {
    public int messageId;
    /**
     * When this is non-null, the screen is in sent mode and messageId is ignored.
     */
    public SentMessage sentMessage;
    public View progressIndicator;
    public TextView timeView;
    public TextView dateView;
    public TextView nameView;
    public TextView recipientsView;
    public RecyclerView recyclerView;
    public View detailsView;
    public View actionsView;
    public RecipientAdapter detailsAdapter;
    /**
     * Holds the jobs from markRead and loadRecipients. These jobs report through the fragment's
     * callbacks, so they must stop when the view goes away.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public MessageDetailFragment(int layoutResID) {
        super(layoutResID);
    }

    /** Sets the screen's title for the message kind. */
    public abstract void loadContent();

    public void bindMessage(PriorityMessage message) {
        Context context = getContext();
        // Does nothing when the message is missing or the fragment is detached, because the time
        // formatting needs a context.
        if (message == null || context == null) {
            return;
        }
        if (nameView != null) {
            nameView.setText(message.getDisplayName());
        }
        if (timeView != null) {
            timeView.setText(Clock.formatTime(context, message.time));
        }
        if (dateView != null) {
            dateView.setText(Clock.formatDate(context, message.time));
        }
    }

    /** Marks the shown message read in the cache and on the server. */
    public final void markRead() {
        // Copies the id and the application context before subscribing, so the background job does
        // not read the fragment's fields later.
        final int id = messageId;
        final Context context = requireContext().getApplicationContext();
        final PriorityBlastActionCallback progress = new PriorityBlastActionCallback(this, 0);
        // The cache row is updated before the server call. If the server call fails, the local row
        // stays marked read and the error goes to callback kind 2.
        disposables.add(Completable.fromAction(() -> {
                    runOnCache(context, new EntityLoader(id, 14));
                    send(new ApiRepository(context).authApi.markSigninMessageRead(new EDMessageId(id)), 10);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(progress::accept)
                .doFinally(new PriorityBlastActionCallback(this, 1))
                .subscribe(() -> { }, new PriorityBlastActionCallback(this, 2)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadContent();
        // The adapter is made even when the layout has no list.
        detailsAdapter = new RecipientAdapter();
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            recyclerView.setAdapter(detailsAdapter);
        }
        // Recipient states exist only for sent messages.
        int recipientsVisibility = sentMessage != null ? View.VISIBLE : View.GONE;
        // In received mode, the recipients label, the list, the details and the actions are all
        // hidden.
        for (View part : new View[]{recipientsView, recyclerView, detailsView, actionsView}) {
            if (part != null) {
                part.setVisibility(recipientsVisibility);
            }
        }
        if (sentMessage != null) {
            bindMessage(sentMessage);
            loadRecipients(sentMessage.id);
        } else {
            // The query re-runs each time the priority_messages table is invalidated. Each result
            // reaches FilterObserver kind 1 for as long as the view lives.
            LiveData message = CacheDatabase.getDatabase(requireContext()).getInvalidationTracker()
                    .createLiveData(new String[]{"priority_messages"}, false, q2.a_2.viewing(new EntityLoader(messageId, 15)));
            message.observe(getViewLifecycleOwner(), new FilterObserver(this, 1));
        }
    }

    @Override
    public void onDestroyView() {
        // clear, unlike dispose, leaves the composite usable for the jobs of a recreated view.
        disposables.clear();
        super.onDestroyView();
    }

    private void loadRecipients(final int id) {
        final Context context = requireContext().getApplicationContext();
        final FilterObserver recipients = new FilterObserver(this, 0);
        final PriorityBlastActionCallback progress = new PriorityBlastActionCallback(this, 6);
        // The request starts only on subscription, on the io pool. Its mapped result reaches
        // FilterObserver kind 0 on the main thread, and errors go to callback kind 7.
        disposables.add(Single.create(emitter -> emitter.onSuccess(send(new ApiRepository(context).authApi.getSentMessageDetails(String.valueOf(id)), 11)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(progress::accept)
                .doFinally(new PriorityBlastActionCallback(this, 1))
                .subscribe(recipients::onChanged, new PriorityBlastActionCallback(this, 7)));
    }

    private static void runOnCache(Context context, EntityLoader statement) {
        // Runs the statement as a write inside a transaction and blocks the caller until it
        // finishes.
        DBUtil.performBlocking(CacheDatabase.getDatabase(context), false, true, q2.a_2.viewing(statement));
    }

    /** Runs a backend call on this thread and maps its response with the given ResponseMapper kind. */
    private static Object send(dd.o_2 call, int mapperKind) throws Throwable {
        // Turns the callback-style call into a blocking result. An error is rethrown to the
        // caller, and the subscription handle is ignored.
        Object response = Single.create(emitter -> call.e(new dd.p_2() {
            @Override
            public void a(ed.b_2 subscription) {
            }

            @Override
            public void onSuccess(Object value) {
                emitter.onSuccess(value);
            }

            @Override
            public void onError(Throwable error) {
                emitter.onError(error);
            }
        })).blockingGet();
        // The raw response is mapped with the given ResponseMapper kind: 10 for marking read, 11
        // for the sent message details.
        return new ResponseMapper(mapperKind).apply(response);
    }
}
