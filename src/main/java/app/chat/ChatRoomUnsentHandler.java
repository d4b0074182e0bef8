/*
 * Serves as both the mapping step and the completion action of the unsent-message deletion chain
 * built by MessageActionClickListener. apply deletes one unsent entry, and run closes the sheet.
 */
package app.chat;

import com.zalsator.meltavan.data.models.ChatRoomUnsent;

import app.functions.Action;
import app.functions.Mapper;

public final class ChatRoomUnsentHandler implements Mapper, Action {
    public final EventBottomSheetFragment fragment;

    public ChatRoomUnsentHandler(EventBottomSheetFragment eventBottomSheetFragment) {
        fragment = eventBottomSheetFragment;
    }

    @Override
    public Object apply(Object obj) {
        ChatRoomUnsent chatRoomUnsent = (ChatRoomUnsent) obj;
        EventBottomSheetFragment eventBottomSheetFragment = fragment;
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the mapping runs.
        return eventBottomSheetFragment.viewModel.chatSource.deleteUnsent(
                eventBottomSheetFragment.requireContext(), chatRoomUnsent
        );
    }

    @Override
    public void run() {
        fragment.dismissSheet();
    }
}
