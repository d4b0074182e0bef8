/*
 * Builds ChatRoomViewModel for a ViewModelProvider, because that model needs three strings besides
 * the Application. The strings are held here and handed over in field order on each create call.
 */
package app.chat;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * The factory to create the view model.
 */
public final class ChatRoomViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;
    public final String roomId;
    public final String roomAlias;
    public final String homeserverUrl;
    public ChatRoomViewModelFactory(Application application, String roomId, String roomAlias, String homeserverUrl) {
        this.application = application;
        this.roomId = roomId;
        this.roomAlias = roomAlias;
        this.homeserverUrl = homeserverUrl;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Any class that the chat model can be assigned to, such as ViewModel itself, gets a new
        // ChatRoomViewModel; other classes throw.
        if (modelClass.isAssignableFrom(ChatRoomViewModel.class)) {
            //noinspection unchecked
            return (T) new ChatRoomViewModel(application, roomId, roomAlias, homeserverUrl);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
