/*
 * Fetches Matrix sync responses and writes them into the local chat cache. The constructor wires
 * five DAOs from CacheDatabase and a ChatService, and loads the user id. sync feeds the filter id
 * from loadFilter, either stored or freshly uploaded, into MatrixSyncTask, whose chain passes each
 * response through ChatDatabaseCleaner.apply to storeSyncResponse. clear runs the same cleaner's
 * deletions. storeSyncResponse first walks the response, applying room changes at once and
 * collecting the rest, then writes the collected data in a fixed order. nextBatch and userId are
 * mutable state shared with MatrixSyncTask and ChatDatabaseCleaner.
 */
package app.chat.sync;

import android.content.Context;

import androidx.lifecycle.c1;

import app.cache.schema.AudioAlertDao;
import app.cache.schema.ChatDataStore;
import app.cache.schema.ChatQuery;
import app.cache.schema.ChatService;
import app.cache.schema.CrossProcessLock;
import app.cache.schema.ClearAndInsertAction2;
import app.cache.schema.FileLockHolder;
import app.cache.schema.PoiDetailsLoader;
import app.cache.schema.MediaPlayerListener;
import app.cache.schema.RoomReadStateWriter;
import app.cache.schema.CacheUpdateAction;
import app.cache.schema.StringArgsBinder;
import app.cache.schema.TimestampedKey;
import app.cache.schema.ChatActionTask;

import app.chat.ChatEventMapper;

import app.coroutines.ListUtils;

import app.diagnostics.SupportDiagnostics;

import app.meltavan.net.MatrixApi;
import app.meltavan.net.ResponseMapper;

import app.login.ContextTask;

import app.maps.internal.ViewUtils;

import app.rx.MappingOperator;
import app.rx.ZipOperator;

import app.async.Call2;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.clients.matrix.data.Event;
import com.zalsator.meltavan.clients.matrix.data.EventType;
import com.zalsator.meltavan.clients.matrix.data.SyncResponse;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.ChatRoom;
import com.zalsator.meltavan.data.models.ChatRoomEvent;
import com.zalsator.meltavan.data.models.ChatRoomSpace;
import com.zalsator.meltavan.data.models.ChatUser;

import app.operators.MappedOperator;

import app.rx.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class MatrixSyncRepository {
    public final ChatService matrixClient;
    /**
     * The DAO fields take their values from CacheDatabase getters with different names (see the
     * constructor). Each DAO exposes the CacheDatabase_Impl that the w3_2.z calls run against.
     */
    public final MediaPlayerListener eventDao;
    public final CrossProcessLock roomDao;
    public final FileLockHolder spaceDao;
    public final ChatDataStore unsentDao;
    public final AudioAlertDao userDao;
    /**
     * This is the since token for the next sync request. It stays null until MatrixSyncTask.accept
     * stores one, and ChatDatabaseCleaner treats null as the first sync.
     */
    public String nextBatch;
    /**
     * Compared case-insensitively with read-receipt user ids and passed into message mapping. It
     * is "" when no "matrixUser" preference is stored.
     */
    public String userId;

    public MatrixSyncRepository(Context context) {
        CacheDatabase database = CacheDatabase.getDatabase(context);
        this.roomDao = database.getOrganizationDao();
        this.userDao = database.getAudioAlertDao();
        this.eventDao = database.getUserChatRoomDao();
        this.unsentDao = database.getChatEventDao();
        this.spaceDao = database.getChatUserDao();
        this.matrixClient = new ChatService(context, 4);
        this.userId = ViewUtils.getStringPreference(context, "matrixUser", "");
    }

    public final Call2 sync(Context context) {
        // The filter id produced by loadFilter becomes the input of MatrixSyncTask.apply, which
        // builds the actual sync request. Subscription happens on the background scheduler.
        return new MappedOperator(4, loadFilter(context), new MatrixSyncTask(this, context)).subscribeOn(Schedulers.background);
    }

    /**
     * Empties the cached chat tables (ChatDatabaseCleaner), on the io scheduler.
     */
    public final kd.h_2 clear(Context context) {
        ChatDatabaseCleaner cleaner = new ChatDatabaseCleaner(this);
        // The deletions run inside the lambda, which waits on the cleaner with blockingAwait. An
        // error the cleaner emits therefore surfaces from that action.
        return new kd.c_2((app.functions.Action) () -> new app.completables.DeferredOperator(cleaner, 0).blockingAwait(), 0).f(ud.e_2.c);
    }

    public final Call2 loadFilter(Context context) {
        String filterId = ViewUtils.getStringPreference(context, "matrixFilterId_2", "");
        // When no filter id is stored, one is uploaded that excludes m.presence and requests no
        // account-data types. ContextTask receives the result.
        if (com.bumptech.glide.c_2.u(filterId)) {
            String userId = this.userId;
            ChatService chatService = this.matrixClient;
            chatService.getClass();
            // The filter is created for this.userId, which is "" if no user preference was stored.
            // The body is sent as UTF-8 JSON.
            return new MappingOperator(new ZipOperator(((MatrixApi) chatService.primary).uploadFilter(userId, RequestBody.create("{\"account_data\":{\"types\":[]},\"presence\":{\"not_types\":[\"m.presence\"]},\"room\":{}}", MediaType.parse("application/json; charset=utf-8"))), new ResponseMapper(0), 1).subscribeOn(Schedulers.background), new ContextTask(context, 19), 1);
        }
        // A stored id is reused as-is, without contacting the server.
        return Call2.just(filterId);
    }

    /**
     * Every part of rooms is optional: a null rooms, a null room or section, or an empty list is
     * skipped. A response without rooms still passes its next_batch on at the end. firstSync only
     * selects the insert mode for message events.
     */
    public final void storeSyncResponse(SyncResponse syncResponse, boolean firstSync) {
        SyncResponse.Rooms rooms = syncResponse.rooms;
        ArrayList spaces = new ArrayList();
        ArrayList events = new ArrayList();
        HashMap users = new HashMap();
        ArrayList leftRoomIds = new ArrayList();
        ArrayList readEventIds = new ArrayList();
        ArrayList redactedIds = new ArrayList();
        // This DAO's database receives room-state changes, room rows, read state, the chat_rooms
        // deletion and the final next_batch value.
        CrossProcessLock crossProcessLock = this.roomDao;
        if (rooms != null) {
            Map<String, SyncResponse.Room> joined = rooms.join;
            if (ListUtils.hasEntries(joined)) {
                for (Map.Entry<String, SyncResponse.Room> entry : joined.entrySet()) {
                    SyncResponse.Room room = entry.getValue();
                    String roomId = entry.getKey();
                    // Null room entries are skipped entirely. Within a room, the state, timeline
                    // and ephemeral sections are each handled only when present.
                    if (room != null) {
                        SyncResponse.State state = room.state;
                        if (state != null) {
                            List<Event> stateEvents = state.events;
                            if (ListUtils.hasItems(stateEvents)) {
                                for (Event event : stateEvents) {
                                    // The space match is case-insensitive and independent of the
                                    // room-event check below. So one event can yield both a space
                                    // link and a room update.
                                    if ("m.space.child".equalsIgnoreCase(event.type)) {
                                        spaces.add(new ChatRoomSpace(roomId, event.state_key));
                                    }
                                    if (EventType.isRoomEvent(event.type)) {
                                        ChatEventMapper.applyRoomEvent(crossProcessLock, roomId, event);
                                    } else if (EventType.isRoomMember(event.type) && "join".equalsIgnoreCase((String) event.content.getOrDefault("membership", (Object) null))) {
                                        ChatUser chatUser = ChatEventMapper.toChatUser(event);
                                        users.put(chatUser.id, chatUser);
                                    }
                                }
                            }
                        }
                        SyncResponse.Timeline timeline = room.timeline;
                        if (timeline != null) {
                            String prevBatch = timeline.prev_batch;
                            // The room row is fetched or created and then saved before its
                            // timeline events are applied, with prev_batch as batchStart. A
                            // missing prev_batch sets batchStart to null.
                            ChatRoom chatRoom = crossProcessLock.findChatRoom(roomId);
                            if (chatRoom == null) {
                                chatRoom = new ChatRoom();
                                chatRoom.id = roomId;
                            }
                            chatRoom.batchStart = prevBatch;
                            w3_2.z((CacheDatabase_Impl) crossProcessLock.fileChannel, false, true, new c1(7, crossProcessLock, chatRoom));
                            List<Event> timelineEvents = timeline.events;
                            if (ListUtils.hasItems(timelineEvents)) {
                                for (Event event : timelineEvents) {
                                    if ("m.space.child".equalsIgnoreCase(event.type)) {
                                        spaces.add(new ChatRoomSpace(roomId, event.state_key));
                                    }
                                    if (EventType.isRoomEvent(event.type)) {
                                        ChatEventMapper.applyRoomEvent(crossProcessLock, roomId, event);
                                    } else if (EventType.isRoomMessage(event.type)) {
                                        // Message events are only collected here. They are
                                        // inserted later, after redactions within this batch have
                                        // been resolved.
                                        events.add(ChatEventMapper.toRoomEvent(event, roomId, this.userId));
                                    } else if (EventType.isRoomRedaction(event.type)) {
                                        // Only the id of the redacted event is kept. Ids for which
                                        // c_2.u holds are dropped.
                                        String redacts = (String) event.content.getOrDefault("redacts", (Object) null);
                                        if (!com.bumptech.glide.c_2.u(redacts)) {
                                            redactedIds.add(redacts);
                                        }
                                    } else if (EventType.isRoomMember(event.type) && "join".equalsIgnoreCase((String) event.content.getOrDefault("membership", (Object) null))) {
                                        ChatUser chatUser = ChatEventMapper.toChatUser(event);
                                        users.put(chatUser.id, chatUser);
                                    }
                                }
                            }
                        }
                        SyncResponse.Ephemeral ephemeral = room.ephemeral;
                        if (ephemeral != null) {
                            List<Event> ephemeralEvents = ephemeral.events;
                            if (ListUtils.hasItems(ephemeralEvents)) {
                                for (Event event : ephemeralEvents) {
                                    // Collect the events the current user has a read receipt for.
                                    if ("m.receipt".equalsIgnoreCase(event.type) && ListUtils.hasEntries(event.content)) {
                                        // Receipt content maps event id to receipt type to user
                                        // id. For example, {"$e1": {"m.read": {"@me:hs": {...}}}}
                                        // with userId "@me:hs" adds "$e1" to readEventIds.
                                        for (Map.Entry<String, Object> receipt : event.content.entrySet()) {
                                            String receiptEventId = receipt.getKey();
                                            Object value = receipt.getValue();
                                            Map receiptsByType = null;
                                            // A value that is not a map is logged instead of
                                            // aborting the whole sync. The variable then stays
                                            // null and still goes through the hasEntries check.
                                            try {
                                                receiptsByType = (Map) value;
                                            } catch (ClassCastException e) {
                                                SupportDiagnostics.logThrowable(e);
                                            }
                                            if (ListUtils.hasEntries(receiptsByType)) {
                                                Object readers = receiptsByType.get("m.read");
                                                Map readReceipts = null;
                                                try {
                                                    readReceipts = (Map) readers;
                                                } catch (ClassCastException e) {
                                                    SupportDiagnostics.logThrowable(e);
                                                }
                                                if (ListUtils.hasEntries(readReceipts)) {
                                                    for (Map.Entry reader : (Set<Map.Entry>) readReceipts.entrySet()) {
                                                        String readerId = (String) reader.getKey();
                                                        // The match is case-insensitive. Several matching
                                                        // reader keys add the same event id more than once.
                                                        if (this.userId.equalsIgnoreCase(readerId)) {
                                                            readEventIds.add(receiptEventId);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Only the ids of left rooms are used; their room contents are ignored.
            Map<String, SyncResponse.Room> left = rooms.leave;
            if (ListUtils.hasEntries(left)) {
                for (Map.Entry<String, SyncResponse.Room> entry : left.entrySet()) {
                    leftRoomIds.add(entry.getKey());
                }
            }
        }
        // Writes run in this order: spaces, users, messages, redaction marks, read state,
        // left-room deletion, and finally the next_batch value.
        if (ListUtils.hasItems(spaces)) {
            FileLockHolder fileLockHolder = this.spaceDao;
            w3_2.z((CacheDatabase_Impl) fileLockHolder.target, false, true, new CacheUpdateAction(fileLockHolder, spaces, 0));
        }
        if (ListUtils.hasEntries(users)) {
            // The map's values go into a list, so the user DAO receives each id once.
            ArrayList userList = new ArrayList(users.values());
            AudioAlertDao audioAlertDao = this.userDao;
            w3_2.z((CacheDatabase_Impl) audioAlertDao.database, false, true, new ChatActionTask(audioAlertDao, userList, 0));
        }
        // An event redacted within this same batch is flagged isDeleted before insertion, and its
        // id is removed from redactedIds. markDeleted below then receives only the ids that
        // remain.
        if (ListUtils.hasItems(redactedIds) && ListUtils.hasItems(events)) {
            Iterator it = events.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ChatRoomEvent chatRoomEvent = (ChatRoomEvent) it.next();
                if (redactedIds.contains(chatRoomEvent.id)) {
                    chatRoomEvent.isDeleted = true;
                    redactedIds.remove(chatRoomEvent.id);
                    break;
                }
            }
        }
        MediaPlayerListener mediaPlayerListener = this.eventDao;
        // With no message events neither branch runs, so a first sync that carries no messages
        // leaves the stored events as they are.
        if (ListUtils.hasItems(events)) {
            // The first sync clears the stored events before inserting (mode 0), and later syncs only insert (mode 1).
            if (firstSync) {
                w3_2.z((CacheDatabase_Impl) mediaPlayerListener.value, false, true, new ClearAndInsertAction2(mediaPlayerListener, events, 0));
            } else {
                w3_2.z((CacheDatabase_Impl) mediaPlayerListener.value, false, true, new ClearAndInsertAction2(mediaPlayerListener, events, 1));
            }
        }
        // The ids remaining here, those not found among this batch's messages, are handed to the
        // event DAO.
        if (ListUtils.hasItems(redactedIds)) {
            mediaPlayerListener.markDeleted(redactedIds);
        }
        // This runs after the message insert, so a receipt for a message delivered in this same
        // response can be found by the lookup.
        if (ListUtils.hasItems(readEventIds)) {
            Iterator it2 = readEventIds.iterator();
            while (it2.hasNext()) {
                String eventId = (String) it2.next();
                TimestampedKey timestampedKey = (TimestampedKey) w3_2.z((CacheDatabase_Impl) mediaPlayerListener.value, true, false, new ChatQuery(eventId, 5));
                // Receipts whose event has no cached entry (the lookup returns null) are skipped.
                // A hit writes its key and timestamp to both the event database and the room
                // database.
                if (timestampedKey != null) {
                    w3_2.z((CacheDatabase_Impl) mediaPlayerListener.value, false, true, new PoiDetailsLoader(timestampedKey.key, 3, timestampedKey.timestamp));
                    w3_2.z((CacheDatabase_Impl) crossProcessLock.fileChannel, false, true, new RoomReadStateWriter(eventId, timestampedKey.timestamp, timestampedKey.key, 0));
                }
            }
        }
        // Only chat_rooms rows are deleted here. This method leaves the events, users and spaces
        // of left rooms in place.
        if (ListUtils.hasItems(leftRoomIds)) {
            StringBuilder builder = new StringBuilder();
            builder.append("DELETE FROM chat_rooms WHERE id IN(");
            // The SQL text holds only what v_2.d writes for the id count. The ids themselves are
            // passed to StringArgsBinder.
            com.google.common.util.concurrent.v_2.d(leftRoomIds.size(), builder);
            String sql = builder.append(")").toString();
            w3_2.z((CacheDatabase_Impl) crossProcessLock.fileChannel, false, true, new StringArgsBinder(0, sql, leftRoomIds));
        }
        // Runs on every call, even when rooms is null or nothing else was written. It passes
        // next_batch to the room database as the last step.
        w3_2.z((CacheDatabase_Impl) crossProcessLock.fileChannel, false, true, new ChatQuery(syncResponse.next_batch, 1));
    }
}
