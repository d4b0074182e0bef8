/*
 * Pages a chat room's message history from the Matrix API into the local cache and runs a per-room
 * follow-up step, with kind choosing what apply does. Kind 2 requests a page before a token and
 * chains the result into a new kind-3 instance, which parses the page, advances the manager's
 * batchToken and writes users and events. Kind 1 and other unlisted kinds seed batchToken from a
 * ChatRoom. All instances share the ChatSyncManager's DAOs, roomId and batchToken, and subscribe
 * serialises its work on the manager's semaphore.
 */
package app.chat.sync;

import androidx.lifecycle.c1;

import app.cache.schema.AudioAlertDao;
import app.cache.schema.ChatActionTask;
import app.cache.schema.CrossProcessLock;
import app.cache.schema.MediaPlayerListener;
import app.cache.schema.ChatService;
import app.cache.schema.ClearAndInsertAction2;
import app.cache.schema.ChatQuery;
import app.cache.schema.PoiDetailsLoader;
import app.cache.schema.TimestampedKey;

import app.chat.ChatEventMapper;

import app.coroutines.ListUtils;

import app.db.DatabaseRx;

import app.api.ApiResponse;

import app.meltavan.net.MatrixApi;
import app.meltavan.net.ResponseMapper;

import app.rx.SubscribeOnOperator;
import app.rx.ZipOperator;
import functions.ActionCallback;
import app.emitters.CancellableEmitter;
import app.operators.MappedOperator;
import app.core.UnitResult;
import app.rx.Schedulers;
import app.async.Call2;
import app.async.ResultCallback;

import app.sync.ChatSyncManager;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.clients.matrix.data.Event;
import com.zalsator.meltavan.clients.matrix.data.EventType;
import com.zalsator.meltavan.clients.matrix.data.RoomMessagesResponse;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.ChatRoom;
import com.zalsator.meltavan.data.models.ChatRoomEvent;
import com.zalsator.meltavan.data.models.ChatUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

public final class RoomMessageSync implements ActionCallback, ResultCallback {
    /**
     * Selects the apply branch: 0 stores one event, 2 fetches a page, 3 processes a page, and 1 or
     * any other value reads a ChatRoom's batch start.
     */
    public final int kind;
    public final ChatSyncManager manager;

    public RoomMessageSync(ChatSyncManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 0:
                {
                    ChatRoomEvent event = (ChatRoomEvent) o;
                    MediaPlayerListener eventDao = (MediaPlayerListener) this.manager.eventDao;
                    // Kind 0 returns DatabaseRx.completable built over the event DAO's database,
                    // with a c1 that holds the DAO and the event.
                    return DatabaseRx.completable((CacheDatabase_Impl) eventDao.value, new c1(10, eventDao, event));
                }
            case 2:
                {
                    // Loads the page of room messages before the given token
                    String from = (String) o;
                    ChatSyncManager manager = this.manager;
                    ChatService chatService = (ChatService) manager.chatService;
                    String roomId = (String) manager.roomId;
                    // The page size is fixed at 50 events per request.
                    Integer limit = 50;
                    Call2<ApiResponse<RoomMessagesResponse>> call =
                            ((MatrixApi) chatService.primary).getRoomMessages(roomId, "b", from, null, limit, null);
                    ResponseMapper mapper = new ResponseMapper(1);
                    SubscribeOnOperator source = new ZipOperator(call, mapper, 1).subscribeOn(Schedulers.io);
                    RoomMessageSync next = new RoomMessageSync(manager, 3);
                    // Each fetched page is mapped through a fresh kind-3 instance that shares this
                    // manager, and that instance is what moves batchToken on for the next page.
                    return new MappedOperator(4, source, next);
                }
            case 3:
                {
                    RoomMessagesResponse response = (RoomMessagesResponse) o;
                    ChatSyncManager manager = this.manager;
                    // batchToken is overwritten with response.end only when c_2.u returns false
                    // for it; otherwise the previous token is kept.
                    if (!com.bumptech.glide.c_2.u(response.end)) {
                        manager.batchToken = response.end;
                    }
                    MediaPlayerListener eventDao = (MediaPlayerListener) manager.eventDao;
                    String roomId = (String) manager.roomId;
                    // Joined users are keyed by id, so a user who joins twice in one page is
                    // written once, and the later event wins.
                    HashMap<String, ChatUser> joinedUsers = new HashMap<>();
                    ArrayList<ChatRoomEvent> events = new ArrayList<>();
                    ArrayList<String> redactedIds = new ArrayList<>();
                    if (ListUtils.isNotEmpty(response.chunk)) {
                        ChatRoom room = ((CrossProcessLock) manager.roomDao).findChatRoom(roomId);
                        for (Event event : response.chunk) {
                            if (EventType.isRoomMessage(event.type)) {
                                ChatRoomEvent roomEvent = ChatEventMapper.toRoomEvent(event, roomId, (String) manager.userId);
                                Long lastReadTime = room.lastReadTime;
                                if (lastReadTime != null) {
                                    boolean isRead = roomEvent.isRead;
                                    // A message counts as read if it was already flagged or if it
                                    // predates the room's last read time. For example,
                                    // lastReadTime 1000 and time 900 give true, while time 1000
                                    // keeps the original flag.
                                    roomEvent.isRead = lastReadTime > roomEvent.time | isRead;
                                }
                                events.add(roomEvent);
                                continue;
                            }
                            if (EventType.isRoomMember(event.type)) {
                                if ("join".equalsIgnoreCase((String) event.content.getOrDefault("membership", null))) {
                                    ChatUser user = ChatEventMapper.toChatUser(event);
                                    joinedUsers.put(user.id, user);
                                }
                                continue;
                            }
                            if (EventType.isRoomRedaction(event.type)) {
                                String redacts = (String) event.content.getOrDefault("redacts", null);
                                // Only the id of the redacted event is collected; redaction events
                                // themselves are never added to events.
                                if (!com.bumptech.glide.c_2.u(redacts)) {
                                    redactedIds.add(redacts);
                                }
                            }
                        }
                    }
                    if (ListUtils.hasEntries(joinedUsers)) {
                        AudioAlertDao userDao = (AudioAlertDao) manager.userDao;
                        ArrayList<ChatUser> users = new ArrayList<>(joinedUsers.values());
                        w3_2.z((CacheDatabase_Impl) userDao.database, false, true, new ChatActionTask(userDao, users, 1));
                    }
                    // This marks the first event in the page whose id was redacted, removes that
                    // id from the list and stops, so the redacted ids still in the list go to
                    // markDeleted afterwards.
                    if (ListUtils.isNotEmpty(redactedIds) && ListUtils.isNotEmpty(events)) {
                        for (ChatRoomEvent event : events) {
                            if (redactedIds.contains(event.id)) {
                                event.isDeleted = true;
                                redactedIds.remove(event.id);
                                break;
                            }
                        }
                    }
                    if (ListUtils.isNotEmpty(events)) {
                        // Events are written after the deleted flag is set, so the flag is part of
                        // this insert.
                        w3_2.z((CacheDatabase_Impl) eventDao.value, false, true, new ClearAndInsertAction2(eventDao, events, 1));
                    }
                    if (ListUtils.isNotEmpty(redactedIds)) {
                        // The remaining ids are marked deleted in the stored events; when the page
                        // had no messages, this is all of them.
                        eventDao.markDeleted(redactedIds);
                    }
                    return UnitResult.INSTANCE;
                }
            default:
                {
                    ChatRoom room = (ChatRoom) o;
                    // Seeds batchToken from the room's stored batch start and returns that value
                    // as the result of the assignment.
                    return this.manager.batchToken = room.batchStart;
                }
        }
    }

    @Override
    public void subscribe(CancellableEmitter emitter) {
        ChatSyncManager manager = this.manager;
        String roomId = (String) manager.roomId;
        MediaPlayerListener eventDao = (MediaPlayerListener) manager.eventDao;
        Semaphore semaphore = (Semaphore) manager.semaphore;
        // Only one sync of this room runs at a time
        boolean acquired = false;
        try {
            // acquire blocks until a permit is free. acquired is set only after it succeeds, so
            // the finally block never releases a permit this call did not take.
            semaphore.acquire();
            acquired = true;
            ChatRoomEvent unread = eventDao.findEventByKey(roomId);
            CacheDatabase_Impl database = (CacheDatabase_Impl) eventDao.value;
            // The follow-up runs only when an event is found by the room key and the subscriber
            // has not cancelled.
            if (unread != null && !emitter.isCancelled()) {
                ChatRoomEvent latest = eventDao.findEvent(roomId);
                ((ChatService) manager.chatService).sendEmptyJsonRequest(roomId, latest.id).await();
                String id = latest.id;
                TimestampedKey timestampedKey = (TimestampedKey) w3_2.z(database, true, false, new ChatQuery(id, 5));
                // If no key is found for the event, the database is left untouched; otherwise its
                // key and timestamp are passed on in a PoiDetailsLoader.
                if (timestampedKey != null) {
                    String key = timestampedKey.key;
                    long timestamp = timestampedKey.timestamp;
                    w3_2.z(database, false, true, new PoiDetailsLoader(key, 3, timestamp));
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it; the emitter is still completed
            // below unless it was cancelled.
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            // A runtime failure is forwarded to the subscriber only while it is still listening.
            if (!emitter.isCancelled()) {
                emitter.onError(e);
            }
        } finally {
            if (acquired) {
                semaphore.release();
            }
        }
        // Completion is signalled whenever the subscriber has not cancelled, after the permit has
        // been released.
        if (!emitter.isCancelled()) {
            emitter.complete();
        }
    }
}
