package app.sync;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Size;

import androidx.core.content.FileProvider;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.clients.matrix.data.EmoteParams;
import com.zalsator.meltavan.clients.matrix.data.EventResponse;
import com.zalsator.meltavan.clients.matrix.data.FileUnsentParams;
import com.zalsator.meltavan.clients.matrix.data.ImageUnsentParams;
import com.zalsator.meltavan.clients.matrix.data.LocationParams;
import com.zalsator.meltavan.clients.matrix.data.TextMessageParams;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.models.ChatRoomUnsent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Semaphore;

import app.api.ApiResponse;
import app.async.Call2;
import app.cache.schema.AudioAlertDao;
import app.cache.schema.ChatDataStore;
import app.cache.schema.CrossProcessLock;
import app.cache.schema.ChatQuery;
import app.cache.schema.ChatService;
import app.cache.schema.DatabaseQuery;
import app.cache.schema.MediaPlayerListener;
import app.callbacks.ActionCallbacks;
import app.chat.sync.RoomMessageSync;
import app.chat.sync.UnsentEventConsumer;
import app.meltavan.net.MatrixApi;
import app.observables.ObservableFlatMap;
import app.operators.MappedOperator;
import app.rx.Schedulers;
import app.storage.FileUtils;
import app.util.JsonMapper;
import kotlin.jvm.functions.Function1;
import okhttp3.ResponseBody;

/**
 * One chat room of the signed-in Matrix user: sends, uploads and read receipts through the chat
 * server, and the room's cached events (chatDao) and unsent messages (unsentDao). Unsent rows are
 * queued with status 10, sending with 20 and failed with 30.
 */
public final class ChatSyncManager {
    public final Context context;
    public final String roomId;
    public final String userId;
    public final ChatService chatService;
    public final MediaPlayerListener chatDao;
    public final ChatDataStore unsentDao;
    /** The room's cached events again (the same DAO as chatDao), its row (chat_rooms) and the users (chat_users). */
    public final MediaPlayerListener eventDao;
    public final CrossProcessLock roomDao;
    public final AudioAlertDao userDao;
    /** Where the next page of older room messages starts (RoomMessageSync). */
    public String batchToken;
    /** Lets one read-receipt sync of the room run at a time (RoomMessageSync). */
    public final Semaphore semaphore = new Semaphore(1);
    final CacheDatabase database;
    /** The event store and clock that CacheSyncTask's execute role reads; a chat room sets neither. */
    public Object sink;
    public Object timeSource;

    public ChatSyncManager(Context context, String roomId, String userId) {
        this.context = context;
        this.roomId = roomId;
        this.userId = userId;
        this.database = CacheDatabase.getDatabase(context);
        this.chatDao = database.getUserChatRoomDao();
        this.eventDao = this.chatDao;
        this.roomDao = database.getOrganizationDao();
        this.userDao = database.getAudioAlertDao();
        this.unsentDao = database.getChatEventDao();
        this.chatService = new ChatService(context, 4);
    }

    MatrixApi api() {
        return (MatrixApi) chatService.primary;
    }

    /** The response's body, or an HttpException for a failed status. */
    static final io.reactivex.rxjava3.functions.Function<Object, Object> BODY = value -> {
        ApiResponse<?> response = (ApiResponse<?>) value;
        if (!response.raw.isSuccessful() || response.body == null) {
            throw new HttpException(response);
        }
        return response.body;
    };

    /**
     * Brings the room's newest page of messages from the chat server into the cache (a pushed message
     * is not cached yet), then sends a read receipt for the room's latest cached event and marks the
     * room's events read; completes when nothing is cached for the room. Runs on the io pool, as does
     * sendMessage (the notification actions wait for both).
     */
    public Call2 markAsRead() {
        Function1<Object, Object> latest = connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare(
                    "SELECT id FROM chat_events WHERE roomId = ? ORDER BY time DESC LIMIT 1");
            try {
                statement.bindText(1, roomId);
                return statement.step() ? statement.getText(0) : null;
            } finally {
                statement.close();
            }
        };
        return new MappedOperator(4, Call2.just(roomId), (io.reactivex.rxjava3.functions.Function<Object, Object>) ignored -> {
            ((Call2) new RoomMessageSync(this, 2).apply(null)).await();
            String eventId = (String) w3_2.z(database, true, false, latest);
            if (eventId == null) {
                return Call2.complete();
            }
            w3_2.z(database, false, true, connection -> {
                SQLiteStatement statement = ((SQLiteConnection) connection).prepare(
                        "UPDATE chat_events SET isRead = 1 WHERE roomId = ?");
                try {
                    statement.bindText(1, roomId);
                    statement.step();
                    return null;
                } finally {
                    statement.close();
                }
            });
            // ChatService names its parameters the other way round: this posts to
            // rooms/{roomId}/receipt/m.read/{eventId}.
            return chatService.sendEmptyJsonRequest(roomId, eventId);
        }).subscribeOn(Schedulers.io);
    }

    /** Sends a plain text message to the room; gives the server's event. */
    public Call2 sendMessage(String text) {
        String txId = "m" + System.currentTimeMillis();
        return new MappedOperator(api().sendTextMessage(roomId, txId, new TextMessageParams(text)), BODY, 1)
                .subscribeOn(Schedulers.io);
    }

    /** Sends a location message (a geo: uri) to the room; gives the server's event. */
    public Call2 sendLocation(com.google.android.gms.maps.model.LatLng latLng) {
        String txId = "m" + System.currentTimeMillis();
        return new MappedOperator(api().sendLocationMessage(roomId, txId, new LocationParams(latLng)), BODY, 1)
                .subscribeOn(Schedulers.io);
    }

    /**
     * Sends one unsent message: an image or file is uploaded first (ChatService then sends the
     * event); other messages are sent as their stored content. Gives the server's answer.
     */
    public Call2 upload(ChatRoomUnsent unsent) throws java.io.IOException {
        Object msgtype = unsent.getContent().get("msgtype");
        String txId = unsent.txId;
        if ("m.image".equals(msgtype)) {
            return chatService.uploadImage(txId, roomId, unsent.type, JsonMapper.fromJson(unsent.content, ImageUnsentParams.class));
        }
        if ("m.file".equals(msgtype)) {
            return chatService.uploadFile(txId, roomId, unsent.type, JsonMapper.fromJson(unsent.content, FileUnsentParams.class));
        }
        Call2 send;
        if ("m.emote".equals(msgtype)) {
            send = api().sendEmoteMessage(roomId, txId, JsonMapper.fromJson(unsent.content, EmoteParams.class));
        } else if ("m.location".equals(msgtype)) {
            send = api().sendLocationMessage(roomId, txId, JsonMapper.fromJson(unsent.content, LocationParams.class));
        } else {
            send = api().sendTextMessage(roomId, txId, JsonMapper.fromJson(unsent.content, TextMessageParams.class));
        }
        return new MappedOperator(send, BODY, 1);
    }

    /**
     * Uploads the content Uri to the room with the pretext as the message body: "images" as an
     * image message (with its pixel size), anything else as a file message. Gives the server's
     * answer.
     */
    public Call2 uploadFile(Context context, String contentUri, String pretext, String type) {
        Uri uri = Uri.parse(contentUri);
        String mimeType = FileUtils.getMimeType(context, uri);
        long size = FileUtils.getFileSize(context, uri);
        String txId = "m" + System.currentTimeMillis();
        if ("images".equals(type)) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            } catch (java.io.IOException e) {
                return Call2.error(e);
            }
            ImageUnsentParams params = new ImageUnsentParams(uri, pretext, mimeType, new Size(bounds.outWidth, bounds.outHeight), size);
            return chatService.uploadImage(txId, roomId, "m.room.message", params);
        }
        return chatService.uploadFile(txId, roomId, "m.room.message", new FileUnsentParams(uri, pretext, mimeType, size));
    }

    /**
     * The downloaded copy of a chat file, as a content Uri the app may share: mxcUrl's media saved
     * in the cache folder under the event id and fileName (downloaded once, then reused).
     */
    public Call2 resolve(Context context, String fileName, String eventId, String mxcUrl) {
        File folder = new File(context.getCacheDir(), "chat");
        File file = new File(folder, eventId + "_" + (fileName == null ? "file" : new File(fileName).getName()));
        if (file.isFile()) {
            return Call2.just(FileProvider.getUriForFile(context, "com.zalsator.meltavan.fileprovider", file));
        }
        if (mxcUrl == null || !mxcUrl.startsWith("mxc://")) {
            return Call2.error(new IllegalArgumentException("not a chat media address: " + mxcUrl));
        }
        io.reactivex.rxjava3.functions.Function<Object, Object> save = body -> {
            folder.mkdirs();
            File partial = new File(folder, file.getName() + ".part");
            try (InputStream in = ((ResponseBody) body).byteStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            } catch (Throwable e) {
                partial.delete();
                throw e;
            }
            if (!partial.renameTo(file)) {
                partial.delete();
                throw new java.io.IOException("could not save " + file.getName());
            }
            return FileProvider.getUriForFile(context, "com.zalsator.meltavan.fileprovider", file);
        };
        return new MappedOperator(api().downloadMedia(mxcUrl.substring("mxc://".length())), save, 1);
    }

    /** Drops the unsent message from the queue; completes when the row is gone. */
    public Call2 deleteUnsent(Context context, ChatRoomUnsent unsent) {
        Runnable delete = () -> w3_2.z(database, false, true, new ChatQuery(unsent.txId, 9));
        return new ObservableFlatMap(delete, 0).subscribeOn(Schedulers.io);
    }

    /**
     * The work left after a sync: sends the room's queued messages, oldest first. Each is marked
     * sending; a sent one leaves the queue, a failed one is marked so (UnsentEventConsumer).
     */
    public Runnable pendingWork() {
        return () -> {
            List<ChatRoomUnsent> queued = (List<ChatRoomUnsent>) w3_2.z(database, true, false, new ChatQuery(roomId, 10));
            for (ChatRoomUnsent unsent : queued) {
                w3_2.z(database, false, true, new DatabaseQuery(20, 3, unsent.txId));
                try {
                    upload(unsent).subscribe(new ActionCallbacks(1, new UnsentEventConsumer(this, unsent, 1),
                            new UnsentEventConsumer(this, unsent, 2)));
                } catch (java.io.IOException e) {
                    new UnsentEventConsumer(this, unsent, 2).accept(e);
                }
            }
        };
    }
}
