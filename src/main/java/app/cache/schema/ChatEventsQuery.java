/*
 * Runs one of two read queries against the chat_events table on a given SQLite connection and
 * turns the rows into ChatRoomEventDetails, pairing each event with its sender. Case 0 treats key
 * as a room id and returns every matching event as an ArrayList, newest first. Any other caseIndex
 * treats key as an event id and returns only the first row, or null when none match. Both cases
 * step through the result twice: the first pass gathers sender ids, repository.fetchChatUsers
 * fills them in on the same connection, and the second pass builds the results and looks each
 * sender up.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.b5_2;
import com.zalsator.meltavan.data.models.ChatRoomEvent;
import com.zalsator.meltavan.data.models.ChatRoomEventDetails;
import com.zalsator.meltavan.data.models.ChatUser;

import java.util.ArrayList;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class ChatEventsQuery implements Function1 {
    /**
     * Picks the query: 0 means the room listing, and every other value means the single-event
     * lookup.
     */
    public final int caseIndex;
    public final MediaPlayerListener repository;
    /**
     * Bound as the query's only parameter. It is a room id in case 0 and an event id otherwise.
     */
    public final String key;

    public ChatEventsQuery(MediaPlayerListener repository, String key, int caseIndex) {
        this.caseIndex = caseIndex;
        this.repository = repository;
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj) {
        // Because invoke declares no exceptions, the catch at the end passes any Throwable,
        // checked ones included, to the caller as it is, without wrapping it.
        try {
            switch (this.caseIndex) {
                case 0: {
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    MediaPlayerListener repository = this.repository;
                    // content IS NOT NULL drops events that have no content. ORDER BY time DESC
                    // puts the newest first, so list index 0 is the latest event.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM chat_events WHERE roomId = ? AND content IS NOT NULL ORDER BY time DESC");
                    String roomId = this.key;
                    ArrayList list;
                    try {
                        // A null key is bound as SQL NULL. Since roomId = NULL is never true in
                        // SQL, the result is then an empty list.
                        if (roomId == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, roomId);
                        }
                        // Indices are looked up by column name rather than by position, so they
                        // don't depend on the column order that SELECT * yields.
                        int idIndex = b5_2.n(statement, "id");
                        int typeIndex = b5_2.n(statement, "type");
                        int senderIdIndex = b5_2.n(statement, "senderId");
                        int roomIdIndex = b5_2.n(statement, "roomId");
                        int contentIndex = b5_2.n(statement, "content");
                        int timeIndex = b5_2.n(statement, "time");
                        int isReadIndex = b5_2.n(statement, "isRead");
                        int isDeletedIndex = b5_2.n(statement, "isDeleted");
                        int isHiddenIndex = b5_2.n(statement, "isHidden");
                        // Sender ids are added as keys with null values. Repeated ids collapse
                        // into one key, and fetchChatUsers then fills in the users.
                        s.e_2 senders = new s.e_2(0);
                        // First pass: only sender ids are read here. No event objects are built
                        // until the second loop.
                        while (statement.step()) {
                            String senderId;
                            if (statement.isNull(senderIdIndex)) {
                                senderId = null;
                            } else {
                                senderId = statement.getText(senderIdIndex);
                            }
                            if (senderId != null) {
                                senders.put(senderId, null);
                            }
                        }
                        // reset rewinds the statement to before its first row and keeps the bound
                        // key, so the second loop sees the same rows. Without it, the next step
                        // would return false and the list would stay empty.
                        statement.reset();
                        // Must run after the first pass and before the second, because the lookups
                        // below read the users this call places in senders. The connection must
                        // also be a q2.a_2, or the cast throws.
                        repository.fetchChatUsers((q2.a_2) connection, senders);
                        list = new ArrayList<>();
                        while (statement.step()) {
                            ChatRoomEvent event;
                            // A row with every column null still produces a details entry, only
                            // with a null event.
                            if (statement.isNull(idIndex) && statement.isNull(typeIndex) && statement.isNull(senderIdIndex)
                                    && statement.isNull(roomIdIndex) && statement.isNull(contentIndex)
                                    && statement.isNull(timeIndex) && statement.isNull(isReadIndex)
                                    && statement.isNull(isDeletedIndex) && statement.isNull(isHiddenIndex)) {
                                event = null;
                            } else {
                                event = new ChatRoomEvent();
                                if (statement.isNull(idIndex)) {
                                    event.id = null;
                                } else {
                                    event.id = statement.getText(idIndex);
                                }
                                if (statement.isNull(typeIndex)) {
                                    event.type = null;
                                } else {
                                    event.type = statement.getText(typeIndex);
                                }
                                if (statement.isNull(senderIdIndex)) {
                                    event.senderId = null;
                                } else {
                                    event.senderId = statement.getText(senderIdIndex);
                                }
                                if (statement.isNull(roomIdIndex)) {
                                    event.roomId = null;
                                } else {
                                    event.roomId = statement.getText(roomIdIndex);
                                }
                                if (statement.isNull(contentIndex)) {
                                    event.content = null;
                                } else {
                                    event.content = statement.getText(contentIndex);
                                }
                                // time and the three flags are read without null checks. SQLite
                                // returns 0 for a NULL integer column, so a NULL flag reads as
                                // false.
                                event.time = statement.getLong(timeIndex);
                                // Flags are stored as integers: 1 gives true and 0 gives false.
                                event.isRead = (int) statement.getLong(isReadIndex) != 0;
                                event.isDeleted = (int) statement.getLong(isDeletedIndex) != 0;
                                event.isHidden = (int) statement.getLong(isHiddenIndex) != 0;
                            }
                            // senderId is read from the row again, not from event, because event
                            // may be null here.
                            String senderId;
                            if (statement.isNull(senderIdIndex)) {
                                senderId = null;
                            } else {
                                senderId = statement.getText(senderIdIndex);
                            }
                            // The sender is null when senderId is null or when fetchChatUsers left no
                            // user for that id.
                            ChatUser user = senderId != null ? (ChatUser) senders.get(senderId) : null;
                            ChatRoomEventDetails details = new ChatRoomEventDetails();
                            details.event = event;
                            details.sender = user;
                            // One details object is added per row, in the query's order, so the
                            // list size equals the number of matching rows.
                            list.add(details);
                        }
                    } finally {
                        // Runs on success and on error alike, so the statement is closed before
                        // the list is returned or the error leaves.
                        statement.close();
                    }
                    return list;
                }
                // Uses the same two-pass scheme as case 0, but keeps only one result.
                default: {
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    MediaPlayerListener repository = this.repository;
                    // The id filter can still match several rows. Because of ORDER BY time DESC,
                    // the newest of them is the one kept.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM chat_events WHERE id = ? AND content IS NOT NULL ORDER BY time DESC");
                    String eventId = this.key;
                    try {
                        if (eventId == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, eventId);
                        }
                        int idIndex = b5_2.n(statement, "id");
                        int typeIndex = b5_2.n(statement, "type");
                        int senderIdIndex = b5_2.n(statement, "senderId");
                        int roomIdIndex = b5_2.n(statement, "roomId");
                        int contentIndex = b5_2.n(statement, "content");
                        int timeIndex = b5_2.n(statement, "time");
                        int isReadIndex = b5_2.n(statement, "isRead");
                        int isDeletedIndex = b5_2.n(statement, "isDeleted");
                        int isHiddenIndex = b5_2.n(statement, "isHidden");
                        s.e_2 senders = new s.e_2(0);
                        while (statement.step()) {
                            String senderId;
                            if (statement.isNull(senderIdIndex)) {
                                senderId = null;
                            } else {
                                senderId = statement.getText(senderIdIndex);
                            }
                            if (senderId != null) {
                                senders.put(senderId, null);
                            }
                        }
                        // As in case 0, rewinding here lets the single step below read the first
                        // row again after the senders are fetched. The first pass still visited
                        // every matching row, so senders may hold ids from rows that are never
                        // returned.
                        statement.reset();
                        repository.fetchChatUsers((q2.a_2) connection, senders);
                        // Stays null when no row matches, including when key is null, so callers
                        // must handle a null result.
                        ChatRoomEventDetails result = null;
                        // An if rather than a while: rows after the first are never read.
                        if (statement.step()) {
                            ChatRoomEvent event;
                            if (statement.isNull(idIndex) && statement.isNull(typeIndex) && statement.isNull(senderIdIndex)
                                    && statement.isNull(roomIdIndex) && statement.isNull(contentIndex)
                                    && statement.isNull(timeIndex) && statement.isNull(isReadIndex)
                                    && statement.isNull(isDeletedIndex) && statement.isNull(isHiddenIndex)) {
                                event = null;
                            } else {
                                event = new ChatRoomEvent();
                                if (statement.isNull(idIndex)) {
                                    event.id = null;
                                } else {
                                    event.id = statement.getText(idIndex);
                                }
                                if (statement.isNull(typeIndex)) {
                                    event.type = null;
                                } else {
                                    event.type = statement.getText(typeIndex);
                                }
                                if (statement.isNull(senderIdIndex)) {
                                    event.senderId = null;
                                } else {
                                    event.senderId = statement.getText(senderIdIndex);
                                }
                                if (statement.isNull(roomIdIndex)) {
                                    event.roomId = null;
                                } else {
                                    event.roomId = statement.getText(roomIdIndex);
                                }
                                if (statement.isNull(contentIndex)) {
                                    event.content = null;
                                } else {
                                    event.content = statement.getText(contentIndex);
                                }
                                event.time = statement.getLong(timeIndex);
                                event.isRead = (int) statement.getLong(isReadIndex) != 0;
                                event.isDeleted = (int) statement.getLong(isDeletedIndex) != 0;
                                event.isHidden = (int) statement.getLong(isHiddenIndex) != 0;
                            }
                            String senderId;
                            if (statement.isNull(senderIdIndex)) {
                                senderId = null;
                            } else {
                                senderId = statement.getText(senderIdIndex);
                            }
                            ChatUser user = null;
                            if (senderId != null) {
                                user = (ChatUser) senders.get(senderId);
                            }
                            ChatRoomEventDetails details = new ChatRoomEventDetails();
                            details.event = event;
                            details.sender = user;
                            result = details;
                        }
                        // The return inside try still runs the finally block, so the statement is
                        // closed before the caller gets the result.
                        return result;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable undeclared) {
            // rethrow never returns normally. The throw in front of it only marks that this path
            // ends here.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
