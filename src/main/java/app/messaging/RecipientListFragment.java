package app.messaging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.DispatchingObserver;
import app.dispatch2.BottomSheetFragment;

import org.me.edispatchesapp.R;

/**
 * Bottom sheet listing the people a message being composed goes to. The list comes from the
 * activity's RecipientIdViewModel, so it follows the compose screen's selection.
 */
public final class RecipientListFragment extends BottomSheetFragment {
    public PersonListAdapter recipientAdapter;

    public final void showSheet(FragmentManager fragmentManager, String tag) {
        show(fragmentManager, tag);
    }

    /** True while the sheet is attached and its list exists. */
    public final boolean isUiReady() {
        return isFragmentReady() && recipientAdapter != null && getView() != null;
    }

    @Override
    public final String getScreenName() {
        return "RecipientListFragment";
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_recipient_list, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recipientAdapter = new PersonListAdapter(PersonListAdapter.DIFF_CALLBACK);
        RecyclerView list = view.findViewById(R.id.rv_recipient_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(recipientAdapter);
        RecipientIdViewModel model = new ViewModelProvider(requireActivity()).get(RecipientIdViewModel.class);
        // Kind 13 sorts the people and hands them to recipientAdapter.
        model.peopleLive.observe(getViewLifecycleOwner(), new DispatchingObserver(this, 13));
    }
}
