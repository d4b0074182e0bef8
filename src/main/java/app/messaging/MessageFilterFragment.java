/*
 * Builds the filter dialog's views and ties them to MessageFilterViewModel, whose saved filter is
 * the one state every control reads and writes. onViewCreated binds the views and sets up two
 * lists backed by MultiTypeAdapter. It wires six buttons to FilterFragmentClickListener kinds 0 to
 * 5, then observes the saved filter so that each change redraws the screen. Typing in the search
 * box writes the text into the filter and stores it again, which reaches that same observer.
 */
package app.messaging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.DispatchingObserver;
import app.dispatch.ui.MultiTypeAdapter;
import app.dispatch2.ScreenAnalyticsFragment;
import app.dispatch2.StateListener;

import org.me.edispatchesapp.R;

/**
 * Full-screen dialog for editing the priority message filter. The working copy lives in
 * MessageFilterViewModel's saved state under "MessageFilterViewModel.filter"; apply hands it to
 * the parent fragment's FilterCallback.
 */
public final class MessageFilterFragment extends ScreenAnalyticsFragment implements SearchView.OnQueryTextListener {
    /**
     * Set in onViewCreated; the query listener checks it for null before use.
     */
    public MessageFilterViewModel filterViewModel;
    public SearchView searchView;
    public TextView startDateText;
    public TextView endDateText;
    public MultiTypeAdapter typeAdapter;
    public MultiTypeAdapter recipientAdapter;
    public Button typeSelectAllButton;
    public Button recipientSelectAllButton;
    public View recipientHeader;
    public RecyclerView recipientList;
    public View applyButton;

    /** The filter goes in as the saved-state default of the dialog's view model. */
    public static MessageFilterFragment newInstance(MessageFilter filter) {
        // Arguments survive the fragment being recreated. The key must match the one
        // MessageFilterViewModel reads from its saved state.
        MessageFilterFragment fragment = new MessageFilterFragment();
        Bundle args = new Bundle();
        args.putParcelable("MessageFilterViewModel.filter", filter);
        fragment.setArguments(args);
        return fragment;
    }

    public final void showDialog(FragmentManager fragmentManager, String tag) {
        show(fragmentManager, tag);
    }

    @Override
    public final String getScreenName() {
        return "MessageFilterFragment";
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is created, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_meltaVan_Dialog_FullScreen);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the dialog fragment places the view itself.
        return inflater.inflate(R.layout.dialog_message_filter, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchView = view.findViewById(R.id.srv_message_filter);
        startDateText = view.findViewById(R.id.button_startDate);
        endDateText = view.findViewById(R.id.button_endDate);
        typeSelectAllButton = view.findViewById(R.id.button_selectAllType);
        recipientSelectAllButton = view.findViewById(R.id.button_selectAllRecipients);
        recipientHeader = view.findViewById(R.id.tv_filter_recipients);
        recipientList = view.findViewById(R.id.rv_filter_recipients);
        applyButton = view.findViewById(R.id.mb_filter_apply);

        // Kind 0 toggles the two message types; kind 1 toggles a sender.
        typeAdapter = new MultiTypeAdapter((StateListener) new FilterToggleListener(this, 0));
        RecyclerView typeList = view.findViewById(R.id.rv_type);
        typeList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Nested scrolling is off so these lists don't pass their scrolls to an enclosing
        // scrolling view.
        typeList.setNestedScrollingEnabled(false);
        typeList.setAdapter(typeAdapter);
        recipientAdapter = new MultiTypeAdapter((StateListener) new FilterToggleListener(this, 1));
        recipientList.setLayoutManager(new LinearLayoutManager(requireContext()));
        recipientList.setNestedScrollingEnabled(false);
        recipientList.setAdapter(recipientAdapter);

        // All six buttons share one listener class, told apart by kind.
        applyButton.setOnClickListener(new FilterFragmentClickListener(this, 0));
        view.findViewById(R.id.mb_filter_cancel).setOnClickListener(new FilterFragmentClickListener(this, 1));
        view.findViewById(R.id.mb_filter_reset).setOnClickListener(new FilterFragmentClickListener(this, 2));
        startDateText.setOnClickListener(new FilterFragmentClickListener(this, 3));
        endDateText.setOnClickListener(new FilterFragmentClickListener(this, 4));
        view.findViewById(R.id.button_allTime).setOnClickListener(new FilterFragmentClickListener(this, 5));

        // Scoped to this fragment, so the model and its saved filter last as long as the dialog
        // rather than the parent.
        filterViewModel = new ViewModelProvider(this).get(MessageFilterViewModel.class);
        String text = filterViewModel.data.text;
        if (text != null && !text.isEmpty()) {
            // Passing false only fills the box. The query listener is attached after this, so
            // restoring the text does not write the filter back.
            searchView.setQuery(text, false);
        }
        searchView.setOnQueryTextListener(this);
        // Kind 15 redraws dates, types and senders on every change of the saved filter.
        filterViewModel.savedStateHandle.getLiveData("MessageFilterViewModel.filter", filterViewModel.data)
                .observe(getViewLifecycleOwner(), new DispatchingObserver(this, 15));
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling; the text is
        // already stored on every change.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        if (filterViewModel != null) {
            // The filter is changed in place and then set again under the same key. This records
            // it in the saved state and pushes it to the kind 15 observer.
            filterViewModel.data.text = newText;
            filterViewModel.savedStateHandle.set("MessageFilterViewModel.filter", filterViewModel.data);
        }
        // Returning true marks the change as handled.
        return true;
    }
}
