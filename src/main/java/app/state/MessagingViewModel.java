/*
 * View model that merges the store's separate holders into one MessagingState. The constructor
 * seeds messagesLiveData with a default state, then attaches one StateObserver per store holder,
 * and each id rewrites one field of that state. transferState feeds dataLiveData instead. Events
 * go straight to the store.
 */
package app.state;

import androidx.lifecycle.ViewModel;

import app.collections.CollectionUtils;
import app.common.StatusValue;
import app.event.Event;
import app.ui.MessagingState;

public final class MessagingViewModel extends ViewModel implements EventListener2 {
    public final MessagingStore store;
    public final androidx.lifecycle.h0_2 messagesLiveData;
    public final androidx.lifecycle.h0_2 configLiveData;
    public final androidx.lifecycle.h0_2 dataLiveData;
    public final androidx.lifecycle.i0_2 eventLiveData;

    public MessagingViewModel(MessagingStore messagingStore) {
        this.store = messagingStore;
        this.messagesLiveData = new androidx.lifecycle.h0_2(0);
        // This is the store's configurationState object itself, not a copy.
        this.configLiveData = messagingStore.configurationState;
        StatusValue statusValue = new StatusValue(14);
        // Seeded before any source is attached, because each StateObserver calls toBuilder on the
        // MessagingState it reads back from messagesLiveData. The connection starts as
        // DISCONNECTED, which ChatStateObserver maps to a hidden banner.
        this.messagesLiveData.k(new MessagingState(CollectionUtils.listOf(null), true, statusValue, ConnectionState.DISCONNECTED, null, null, 131073));
        this.dataLiveData = new androidx.lifecycle.h0_2(0);
        new androidx.lifecycle.h0_2(0);
        this.eventLiveData = new androidx.lifecycle.i0_2();
        // Ids 0 to 6 each rewrite one field: items, enabled, status, connection, hint, keyboard
        // input type and input field handler.
        this.messagesLiveData.l(messagingStore.messagingItemsState, new StateObserver(this, 0));
        this.messagesLiveData.l(messagingStore.enabledState, new StateObserver(this, 1));
        this.messagesLiveData.l(messagingStore.statusState, new StateObserver(this, 2));
        this.messagesLiveData.l(messagingStore.connectionState, new StateObserver(this, 3));
        this.messagesLiveData.l(messagingStore.hintState, new StateObserver(this, 4));
        this.messagesLiveData.l(messagingStore.keyboardInputTypeState, new StateObserver(this, 5));
        this.messagesLiveData.l(messagingStore.inputFieldState, new StateObserver(this, 6));
        // Id 7 accepts only null and passes null to dataLiveData.k.
        this.dataLiveData.l(messagingStore.transferState, new StateObserver(this, 7));
    }

    @Override
    public final void onEvent(Event event) {
        // Delegates directly; the store appends the event to its EventBuffer.
        this.store.onEvent(event);
    }

    @Override
    public final void onCleared() {
    }
}
