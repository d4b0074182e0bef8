package app.chat;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import app.data.GoogleMapWrapper;
import app.maps.internal.ViewUtils;
import app.sync.ChatSyncManager;

import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.models.ChatRoomEventDetails;
import com.zalsator.meltavan.data.models.ChatRoomUnsentDetails;

/**
 * View model of one chat event's sheet. It is built through ChatRoomViewModelFactory because it
 * needs the event id (a sent event), the txId (an unsent one) and the room id besides the
 * Application.
 */
public final class ChatRoomViewModel extends AndroidViewModel {
    public final String userId;

    public final String eventId;
    public final String txId;
    public final ChatSyncManager chatSource;



    public final GoogleMapWrapper roomStore;

    public ChatRoomViewModel(Application application, String eventId, String txId, String roomId) {
        super(application);
        this.eventId = eventId;
        this.txId = txId;

        // The application context is used so the database and the sync manager do not hold on to
        // an activity.
        Context context = application.getApplicationContext();
        GoogleMapWrapper store = new GoogleMapWrapper();
        CacheDatabase database = CacheDatabase.getDatabase(context);
        store.eventsDao = database.getUserChatRoomDao();
        store.unsentDao = database.getChatEventDao();
        roomStore = store;
        // Must be read before chatSource is created, which takes it as an argument.
        userId = ViewUtils.getStringPreference(application.getApplicationContext(), "matrixUser", "");
        chatSource = new ChatSyncManager(application.getApplicationContext(), roomId, userId);
    }

    /** The sheet's item for the stored event's row; null once the row is gone or deleted. */
    public ChatItem mapEvent(Object row) {
        return HistoryMapper.toEventItem((ChatRoomEventDetails) row, userId);
    }

    /** The sheet's item for the unsent row; null once the row is gone. */
    public ChatItem mapUnsent(Object row) {
        return HistoryMapper.toUnsentItem((ChatRoomUnsentDetails) row, userId);
    }
}
