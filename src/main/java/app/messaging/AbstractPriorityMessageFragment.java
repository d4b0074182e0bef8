/*
 * Base fragment for a priority message screen that pairs a message list with a detail pane. The
 * pane slides in from below when a message is picked and slides out when it is closed. Subclasses
 * supply the title, load and UI hooks, and must set store before onRefresh or onResume runs while
 * the fragment is active. Refreshes come from the swipe gesture and from onResume; each ends on
 * the main thread and keeps its observer in disposables, which onDestroyView clears. On tablet
 * layouts a back-press callback is enabled only while a message is shown.
 */
package app.messaging;

import app.operators.MappedOperator;
import app.async.Call2;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.divider.MaterialDivider;
import com.zalsator.meltavan.data.models.PriorityMessage;
import com.zalsator.meltavan.ui.NoItemsView;
import com.zalsator.meltavan.ui.availability.BackPressHandler;

import app.alerts.Clock;
import app.alerts.WindowUtils;
import app.disposables.DisposableSet;
import app.dispatch2.ErrorHandlingFragment;
import app.common.ExceptionUtils;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import app.mainthread.MainScheduler;
import app.rx.PeekOperator;
import app.callbacks.ActionCallbacks;
import functions.DefaultFunctions;

import org.me.edispatchesapp.R;

public abstract class AbstractPriorityMessageFragment extends ErrorHandlingFragment implements OnRefreshListener {
    /**
     * Collects observers from onRefresh, onResume and UnlinkConfirmListener; the set is cleared in
     * onDestroyView.
     */
    public final DisposableSet disposables = new DisposableSet(0);
    public FragmentContainerView messageContainer;
    /**
     * Message in the detail pane; showMessage sets it and hideMessage sets it back to null.
     */
    public PriorityMessage message;
    public RecyclerView recipientList;
    public SwipeRefreshLayout refreshLayout;
    public NoItemsView emptyView;
    public MessageRepositoryViewModel store;
    public MessageListAdapter helper;
    public MaterialDivider divider;
    /**
     * Created only on tablet layouts, so it stays null on phones; showMessage enables it and
     * hideMessage disables it.
     */
    public BackPressHandler backPressCallback;

    public AbstractPriorityMessageFragment(int layoutId) {
        super(layoutId);
    }

    /**
     * The background is cleared before dismissing; a RuntimeException from either step is logged
     * and swallowed, and if the first step throws, dismiss is skipped.
     */
    public static void dismissDialog(View view, DialogInterface dialogInterface) {
        try {
            view.setBackgroundColor(Color.TRANSPARENT);
            dialogInterface.dismiss();
        }
        catch (RuntimeException e1) {
            final String msg = "unable to dismiss unlink dialog: ";
            ExceptionUtils.logException(e1, new StringBuilder(msg));
        }
    }

    /**
     * Back handling is disabled and message cleared before updateTitle, so the title is computed
     * for the closed state. updateTitle runs at once rather than after the 300 ms slide, which
     * fades the pane out and moves it down by its own height.
     */
    public final void hideMessage() {
        if (backPressCallback != null) {
            backPressCallback.setEnabled(false);
        }
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
        message = null;
        if (messageContainer != null) {
            messageContainer.animate()
                    .alpha(0f)
                    .translationY(messageContainer.getHeight())
                    .setDuration(300)
                    .withEndAction(new androidx.core.app.a_2(this, 11));
        }
        updateTitle();
    }

    /**
     * message is only dereferenced when messageContainer exists; without the container the call
     * just records message and toggles back handling and the divider. Unlike hideMessage, it does
     * not call updateTitle.
     */
    public final void showMessage(PriorityMessage message) {
        if (backPressCallback != null) {
            backPressCallback.setEnabled(true);
        }
        if (divider != null) {
            divider.setVisibility(View.VISIBLE);
        }
        this.message = message;
        if (messageContainer != null) {
            final FragmentManager fm = getChildFragmentManager();
            final androidx.fragment.app.a_2 transaction = a0.h_2.beginTransaction(fm, fm);
            MessageDetailFragment fragment;
            // Priority blasts get PriorityBlastDetailsFragment and all other messages get
            // PriorityTextFragment; both receive only the message id.
            if (message.isPriorityBlast()) {
                final int id = message.id;
                fragment = new PriorityBlastDetailsFragment();
                fragment.messageId = id;
            }
            else {
                final int id = message.id;
                fragment = new PriorityTextFragment();
                fragment.messageId = id;
            }
            transaction.k(R.id.fcv_message, fragment, null);
            transaction.e(false);
            // The start state is set before the pane becomes visible, so it never shows a frame
            // fully opaque in place; it then slides up from one pane height below to 0 over 300
            // ms.
            messageContainer.setAlpha(0f);
            messageContainer.setTranslationY(messageContainer.getHeight());
            messageContainer.setVisibility(View.VISIBLE);
            messageContainer.animate()
                    .alpha(1F)
                    .translationY(0)
                    .setDuration(300L)
                    .start();
        }
    }

    @Override
    public final void onDestroyView() {
        // Done before super, so the listener and subscriptions are let go while the view still
        // exists.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
        }
        disposables.clear();
        super.onDestroyView();
    }

    /** True while the list shows no messages; without an adapter there are none. */
    public final boolean hasNoItems() {
        return helper == null || helper.getItemCount() == 0;
    }

    /**
     * Hooks for subclasses; only updateTitle is called in this class, from hideMessage.
     */
    public abstract void updateTitle();
    public abstract void onMessageLoaded();
    public abstract void refreshUi();

    @Override
    public void onRefresh() {
        // A swipe always asks the repository to refresh, unlike onResume. The chain shares the
        // tag-5 mapping step and the tag-0 completion callback with onResume, and differs only in
        // the peek and error callback tags (4 and 2 here).
        if (isFragmentActive()) {
            Call2 refresh = store.repository.refreshMessages().observeOn(MainScheduler.get());
            PeekOperator peek = new PeekOperator(refresh, new MessageListCallbacks(this, 4),
                    DefaultFunctions.emptyConsumer, DefaultFunctions.emptyAction);
            Call2 task = new MappedOperator(1, peek, new MessageListCallbacks(this, 5))
                    .observeOn(MainScheduler.get());
            MessageListCallbacks onComplete = new MessageListCallbacks(this, 0);
            MessageListCallbacks onError = new MessageListCallbacks(this, 2);
            ActionCallbacks observer = new ActionCallbacks(0, onError, onComplete);
            task.subscribe(observer);
            disposables.add(observer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFragmentActive()) {
            // Example: lastRefreshTime 100 and now 125 gives 25, so Call2.complete() is used and
            // no request is made; at 131 the difference is 31 and refreshMessages runs; a
            // difference of exactly 30 does not refresh.
            PriorityMessageRepository repository = store.repository;
            // Only refresh from the server when the last refresh is older than 30 seconds
            Call2 refresh = (Clock.nowSeconds() - repository.lastRefreshTime > 30L
                    ? repository.refreshMessages()
                    : Call2.complete()).observeOn(MainScheduler.get());
            PeekOperator peek = new PeekOperator(refresh, new MessageListCallbacks(this, 6),
                    DefaultFunctions.emptyConsumer, DefaultFunctions.emptyAction);
            Call2 task = new MappedOperator(1, peek, new MessageListCallbacks(this, 5))
                    .observeOn(MainScheduler.get());
            MessageListCallbacks onComplete = new MessageListCallbacks(this, 0);
            MessageListCallbacks onError = new MessageListCallbacks(this, 3);
            ActionCallbacks observer = new ActionCallbacks(0, onError, onComplete);
            task.subscribe(observer);
            disposables.add(observer);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewById returns null when the layout lacks an id, which the null checks in
        // showMessage and hideMessage allow.
        messageContainer = view.findViewById(R.id.fcv_message);
        divider = view.findViewById(R.id.md_fcv_message);
        if (WindowUtils.isTabletLayout(requireContext())) {
            backPressCallback = new BackPressHandler(this, 3);
            // Registering with the view lifecycle owner removes the callback when the view is
            // destroyed, so recreated views do not stack callbacks.
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressCallback);
        }
    }
}
