/*
 * Observer that patches one field of the view model's combined MessagingState, chosen by id. For
 * ids 0 to 6 it reads messagesLiveData's value, copies it with toBuilder, sets one field from the
 * incoming value and passes the rebuilt state to k, so the other fields keep their previous
 * values. Id 7 and above accept only null and pass null into dataLiveData. A value of the wrong
 * type for its id throws ClassCastException at the cast.
 */
package app.state;

import androidx.lifecycle.Observer;

import java.util.List;

import app.common.StatusValue;
import app.ui.MessagingState;
import app.ui.MessagingStateBuilder;

public final class StateObserver implements Observer {
    public final int id;
    public final MessagingViewModel viewModel;

    public StateObserver(MessagingViewModel messagingViewModel, int i) {
        this.id = i;
        this.viewModel = messagingViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 0:
                {
                    List list = (List) obj;
                    // d() must return a non-null MessagingState. MessagingViewModel seeds it
                    // before attaching any source, or toBuilder would hit null.
                    androidx.lifecycle.f0_2 liveData = this.viewModel.messagesLiveData;
                    MessagingStateBuilder builder = ((MessagingState) liveData.d()).toBuilder();
                    // The list replaces the old items wholesale. A null list leaves the items
                    // null, which ChatStateObserver renders as no cells.
                    builder.messagingItems = list;
                    liveData.k(builder.build());
                    return;
                }
            case 1:
                {
                    Boolean enabled = (Boolean) obj;
                    androidx.lifecycle.f0_2 liveData = this.viewModel.messagesLiveData;
                    MessagingStateBuilder builder = ((MessagingState) liveData.d()).toBuilder();
                    builder.enabled = enabled;
                    liveData.k(builder.build());
                    return;
                }
            case 2:
                {
                    StatusUpdateAction statusUpdateAction = (StatusUpdateAction) obj;
                    androidx.lifecycle.f0_2 liveData = this.viewModel.messagesLiveData;
                    MessagingStateBuilder builder = ((MessagingState) liveData.d()).toBuilder();
                    // Status becomes a new StatusValue(14) whatever the action holds, matching the
                    // view model's initial status.
                    builder.status = new StatusValue(14);
                    liveData.k(builder.build());
                    return;
                }
            case 3:
                {
                    ConnectionState connectionState = (ConnectionState) obj;
                    androidx.lifecycle.f0_2 liveData = this.viewModel.messagesLiveData;
                    MessagingStateBuilder builder = ((MessagingState) liveData.d()).toBuilder();
                    // ChatStateObserver redraws the banner only when this value differs from the
                    // banner's last state.
                    builder.connectionState = connectionState;
                    liveData.k(builder.build());
                    return;
                }
            case 4:
                {
                    String hint = (String) obj;
                    androidx.lifecycle.f0_2 liveData = this.viewModel.messagesLiveData;
                    MessagingStateBuilder builder = ((MessagingState) liveData.d()).toBuilder();
                    // ObserverAdapter replaces a hint that fails StringUtils.hasLength with its
                    // default string.
                    builder.hint = hint;
                    liveData.k(builder.build());
                    return;
                }
            case 5:
                {
                    Integer keyboardInputType = (Integer) obj;
                    androidx.lifecycle.f0_2 liveData = this.viewModel.messagesLiveData;
                    MessagingStateBuilder builder = ((MessagingState) liveData.d()).toBuilder();
                    // The Integer is stored as is; ObserverAdapter later passes the state's value
                    // to InputBox.setInputType.
                    builder.keyboardInputType = keyboardInputType;
                    liveData.k(builder.build());
                    return;
                }
            case 6:
                {
                    InputFieldHandler inputFieldHandler = (InputFieldHandler) obj;
                    androidx.lifecycle.f0_2 liveData = this.viewModel.messagesLiveData;
                    MessagingStateBuilder builder = ((MessagingState) liveData.d()).toBuilder();
                    builder.inputFieldHandler = inputFieldHandler;
                    liveData.k(builder.build());
                    return;
                }
            default:
                // Id 7 is attached to transferState, and any non-null value from it throws
                // ClassCastException.
                if (obj != null) {
                    throw new ClassCastException();
                }
                this.viewModel.dataLiveData.k(null);
                return;
        }
    }
}
