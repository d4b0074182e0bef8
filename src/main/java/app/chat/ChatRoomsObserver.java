package app.chat;

import androidx.lifecycle.Observer;
import java.util.List;
import java.util.stream.Collectors;
import state.ChatHistory;

public final class ChatRoomsObserver implements Observer {

    public final int kind;
    public final SyncViewModel viewModel;

    public ChatRoomsObserver(SyncViewModel syncViewModel, int kind) {
        this.kind = kind;
        this.viewModel = syncViewModel;
    }

    /**
     * Kind 0 replaces the stored events and any other kind the unsent messages. Both then
     * publish the combined state, so every update republishes both lists. A null list throws.
     */
    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        switch (this.kind) {
            case 0:
                SyncViewModel syncViewModel = this.viewModel;
                ChatHistory history = syncViewModel.chatState;
                history.events = (List) list.stream().map(new MappingFunction(0)).collect(Collectors.toList());
                syncViewModel.syncState.k(history.combine());
                return;
            default:
                SyncViewModel syncViewModel2 = this.viewModel;
                ChatHistory history2 = syncViewModel2.chatState;
                history2.unsent = (List) list.stream().map(new MappingFunction(0)).collect(Collectors.toList());
                syncViewModel2.syncState.k(history2.combine());
                return;
        }
    }
}
