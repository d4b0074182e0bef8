/*
 * Handles one ChatRoomUnsent as one of three callbacks, chosen by mode at construction, and each
 * writes through the ChatDataStore held in ChatSyncManager.unsentDao. Mode 0 takes a Completion
 * and passes the whole unsent record to c1(11, ...). Mode 1 takes a ChatRoomEvent and passes the
 * record's txId to ChatQuery mode 9. Any other mode takes a Throwable and passes the txId to
 * DatabaseQuery(10, 3, ...).
 */
package app.chat.sync;

import androidx.lifecycle.c1;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.ChatRoomEvent;
import com.zalsator.meltavan.data.models.ChatRoomUnsent;

import app.cache.schema.ChatDataStore;
import app.cache.schema.ChatQuery;
import app.cache.schema.DatabaseQuery;

import app.disposables.Completion;

import app.sync.ChatSyncManager;

import app.functions.Consumer;

public final class UnsentEventConsumer implements Consumer {
    public final ChatSyncManager holder;
    public final int mode;
    public final ChatRoomUnsent unsent;

    public UnsentEventConsumer(ChatSyncManager chatSyncManager, ChatRoomUnsent chatRoomUnsent, int mode) {
        this.mode = mode;
        this.holder = chatSyncManager;
        this.unsent = chatRoomUnsent;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        ChatSyncManager chatSyncManager = this.holder;
        ChatRoomUnsent chatRoomUnsent = this.unsent;
        switch (mode) {
            case 0:
                Completion completion = (Completion) obj;
                // unsentDao is cast to ChatDataStore, so a manager holding another store type
                // fails here with ClassCastException.
                ChatDataStore chatDataStore = (ChatDataStore) chatSyncManager.unsentDao;
                w3_2.z((CacheDatabase_Impl) chatDataStore.primary, false, true, new c1(11, chatDataStore, chatRoomUnsent));
                return;
            case 1:
                ChatRoomEvent chatRoomEvent = (ChatRoomEvent) obj;
                ChatDataStore chatDataStore2 = (ChatDataStore) chatSyncManager.unsentDao;
                // The row is picked by the txId of the unsent record, not by anything in the
                // received event.
                String sentTxId = chatRoomUnsent.txId;
                w3_2.z((CacheDatabase_Impl) chatDataStore2.primary, false, true, new ChatQuery(sentTxId, 9));
                return;
            default:
                Throwable error = (Throwable) obj;
                // The error is not inspected, and the row is updated by txId through
                // DatabaseQuery(10, 3, ...).
                String failedTxId = chatRoomUnsent.txId;
                ChatDataStore chatDataStore3 = (ChatDataStore) chatSyncManager.unsentDao;
                w3_2.z((CacheDatabase_Impl) chatDataStore3.primary, false, true, new DatabaseQuery(10, 3, failedTxId));
                return;
        }
    }
}
