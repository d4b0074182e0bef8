package app.chat;

import androidx.lifecycle.Observer;
import java.util.List;
import java.util.stream.Collectors;
import maps.GoogleMapWrapper;

public final class ChatRoomsObserver implements Observer {

    public final int kind;
    public final SyncViewModel viewModel;

    public ChatRoomsObserver(SyncViewModel syncViewModel, int kind) {
        this.kind = kind;
        this.viewModel = syncViewModel;
    }

    /**
     * Kind 0 replaces the primary items and any other kind replaces the secondary ones. Both then
     * publish the combined state, so every update republishes both lists. A null list throws.
     */
    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        switch (this.kind) {
            case 0:
                SyncViewModel syncViewModel = this.viewModel;
                GoogleMapWrapper googleMapWrapper = syncViewModel.chatState;
                googleMapWrapper.primaryItems = (List) list.stream().map(new MappingFunction(0)).collect(Collectors.toList());
                syncViewModel.syncState.k(googleMapWrapper.combine());
                return;
            default:
                SyncViewModel syncViewModel2 = this.viewModel;
                GoogleMapWrapper googleMapWrapper2 = syncViewModel2.chatState;
                googleMapWrapper2.secondaryItems = (List) list.stream().map(new MappingFunction(0)).collect(Collectors.toList());
                syncViewModel2.syncState.k(googleMapWrapper2.combine());
                return;
        }
    }
}
