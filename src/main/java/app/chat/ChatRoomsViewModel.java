/*
 * Keeps a chat room list current by wiring two Room invalidation-tracker queries into roomsState.
 * One reruns when chat_events, chat_rooms or chat_users change, and the other when chat_room_space
 * or chat_rooms change.
 */
package app.chat;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import app.cache.schema.CrossProcessLock;

import app.chat.sync.MatrixSyncRepository;

import app.db.queries.DatabaseQuery;

import state.RoomListState;

public class ChatRoomsViewModel extends AndroidViewModel {
    public final androidx.lifecycle.h0_2 roomsState = new androidx.lifecycle.h0_2(0);
    public final RoomListState roomsHolder = new RoomListState();
    public final MatrixSyncRepository repository;

    public ChatRoomsViewModel(Application application) {
        super(application);
        this.repository = new MatrixSyncRepository(application.getApplicationContext());
        CrossProcessLock roomDao = this.repository.roomDao;
        // Both sources read the same database, taken from the repository's roomDao, and each gets
        // its own ListObserver tagged 0 or 1.
        this.roomsState.l(((CacheDatabase_Impl) roomDao.fileChannel).getInvalidationTracker()
                .createLiveData(new String[]{"chat_events", "chat_rooms", "chat_users"}, true, new DatabaseQuery(25)), new ListObserver(this, 0));
        this.roomsState.l(((CacheDatabase_Impl) roomDao.fileChannel).getInvalidationTracker()
                .createLiveData(new String[]{"chat_room_space", "chat_rooms"}, true, new androidx.lifecycle.d1_2(roomDao, 10)),
                new ListObserver(this, 1));
    }
}
