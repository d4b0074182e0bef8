package app.chat;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import app.data.GoogleMapWrapper;
import app.maps.internal.ViewUtils;
import app.sync.ChatSyncManager;

import com.zalsator.meltavan.data.database.CacheDatabase;

/**
 * Per-room view model. It is built through ChatRoomViewModelFactory because it needs the room id,
 * alias and homeserver URL besides the Application.
 */
public final class ChatRoomViewModel extends AndroidViewModel {
    public final String userId;

    public final String roomId;
    public final String roomAlias;
    public final ChatSyncManager chatSource;



    public final GoogleMapWrapper roomStore;

    public ChatRoomViewModel(Application application, String roomId, String roomAlias, String homeserverUrl) {
        super(application);
        this.roomId = roomId;
        this.roomAlias = roomAlias;

        // The application context is used so the database and the sync manager do not hold on to
        // an activity.
        Context context = application.getApplicationContext();
        GoogleMapWrapper store = new GoogleMapWrapper();
        CacheDatabase database = CacheDatabase.getInstance(context);
        store.chatRoomDao = database.chatRoomDao();
        store.chatEventDao = database.chatEventDao();
        roomStore = store;
        // Must be read before chatSource is created, which takes it as an argument.
        userId = ViewUtils.getStringPreference(application.getApplicationContext(), "matrixUser", "");
        chatSource = new ChatSyncManager(application.getApplicationContext(), homeserverUrl, userId);
    }
}
