/*
 * Picks one of several actions by the integer mode and applies it to the invoke input, with arg as
 * its only string argument. Modes 0 through 17 cast the input to a_2, prepare one SQL statement on
 * it and bind arg to the statement's single placeholder. They read at most one row into a model
 * object, or a list for mode 10, and close the statement before returning. Mode 18 and the
 * fallback compare strings or pair members and touch no database. Both fields are read-only, so an
 * instance can be invoked many times, but the input must have the type its mode casts to or the
 * cast throws.
 */
package app.cache.schema

import com.google.android.gms.internal.measurement.b5_2
import com.google.android.gms.maps.model.LatLng
import com.zalsator.meltavan.data.models.ChatRoom
import com.zalsator.meltavan.data.models.ChatRoomEvent
import com.zalsator.meltavan.data.models.ChatRoomUnsent
import com.zalsator.meltavan.data.models.ChatUser
import q2.a_2
import app.text.StringUtils
import app.common.ExceptionUtils

// Database queries and string helpers, selected by mode and bound to a single string argument
class ChatQuery(
    val arg: String?,
    val mode: Int,
) : (Any?) -> Any? {
    /**
     * Returns a model object, list, string, Long, LatLng, Boolean, Unit or null depending on the
     * mode. A mode with no matching row returns null rather than throwing.
     */
    override fun invoke(input: Any?): Any? {
        // Any mode value not listed, negative ones included, falls to the final Pair comparison.
        when (mode) {
            // Loads the chat room whose id equals arg, or null if no row matches; modes 2 and 3
            // run the same query and mapping.
            0 -> {
                val stmt = (input as a_2).t0("SELECT * FROM chat_rooms WHERE id = ?")
                try {
                    // Statement parameter 1 is the only placeholder, and a null arg is bound
                    // through a separate call from a non-null one.
                    if (arg == null) stmt.j(1) else stmt.G(1, arg)
                    // Each column index is looked up by its name before the row is read, so the
                    // mapping does not depend on the column order that SELECT * yields.
                    val iId = b5_2.n(stmt, "id")
                    val iName = b5_2.n(stmt, "name")
                    val iAvatarMxcUrl = b5_2.n(stmt, "avatarMxcUrl")
                    val iTopic = b5_2.n(stmt, "topic")
                    val iBatchStart = b5_2.n(stmt, "batchStart")
                    val iBatchEnd = b5_2.n(stmt, "batchEnd")
                    val iLastReadEventId = b5_2.n(stmt, "lastReadEventId")
                    val iLastReadTime = b5_2.n(stmt, "lastReadTime")
                    val iIsParent = b5_2.n(stmt, "isParent")
                    // Only the first row is read; since id is matched by equality, at most one
                    // room is expected.
                    return if (stmt.l0()) {
                        ChatRoom().apply {
                            // Every text column maps SQL NULL to a Kotlin null instead of reading
                            // a value, so missing fields stay null on the model.
                            id = if (stmt.isNull(iId)) null else stmt.Y(iId)
                            name = if (stmt.isNull(iName)) null else stmt.Y(iName)
                            avatarMxcUrl = if (stmt.isNull(iAvatarMxcUrl)) null else stmt.Y(iAvatarMxcUrl)
                            topic = if (stmt.isNull(iTopic)) null else stmt.Y(iTopic)
                            batchStart = if (stmt.isNull(iBatchStart)) null else stmt.Y(iBatchStart)
                            batchEnd = if (stmt.isNull(iBatchEnd)) null else stmt.Y(iBatchEnd)
                            lastReadEventId = if (stmt.isNull(iLastReadEventId)) null else stmt.Y(iLastReadEventId)
                            // lastReadTime stays null when the column is NULL, unlike the event
                            // time fields, which are always read as numbers.
                            lastReadTime = if (stmt.isNull(iLastReadTime)) null else stmt.getLong(iLastReadTime)
                            // The integer flag becomes a nullable Boolean: NULL gives null, 0
                            // gives false and any other value gives true, so 2 turns into true.
                            isParent = (if (stmt.isNull(iIsParent)) null else stmt.getLong(iIsParent).toInt())?.let { it != 0 }
                        }
                    } else null
                } finally {
                    // Closing in finally also covers the return inside the try block, so the
                    // statement is released on every exit, including exceptions.
                    stmt.close()
                }
            }
            // Writes arg into batchEnd; the statement has no WHERE clause, so it applies to every
            // row of chat_rooms.
            1 -> {
                val stmt = (input as a_2).t0("UPDATE chat_rooms SET batchEnd = ?")
                try {
                    if (arg == null) stmt.j(1) else stmt.G(1, arg)
                    stmt.l0()
                } finally {
                    stmt.close()
                }
                // Write-only modes 1, 9 and 15 return null, while modes 7, 8 and 11 return Unit.
                return null
            }
            // Same query and mapping as mode 0.
            2 -> {
                val stmt = (input as a_2).t0("SELECT * FROM chat_rooms WHERE id = ?")
                try {
                    if (arg == null) stmt.j(1) else stmt.G(1, arg)
                    val iId = b5_2.n(stmt, "id")
                    val iName = b5_2.n(stmt, "name")
                    val iAvatarMxcUrl = b5_2.n(stmt, "avatarMxcUrl")
                    val iTopic = b5_2.n(stmt, "topic")
                    val iBatchStart = b5_2.n(stmt, "batchStart")
                    val iBatchEnd = b5_2.n(stmt, "batchEnd")
                    val iLastReadEventId = b5_2.n(stmt, "lastReadEventId")
                    val iLastReadTime = b5_2.n(stmt, "lastReadTime")
                    val iIsParent = b5_2.n(stmt, "isParent")
                    return if (stmt.l0()) {
                        ChatRoom().apply {
                            id = if (stmt.isNull(iId)) null else stmt.Y(iId)
                            name = if (stmt.isNull(iName)) null else stmt.Y(iName)
                            avatarMxcUrl = if (stmt.isNull(iAvatarMxcUrl)) null else stmt.Y(iAvatarMxcUrl)
                            topic = if (stmt.isNull(iTopic)) null else stmt.Y(iTopic)
                            batchStart = if (stmt.isNull(iBatchStart)) null else stmt.Y(iBatchStart)
                            batchEnd = if (stmt.isNull(iBatchEnd)) null else stmt.Y(iBatchEnd)
                            lastReadEventId = if (stmt.isNull(iLastReadEventId)) null else stmt.Y(iLastReadEventId)
                            lastReadTime = if (stmt.isNull(iLastReadTime)) null else stmt.getLong(iLastReadTime)
                            isParent = (if (stmt.isNull(iIsParent)) null else stmt.getLong(iIsParent).toInt())?.let { it != 0 }
                        }
                    } else null
                } finally {
                    stmt.close()
                }
            }
            // Same query and mapping as mode 0.
            3 -> {
                val stmt = (input as a_2).t0("SELECT * FROM chat_rooms WHERE id = ?")
                try {
                    if (arg == null) stmt.j(1) else stmt.G(1, arg)
                    val iId = b5_2.n(stmt, "id")
                    val iName = b5_2.n(stmt, "name")
                    val iAvatarMxcUrl = b5_2.n(stmt, "avatarMxcUrl")
                    val iTopic = b5_2.n(stmt, "topic")
                    val iBatchStart = b5_2.n(stmt, "batchStart")
                    val iBatchEnd = b5_2.n(stmt, "batchEnd")
                    val iLastReadEventId = b5_2.n(stmt, "lastReadEventId")
                    val iLastReadTime = b5_2.n(stmt, "lastReadTime")
                    val iIsParent = b5_2.n(stmt, "isParent")
                    return if (stmt.l0()) {
                        ChatRoom().apply {
                            id = if (stmt.isNull(iId)) null else stmt.Y(iId)
                            name = if (stmt.isNull(iName)) null else stmt.Y(iName)
                            avatarMxcUrl = if (stmt.isNull(iAvatarMxcUrl)) null else stmt.Y(iAvatarMxcUrl)
                            topic = if (stmt.isNull(iTopic)) null else stmt.Y(iTopic)
                            batchStart = if (stmt.isNull(iBatchStart)) null else stmt.Y(iBatchStart)
                            batchEnd = if (stmt.isNull(iBatchEnd)) null else stmt.Y(iBatchEnd)
                            lastReadEventId = if (stmt.isNull(iLastReadEventId)) null else stmt.Y(iLastReadEventId)
                            lastReadTime = if (stmt.isNull(iLastReadTime)) null else stmt.getLong(iLastReadTime)
                            isParent = (if (stmt.isNull(iIsParent)) null else stmt.getLong(iIsParent).toInt())?.let { it != 0 }
                        }
                    } else null
                } finally {
                    stmt.close()
                }
            }
            // Returns the newest unread event of the room named by arg, or null when the room has
            // no event with isRead equal to 0.
            4 -> {
                val stmt = (input as a_2).t0("SELECT * FROM chat_events WHERE roomId = ? AND isRead = 0 ORDER BY time DESC LIMIT 1")
                try {
                    if (arg == null) stmt.j(1) else stmt.G(1, arg)
                    val iId = b5_2.n(stmt, "id")
                    val iType = b5_2.n(stmt, "type")
                    val iSenderId = b5_2.n(stmt, "senderId")
                    val iRoomId = b5_2.n(stmt, "roomId")
                    val iContent = b5_2.n(stmt, "content")
                    val iTime = b5_2.n(stmt, "time")
                    val iIsRead = b5_2.n(stmt, "isRead")
                    val iIsDeleted = b5_2.n(stmt, "isDeleted")
                    val iIsHidden = b5_2.n(stmt, "isHidden")
                    return if (stmt.l0()) {
                        ChatRoomEvent().apply {
                            id = if (stmt.isNull(iId)) null else stmt.Y(iId)
                            type = if (stmt.isNull(iType)) null else stmt.Y(iType)
                            senderId = if (stmt.isNull(iSenderId)) null else stmt.Y(iSenderId)
                            roomId = if (stmt.isNull(iRoomId)) null else stmt.Y(iRoomId)
                            content = if (stmt.isNull(iContent)) null else stmt.Y(iContent)
                            // time and the three flags are read without a NULL check, so they come
                            // out as plain values rather than nullable ones.
                            time = stmt.getLong(iTime)
                            // A stored 0 gives false and any other number gives true; for this
                            // query isRead is always 0, because the WHERE clause keeps only unread
                            // rows.
                            isRead = stmt.getLong(iIsRead).toInt() != 0
                            isDeleted = stmt.getLong(iIsDeleted).toInt() != 0
                            isHidden = stmt.getLong(iIsHidden).toInt() != 0
                        }
                    } else null
                } finally {
                    stmt.close()
                }
            }
            // Looks up one event by its id and returns only its room id and time, wrapped in a
            // TimestampedKey.
            5 -> {
                val stmt = (input as a_2).t0("SELECT roomId, time FROM chat_events WHERE id = ? LIMIT 1")
                try {
                    if (arg == null) stmt.j(1) else stmt.G(1, arg)
                    // Columns are read by position here: 0 is roomId and 1 is time, in the order
                    // the SELECT lists them.
                    return if (stmt.l0()) {
                        TimestampedKey().apply {
                            // key holds the room id and is null if roomId is NULL.
                            key = if (stmt.isNull(0)) null else stmt.Y(0)
                            timestamp = stmt.getLong(1)
                        }
                    } else null
                } finally {
                    stmt.close()
                }
            }
            // Like mode 4 but without the isRead filter, so it returns the newest event of the
            // room whether read or not.
            6 -> {
                val stmt = (input as a_2).t0("SELECT * FROM chat_events WHERE roomId = ? ORDER BY time DESC LIMIT 1")
                try {
                    if (arg == null) stmt.j(1) else stmt.G(1, arg)
                    val iId = b5_2.n(stmt, "id")
                    val iType = b5_2.n(stmt, "type")
                    val iSenderId = b5_2.n(stmt, "senderId")
                    val iRoomId = b5_2.n(stmt, "roomId")
                    val iContent = b5_2.n(stmt, "content")
                    val iTime = b5_2.n(stmt, "time")
                    val iIsRead = b5_2.n(stmt, "isRead")
                    val iIsDeleted = b5_2.n(stmt, "isDeleted")
                    val iIsHidden = b5_2.n(stmt, "isHidden")
                    return if (stmt.l0()) {
                        ChatRoomEvent().apply {
                            id = if (stmt.isNull(iId)) null else stmt.Y(iId)
                            type = if (stmt.isNull(iType)) null else stmt.Y(iType)
                            senderId = if (stmt.isNull(iSenderId)) null else stmt.Y(iSenderId)
                            roomId = if (stmt.isNull(iRoomId)) null else stmt.Y(iRoomId)
                            content = if (stmt.isNull(iContent)) null else stmt.Y(iContent)
                            time = stmt.getLong(iTime)
                            isRead = stmt.getLong(iIsRead).toInt() != 0
                            isDeleted = stmt.getLong(iIsDeleted).toInt() != 0
                            isHidden = stmt.getLong(iIsHidden).toInt() != 0
                        }
                    } else null
                } finally {
                    stmt.close()
                }
            }
            // Removes the unsent entry whose txId equals arg and returns Unit; mode 9 runs the
            // same delete but returns null.
            7 -> {
                val stmt = (input as a_2).t0("DELETE FROM chat_unsent WHERE txId = ?")
                try {
                    if (arg == null) stmt.j(1) else stmt.G(1, arg)
                    stmt.l0()
                    return Unit
                } finally {
                    stmt.close()
                }
            }
            // For the room in arg, moves every unsent entry with status 20 to status 10, which
            // makes those entries visible to mode 10.
            8 -> {
                val stmt = (input as a_2).t0("UPDATE chat_unsent SET status = 10 WHERE roomId = ? AND status = 20")
                try {
                    if (arg == null) stmt.j(1) else stmt.G(1, arg)
                    stmt.l0()
                    return Unit
                } finally {
                    stmt.close()
                }
            }
            // Same delete as mode 7; it differs only in returning null.
            9 -> {
                val stmt = (input as a_2).t0("DELETE FROM chat_unsent WHERE txId = ?")
                try {
                    if (arg == null) stmt.j(1) else stmt.G(1, arg)
                    stmt.l0()
                } finally {
                    stmt.close()
                }
                return null
            }
            // Collects every status 10 unsent entry of the room in arg, oldest first by time.
            10 -> {
                val stmt = (input as a_2).t0("SELECT * FROM chat_unsent WHERE roomId = ? AND status = 10 ORDER BY time ASC")
                try {
                    if (arg == null) stmt.j(1) else stmt.G(1, arg)
                    val iTxId = b5_2.n(stmt, "txId")
                    val iType = b5_2.n(stmt, "type")
                    val iSenderId = b5_2.n(stmt, "senderId")
                    val iRoomId = b5_2.n(stmt, "roomId")
                    val iContent = b5_2.n(stmt, "content")
                    val iTime = b5_2.n(stmt, "time")
                    val iStatus = b5_2.n(stmt, "status")
                    // The list is created before the loop, so a room with no matching rows yields
                    // an empty list, not null.
                    val list = ArrayList<ChatRoomUnsent>()
                    // One ChatRoomUnsent is built per row until the rows run out, so the list's
                    // order follows ORDER BY time ASC.
                    while (stmt.l0()) {
                        list.add(ChatRoomUnsent().apply {
                            txId = if (stmt.isNull(iTxId)) null else stmt.Y(iTxId)
                            type = if (stmt.isNull(iType)) null else stmt.Y(iType)
                            senderId = if (stmt.isNull(iSenderId)) null else stmt.Y(iSenderId)
                            roomId = if (stmt.isNull(iRoomId)) null else stmt.Y(iRoomId)
                            content = if (stmt.isNull(iContent)) null else stmt.Y(iContent)
                            time = stmt.getLong(iTime)
                            status = stmt.getLong(iStatus).toInt()
                        })
                    }
                    // This is the only database mode that returns more than one row.
                    return list
                } finally {
                    stmt.close()
                }
            }
            // Like mode 8 but for a single entry picked by txId; rows with any status other than
            // 20 are left unchanged.
            11 -> {
                val stmt = (input as a_2).t0("UPDATE chat_unsent SET status = 10 WHERE txId = ? AND status = 20")
                try {
                    if (arg == null) stmt.j(1) else stmt.G(1, arg)
                    stmt.l0()
                    return Unit
                } finally {
                    stmt.close()
                }
            }
            // Returns one unsent entry by txId; if several rows share that txId, the one with the
            // largest time comes first and is the one returned.
            12 -> {
                val stmt = (input as a_2).t0("SELECT * FROM chat_unsent WHERE txId = ? ORDER BY time DESC")
                try {
                    if (arg == null) stmt.j(1) else stmt.G(1, arg)
                    val iTxId = b5_2.n(stmt, "txId")
                    val iType = b5_2.n(stmt, "type")
                    val iSenderId = b5_2.n(stmt, "senderId")
                    val iRoomId = b5_2.n(stmt, "roomId")
                    val iContent = b5_2.n(stmt, "content")
                    val iTime = b5_2.n(stmt, "time")
                    val iStatus = b5_2.n(stmt, "status")
                    return if (stmt.l0()) {
                        ChatRoomUnsent().apply {
                            txId = if (stmt.isNull(iTxId)) null else stmt.Y(iTxId)
                            type = if (stmt.isNull(iType)) null else stmt.Y(iType)
                            senderId = if (stmt.isNull(iSenderId)) null else stmt.Y(iSenderId)
                            roomId = if (stmt.isNull(iRoomId)) null else stmt.Y(iRoomId)
                            content = if (stmt.isNull(iContent)) null else stmt.Y(iContent)
                            time = stmt.getLong(iTime)
                            status = stmt.getLong(iStatus).toInt()
                        }
                    } else null
                } finally {
                    stmt.close()
                }
            }
            // Loads the chat user whose id equals arg, or null when no row matches.
            13 -> {
                val stmt = (input as a_2).t0("SELECT * FROM chat_users WHERE id = ?")
                try {
                    if (arg == null) stmt.j(1) else stmt.G(1, arg)
                    val iId = b5_2.n(stmt, "id")
                    val iDisplayName = b5_2.n(stmt, "displayName")
                    val iAvatarMxcUrl = b5_2.n(stmt, "avatarMxcUrl")
                    return if (stmt.l0()) {
                        ChatUser().apply {
                            id = if (stmt.isNull(iId)) null else stmt.Y(iId)
                            displayName = if (stmt.isNull(iDisplayName)) null else stmt.Y(iDisplayName)
                            avatarMxcUrl = if (stmt.isNull(iAvatarMxcUrl)) null else stmt.Y(iAvatarMxcUrl)
                        }
                    } else null
                } finally {
                    stmt.close()
                }
            }
            // Fetches only the avatar column of the user named by arg.
            14 -> {
                val stmt = (input as a_2).t0("SELECT avatarMxcUrl FROM chat_users WHERE id = ?")
                try {
                    if (arg == null) stmt.j(1) else stmt.G(1, arg)
                    // Returns null both when no user row exists and when the avatar column is
                    // NULL, so callers can't tell the two cases apart.
                    return if (stmt.l0() && !stmt.isNull(0)) stmt.Y(0) else null
                } finally {
                    stmt.close()
                }
            }
            // Deletes POI attachments whose guiId equals arg; every matching row is removed and
            // the result is null.
            15 -> {
                val stmt = (input as a_2).t0("DELETE FROM poi_attachments WHERE guiId = ?")
                try {
                    if (arg == null) stmt.j(1) else stmt.G(1, arg)
                    stmt.l0()
                } finally {
                    stmt.close()
                }
                return null
            }
            // Returns the sentTime of the newest AUDIO push message of the organization in arg, as
            // a Long, or null.
            16 -> {
                val orgId = arg
                val sql = "SELECT sentTime from push_messages where type = 'AUDIO' AND org = ? ORDER BY sentTime DESC LIMIT 1"
                val stmt = (input as a_2).t0(sql)
                try {
                    // Unlike the other modes, arg is bound here with the non-null call only,
                    // without a null branch.
                    stmt.G(1, orgId)
                    if (stmt.l0()) {
                        // The NULL check comes first, so a NULL sentTime returns null instead of a
                        // number.
                        if (!stmt.isNull(0)) return stmt.getLong(0)
                    }
                    // Reached when there is no matching row or the newest row has a NULL sentTime.
                    return null
                } finally {
                    stmt.close()
                }
            }
            // Finds a subscriber position through the organization named in arg. The innermost
            // query turns the name into an organization id, the next picks a subscriberId for it,
            // and the outer query keeps coordinates only when both are non-NULL and not both zero.
            17 -> {
                val stmt = (input as a_2).t0(
                    "SELECT latitude, longitude FROM subscribers " +
                        "WHERE id = (SELECT subscriberId FROM subscriber_organization WHERE organizationId = (SELECT id FROM organizations WHERE name = ?)) " +
                        "AND latitude IS NOT NULL AND longitude IS NOT NULL AND (latitude != 0.0 OR longitude != 0.0) " +
                        "ORDER BY id DESC LIMIT 1",
                )
                try {
                    if (arg == null) stmt.j(1) else stmt.G(1, arg)
                    // Column 0 is latitude and 1 is longitude, as the SELECT lists them. A
                    // subscriber at (0.0, 5.0) is returned, because the filter excludes only the
                    // exact pair (0.0, 0.0).
                    return if (stmt.l0()) LatLng(stmt.getDouble(0), stmt.getDouble(1)) else null
                } finally {
                    stmt.close()
                }
            }
            // Picks between the input string and arg without any database work.
            18 -> {
                // Here the input must be a String; any other type, or a null input, makes this
                // cast throw.
                val primary = input as String
                // When the input has text, the longer of the two strings wins: for input "ab" and
                // arg "abcd", 2 < 4 returns "abcd".
                return if (StringUtils.hasText(primary)) {
                    // With equal lengths the input string is returned, since the comparison is
                    // strict.
                    if (primary.length < arg!!.length) arg else primary
                } else {
                    // When the input has no text, both values go to ExceptionUtils.combine, with
                    // arg passed first.
                    ExceptionUtils.combine(arg, primary)
                }
            }
            else -> {
                // Fallback for every other mode: the input must be a Pair, and a null input or any
                // other type throws here.
                val pair = input as Pair<*, *>
                // Compares the pair's first member to arg with equals and ignores the second, so
                // Pair("x", 1) with arg "x" gives true, and a null first member matches a null
                // arg.
                return pair.first == arg
            }
        }
    }
}
