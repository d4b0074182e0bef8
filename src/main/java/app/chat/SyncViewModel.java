/*
 * Backs one chat room and runs Matrix sync requests. The constructor sets up two database-driven
 * sources, one over chat_users and chat_events and one over chat_users and chat_unsent. Each
 * source passes through a HistoryMapper and is observed by a ChatRoomsObserver on syncState. sync
 * makes one long-poll request and saves the time and the new batch token. It then stores the
 * response, posts a SyncEvents signal and runs the chat manager's pending work.
 */
package app.chat;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import app.sync.ChatSyncManager;

import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.clients.matrix.data.SyncResponse;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import app.cache.schema.ChatDataStore;
import app.cache.schema.ChatEventsQuery;
import app.cache.schema.ChatService;
import app.cache.schema.ChatUnsentQuery;
import app.cache.schema.MediaPlayerListener;

import app.api.ApiResponse;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.chat.sync.MatrixSyncRepository;
import app.chat.sync.SyncSession;

import app.meltavan.net.MatrixApi;

import signals.SyncEvents;

import state.ChatHistory;

import app.alerts.Clock;

import app.maps.internal.ViewUtils;

public final class SyncViewModel extends AndroidViewModel {
    public final androidx.lifecycle.h0_2 syncState = new androidx.lifecycle.h0_2(0);
    public final ChatHistory chatState;
    public final String userId;
    public final ChatSyncManager chatRepository;
    public final SyncSession syncRepository;
    public final MatrixSyncRepository matrixRepository;

    public SyncViewModel(Application application, String roomId) {
        super(application);
        ChatHistory history = new ChatHistory();
        // Both lists start empty, so chatState holds lists before any observer is registered.
        history.events = new ArrayList<>();
        history.unsent = new ArrayList<>();
        this.chatState = history;
        // The user id is read once here and shared with ChatSyncManager and UnsentDetailsMapper;
        // later preference changes do not reach this instance.
        this.userId = ViewUtils.getStringPreference(application.getApplicationContext(), "matrixUser", "");
        this.chatRepository = new ChatSyncManager(application.getApplicationContext(), roomId, this.userId);
        this.syncRepository = new SyncSession(application.getApplicationContext(), roomId);
        this.matrixRepository = new MatrixSyncRepository(application.getApplicationContext());
        MediaPlayerListener chatDao = (MediaPlayerListener) this.chatRepository.chatDao;
        // Both queries filter by the room id held in chatRepository rather than by the constructor
        // argument directly.
        String chatRoomId = (String) this.chatRepository.roomId;
        this.syncState.l(androidx.lifecycle.f1_2.a(((CacheDatabase_Impl) chatDao.value).getInvalidationTracker()
                .createLiveData(new String[]{"chat_users", "chat_events"}, true, q2.a_2.viewing(new ChatEventsQuery(chatDao, chatRoomId, 0))),
                new HistoryMapper(this, 1)), new ChatRoomsObserver(this, 0));
        ChatDataStore mobileDao = (ChatDataStore) this.chatRepository.unsentDao;
        this.syncState.l(androidx.lifecycle.f1_2.a(((CacheDatabase_Impl) mobileDao.primary).getInvalidationTracker()
                .createLiveData(new String[]{"chat_users", "chat_unsent"}, true, q2.a_2.viewing(new ChatUnsentQuery(mobileDao, chatRoomId, 1))),
                new HistoryMapper(this, 0)), new ChatRoomsObserver(this, 1));
    }

    /**
     * Blocks the calling thread on loadFilter(...).get() and on execute() until each returns.
     */
    public final void sync() throws java.io.IOException {
        Application app = this.getApplication();
        // Thirty seconds becomes 30000 milliseconds, passed as the sync request's timeout
        // argument.
        Long time = TimeUnit.SECONDS.toMillis(30L);
        MatrixSyncRepository repository = this.matrixRepository;
        String filter = (String) repository.loadFilter(app).get();
        ChatService client = repository.matrixClient;
        String nextBatch = repository.nextBatch;
        String status = "online";
        ApiResponse response = ((MatrixApi) client.primary).syncWithPresence(filter, status, time, nextBatch).execute();
        // An unsuccessful status throws before anything is saved, so the stored token and
        // last-sync time stay unchanged.
        if (!response.raw.isSuccessful()) {
            throw new HttpException(response);
        }
        SyncResponse body = (SyncResponse) response.body;
        if (body == null) {
            throw new RuntimeException("empty body");
        }
        // The last-sync time is written only after the body is checked and before the response is
        // stored.
        ViewUtils.putLongPreference((Context) client.secondary, "matrixLastSync", Clock.now());
        // The token is replaced only when the check passes and it differs from the stored one;
        // it is persisted so later syncs continue from it.
        if (!com.bumptech.glide.c_2.u(body.next_batch) && !body.next_batch.equals(repository.nextBatch)) {
            repository.nextBatch = body.next_batch;
            ViewUtils.putStringPreference(app, "matrixNextBatch", repository.nextBatch);
        }
        // The token is saved before storing, so if storeSyncResponse throws, the next sync still
        // continues from the new token.
        repository.storeSyncResponse(body, false);
        SyncEvents.bus.post();
        this.chatRepository.pendingWork().run();
    }
}
