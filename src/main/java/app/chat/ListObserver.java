/*
 * Receives list updates from the two room queries in ChatRoomsViewModel. Type selects which field
 * of the shared RoomListState is replaced before the combined state is rebuilt.
 */
package app.chat;

import androidx.lifecycle.Observer;

import java.util.List;

import state.RoomListState;

public final class ListObserver implements Observer {
    public final int type;
    public final ChatRoomsViewModel viewModel;

    public ListObserver(ChatRoomsViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        int type = this.type;
        // Both queries deliver lists; any other value fails this cast.
        List list = (List) obj;
        switch (type) {
            case 0:
                {
                    ChatRoomsViewModel viewModel = this.viewModel;
                    RoomListState roomsHolder = viewModel.roomsHolder;
                    // Only rooms is replaced; spaces keeps its last value, so the built state
                    // always combines the latest of both lists.
                    roomsHolder.rooms = list;
                    viewModel.roomsState.k(roomsHolder.build());
                    return;
                }
            default:
                {
                    ChatRoomsViewModel viewModel = this.viewModel;
                    RoomListState roomsHolder = viewModel.roomsHolder;
                    // Every type other than 0 writes spaces.
                    roomsHolder.spaces = list;
                    viewModel.roomsState.k(roomsHolder.build());
                    return;
                }
        }
    }
}
