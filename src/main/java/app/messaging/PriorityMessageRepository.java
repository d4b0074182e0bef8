package app.messaging;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import api.ApiRepository;
import api.ResponseMapper2;
import app.async.Call2;
import app.chat.sync.MessageSyncHandler;
import app.observables.ObservableFlatMap;
import app.operators.MappedOperator;
import app.rx.Schedulers;
import com.zalsator.meltavan.data.database.CacheDatabase;

/**
 * The received priority messages: kept in the cache database's priority_messages table and
 * refreshed from the server on demand. The list screens filter them with settings.
 */
public final class PriorityMessageRepository {
    // The priority message DAO; the local store is the same DAO.
    public final Object messageDao;
    public final Object localStore;
    public final Object apiClient;
    /** Clock.now() of the last completed refresh, 0 before the first. */
    public long lastRefreshTime;
    public MessageFilter settings;
    public final MutableLiveData<MessageFilter> settingsLiveData = new MutableLiveData<>(new MessageFilter());

    public PriorityMessageRepository(Context context) {
        this.messageDao = CacheDatabase.getDatabase(context).getDetectorFtsDao();
        this.localStore = messageDao;
        this.apiClient = new ApiRepository(context);
    }

    /**
     * Fetches the message list, merges it into the table (dropping messages the server no longer
     * lists) and then stamps lastRefreshTime. Runs on the io pool; completes when done.
     */
    public Call2 refreshMessages() {
        Call2 fetch = new MappedOperator(((ApiRepository) apiClient).authApi.getMessageList(), new ResponseMapper2(16), 1);
        Call2 merged = new MappedOperator(fetch, new MessageSyncHandler(this, 0), 1);
        return new MappedOperator(0, merged, new ObservableFlatMap(new MessageSyncHandler(this, 0), 0))
                .subscribeOn(Schedulers.io);
    }
}
