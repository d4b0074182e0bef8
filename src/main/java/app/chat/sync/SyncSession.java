/*
 * Holds, for one session id, the AudioAlertDao of the app's CacheDatabase and a ChatService built
 * from the same Context with kind 4.
 */
package app.chat.sync;

import android.content.Context;

import com.zalsator.meltavan.data.database.CacheDatabase;

import app.cache.schema.AudioAlertDao;
import app.cache.schema.ChatService;

public final class SyncSession {
    public final AudioAlertDao audioAlertDao;
    public final String id;
    public final ChatService chatService;

    public SyncSession(Context context, String id) {
        this.audioAlertDao = CacheDatabase.getDatabase(context).getAudioAlertDao();
        this.id = id;
        this.chatService = new ChatService(context, 4);
    }
}
