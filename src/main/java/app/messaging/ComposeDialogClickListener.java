/*
 * Handles clicks in the dialogs of the priority blast compose screen, with the action code given
 * at construction choosing the behaviour.
 */
package app.messaging;

import android.content.DialogInterface;

import com.zalsator.meltavan.ui.messaging.ComposePriorityBlastFragment;
import compose.AudioState;

import org.me.edispatchesapp.R;

public final class ComposeDialogClickListener implements DialogInterface.OnClickListener {
    public final ComposePriorityBlastFragment fragment;
    public final int action;

    public ComposeDialogClickListener(ComposePriorityBlastFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            // Actions 0 and 1 behave the same: the recording is deleted, the saved audio state
            // goes back to NONE, and navigateIfCurrent is asked to move from the blast screen to
            // text compose.
            case 0 -> {
                fragment.deleteRecording();
                fragment.viewModel2.savedStateHandle.set("ComposePriorityBlastViewModel.state", AudioState.NONE);
                fragment.navigateIfCurrent(R.id.composePriorityBlastFragment,
                        R.id.action_composePriorityBlastFragment_to_composePriorityTextFragment);
            }
            case 1 -> {
                fragment.deleteRecording();
                fragment.viewModel2.savedStateHandle.set("ComposePriorityBlastViewModel.state", AudioState.NONE);
                fragment.navigateIfCurrent(R.id.composePriorityBlastFragment,
                        R.id.action_composePriorityBlastFragment_to_composePriorityTextFragment);
            }
            // Any other code resets the state, requests record permission and then dismisses the
            // dialog itself, which the other branches do not do here.
            default -> {
                fragment.viewModel2.savedStateHandle.set("ComposePriorityBlastViewModel.state", AudioState.NONE);
                fragment.requestRecordPermission();
                BaseComposeFragment.dismissDialogSafely(dialog);
            }
        }
    }
}
