/*
 * Handles clicks for several controls of the compose-recipient screen, with the action picked by
 * the integer mode given at construction. Modes 0 and 2 select all people or all groups, 1 clears
 * the group flag, and any unlisted mode, such as 6, clears the people flag. Mode 3 copies the
 * fragment's selection into the shared recipient model and pops the back stack, mode 4 sends a
 * back press to the activity, and mode 5 clears both flags and the search text.
 */
package app.messaging;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.zalsator.meltavan.ui.messaging.ComposeMessageToFragment;

import java.util.ArrayList;

public final class ComposeClickListener implements View.OnClickListener {
    public final ComposeMessageToFragment fragment;
    public final int mode;

    /**
     * The mode is final, so each distinct action needs its own listener instance.
     */
    public ComposeClickListener(ComposeMessageToFragment composeMessageToFragment, int i) {
        this.mode = i;
        this.fragment = composeMessageToFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.fragment.messagingViewModel.setAllPeopleSelected(true);
                return;
            case 1:
                this.fragment.messagingViewModel.setAllGroupsSelected(false);
                return;
            case 2:
                this.fragment.messagingViewModel.setAllGroupsSelected(true);
                return;
            case 3:
                ComposeMessageToFragment composeMessageToFragment = this.fragment;
                if (view != null) {
                    // The clicked view stays disabled until the steps below return and is then
                    // re-enabled; a null view skips both steps.
                    view.setEnabled(false);
                }
                ComposeSelection composeSelection = (ComposeSelection) composeMessageToFragment.messagingViewModel.selection.d();
                // A null selection skips the copy, but the back stack is still popped.
                if (composeSelection != null) {
                    RecipientIdViewModel recipientIdViewModel = composeMessageToFragment.sharedViewModel;
                    androidx.lifecycle.f0_2 sharedSelection = recipientIdViewModel.selectedIdsLive;
                    // Only a changed selection resets the chosen recipient ids.
                    if (!composeSelection.equals(sharedSelection.d())) {
                        recipientIdViewModel.peopleLive.i(new ArrayList());
                        // The people list is emptied first, then the shared model gets a new
                        // ComposeSelection built from the current one rather than the same object.
                        sharedSelection.i(new ComposeSelection(composeSelection));
                    }
                }
                NavHostFragment.findNavController(composeMessageToFragment).popBackStack();
                if (view != null) {
                    view.setEnabled(true);
                    return;
                }
                return;
            case 4:
                ComposeMessageToFragment composeMessageToFragment2 = this.fragment;
                if (view != null) {
                    composeMessageToFragment2.getClass();
                    view.setEnabled(false);
                }
                androidx.fragment.app.FragmentActivity activity = composeMessageToFragment2.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                if (view != null) {
                    view.setEnabled(true);
                    return;
                }
                return;
            case 5:
                ComposeMessageToFragment composeMessageToFragment3 = this.fragment;
                if (view != null) {
                    composeMessageToFragment3.getClass();
                    view.setEnabled(false);
                }
                RecipientFilterViewModel recipientFilterViewModel = composeMessageToFragment3.messagingViewModel;
                // With a null view model nothing is cleared, including the search text, yet the
                // view is still re-enabled.
                if (recipientFilterViewModel != null) {
                    recipientFilterViewModel.setAllPeopleSelected(false);
                    composeMessageToFragment3.messagingViewModel.setAllGroupsSelected(false);
                    // Passing true as the second argument asks for the empty query to be
                    // submitted, not only shown.
                    composeMessageToFragment3.searchView.setQuery("", true);
                }
                if (view != null) {
                    view.setEnabled(true);
                    return;
                }
                return;
            default:
                this.fragment.messagingViewModel.setAllPeopleSelected(false);
                return;
        }
    }
}
