/*
 * Runs one of a fixed set of database reads and deletes, or a small match or list transform,
 * chosen by the queryId given at construction and applied to the single argument passed to invoke.
 * For selectors 0 to 23 the argument is cast to q2.a_2 and t0 is called with a fixed SQL string.
 * The object t0 returns is closed in a finally block whether or not reading succeeds. Delete cases
 * call l0 once and return null, single-row cases read only when the first l0 call returns true and
 * otherwise return null, and list cases call l0 in a loop and add one model per true result.
 * Selectors 24 to 28 take a MatchResult or a List, and any other selector takes a coroutine
 * context element.
 */
package app.cache.schema

import com.google.android.gms.internal.measurement.b5_2
import com.google.android.gms.maps.model.LatLng
import com.zalsator.meltavan.data.models.Detector
import com.zalsator.meltavan.data.models.LiveStream
import com.zalsator.meltavan.data.models.PoiAttributeType
import com.zalsator.meltavan.data.models.PoiUpload
import com.zalsator.meltavan.data.models.PriorityMessage
import com.zalsator.meltavan.data.models.PushMessage
import com.zalsator.meltavan.ui.dashboard.DetectorItem
import app.messaging.Recipient
import app.dispatch2.DateHeaderGrouper
import app.dispatch2.EmptyListItem
import kotlin.coroutines.CoroutineContext
import kotlin.text.MatchResult

/**
 * Implements (Any?) -> Any?, so one instance can be passed wherever a plain one-argument function
 * is expected; the argument type it needs depends only on queryId, and a mismatched argument fails
 * at that case's cast with ClassCastException.
 */
class CacheQueryFunction(@JvmField val queryId: Int) : (Any?) -> Any? {

    /**
     * The queryId is fixed per instance, so each call takes the same branch, and the result type
     * varies by branch: null for deletes, a model or null for single-row reads, an ArrayList for
     * list reads, and a Boolean for 26 and 27.
     */
    override fun invoke(p: Any?): Any? {
        return when (this.queryId) {
            // Clears chat_users. The value of l0 is ignored and the block always yields null, so a
            // caller cannot tell how many rows were removed.
            0 ->
                run {
                    val connection = p as q2.a_2
                    val _final = connection.t0("DELETE FROM chat_users")
                    try {
                        _final.l0()
                    }
                    finally {
                        // Closing in finally releases the object from t0 even when l0 throws;
                        // every SQL case below repeats this pattern.
                        _final.close()
                    }
                    null
                }
            1 ->
                run {
                    val connection = p as q2.a_2
                    // Picks one detector by highest lastListenedTo, then online rows before
                    // offline, then highest id. With rows (id 3, lastListenedTo 50, offline) and
                    // (id 7, 50, online), id 7 wins. Under DESC, SQLite sorts NULL lastListenedTo
                    // after every non-null value. The two subqueries are not tied to the chosen
                    // row, so they carry table-wide counts.
                    val _final = connection.t0("SELECT id, detectors.nickname AS nickname, detectors.publicName AS publicName, detectors.detector AS detector, detectors.streamId AS streamId, detectors.lastUpdated AS lastUpdated, detectors.isOnline AS isOnline, detectors.listeners AS listeners, detectors.feedUrl AS feedUrl, detectors.lastListenedTo AS lastListenedTo, (SELECT COUNT(*) FROM detectors) AS totalStreams, (SELECT COUNT(*) FROM detectors WHERE isOnline = 1) as totalOnlineStreams FROM detectors ORDER BY lastListenedTo DESC, isOnline DESC, id DESC LIMIT 1")
                    try {
                        val result: DetectorItem?
                        if (_final.l0()) {
                            result = DetectorItem()
                            // Reads are positional and follow the SELECT list: index 0 is id, 9 is
                            // lastListenedTo, and 10 and 11 are the two counts. Reordering the SQL
                            // columns means renumbering every read below.
                            result.id = _final.getLong(0).toInt()
                            result.nickname = if (_final.isNull(1)) null else _final.Y(1)
                            result.publicName = if (_final.isNull(2)) null else _final.Y(2)
                            result.detector = if (_final.isNull(3)) null else _final.Y(3)
                            result.streamId = _final.getLong(4).toInt()
                            result.lastUpdated = _final.getLong(5)
                            // The integer column becomes a Boolean through != 0, so any nonzero
                            // stored value reads as true, not only 1.
                            result.isOnline = _final.getLong(6).toInt() != 0
                            result.listeners = _final.getLong(7).toInt()
                            result.feedUrl = if (_final.isNull(8)) null else _final.Y(8)
                            // Only nickname, publicName, detector, feedUrl and lastListenedTo are
                            // checked with isNull; the other columns are read with getLong
                            // directly.
                            result.lastListenedTo = if (_final.isNull(9)) null else _final.getLong(9)
                            // totalStreams is stored in totalCount and totalOnlineStreams in
                            // unreadCount.
                            result.totalCount = _final.getLong(10).toInt()
                            result.unreadCount = _final.getLong(11).toInt()
                        }
                        else
                            result = null
                        // An empty detectors table yields null instead of an item carrying zero
                        // counts.
                        result
                    }
                    finally {
                        _final.close()
                    }
                }
            2 ->
                run {
                    val connection = p as q2.a_2
                    // Uses the same column layout as case 1 without the counts, but keeps only
                    // rows whose isOnline equals exactly 1. It returns the most recently
                    // listened-to of those, with higher id breaking ties, or null when no row
                    // matches.
                    val _final = connection.t0("SELECT id, detectors.nickname AS nickname, detectors.publicName AS publicName, detectors.detector AS detector, detectors.streamId AS streamId, detectors.lastUpdated AS lastUpdated, detectors.isOnline AS isOnline, detectors.listeners AS listeners, detectors.feedUrl AS feedUrl, detectors.lastListenedTo AS lastListenedTo FROM detectors WHERE isOnline = 1 ORDER BY lastListenedTo DESC, id DESC LIMIT 1")
                    try {
                        val result: Detector?
                        if (_final.l0()) {
                            result = Detector()
                            result.id = _final.getLong(0).toInt()
                            result.nickname = if (_final.isNull(1)) null else _final.Y(1)
                            result.publicName = if (_final.isNull(2)) null else _final.Y(2)
                            result.detector = if (_final.isNull(3)) null else _final.Y(3)
                            result.streamId = _final.getLong(4).toInt()
                            result.lastUpdated = _final.getLong(5)
                            result.isOnline = _final.getLong(6).toInt() != 0
                            result.listeners = _final.getLong(7).toInt()
                            result.feedUrl = if (_final.isNull(8)) null else _final.Y(8)
                            result.lastListenedTo = if (_final.isNull(9)) null else _final.getLong(9)
                        }
                        else
                            result = null
                        result
                    }
                    finally {
                        _final.close()
                    }
                }
            3 ->
                run {
                    val connection = p as q2.a_2
                    // Sorted by publicName ascending, and in SQLite NULL names sort first.
                    val _final = connection.t0("SELECT * FROM detectors ORDER BY publicName ASC")
                    try {
                        // SELECT * has no fixed column order, so positions are looked up by name
                        // through b5_2.n once before the loop and reused for every row.
                        val _columnIndexOfId = b5_2.n(_final, "id")
                        val _columnIndexOfNickname = b5_2.n(_final, "nickname")
                        val _columnIndexOfPublicName = b5_2.n(_final, "publicName")
                        val _columnIndexOfDetector = b5_2.n(_final, "detector")
                        val _columnIndexOfStreamId = b5_2.n(_final, "streamId")
                        val _columnIndexOfLastUpdated = b5_2.n(_final, "lastUpdated")
                        val _columnIndexOfIsOnline = b5_2.n(_final, "isOnline")
                        val _columnIndexOfListeners = b5_2.n(_final, "listeners")
                        val _columnIndexOfFeedUrl = b5_2.n(_final, "feedUrl")
                        val _columnIndexOfLastListenedTo = b5_2.n(_final, "lastListenedTo")
                        val _result = ArrayList<Detector>()
                        // The loop stops at the first l0 call that returns false; an empty table
                        // yields an empty ArrayList, never null.
                        while (_final.l0()) {
                            val _item: Detector
                            // The list is typed as Detector, but each element is built as a
                            // LiveStream, so callers receive LiveStream instances.
                            _item = LiveStream()
                            _item.id = _final.getLong(_columnIndexOfId).toInt()
                            _item.nickname = if (_final.isNull(_columnIndexOfNickname)) null else _final.Y(_columnIndexOfNickname)
                            _item.publicName = if (_final.isNull(_columnIndexOfPublicName)) null else _final.Y(_columnIndexOfPublicName)
                            _item.detector = if (_final.isNull(_columnIndexOfDetector)) null else _final.Y(_columnIndexOfDetector)
                            _item.streamId = _final.getLong(_columnIndexOfStreamId).toInt()
                            _item.lastUpdated = _final.getLong(_columnIndexOfLastUpdated)
                            _item.isOnline = _final.getLong(_columnIndexOfIsOnline).toInt() != 0
                            _item.listeners = _final.getLong(_columnIndexOfListeners).toInt()
                            _item.feedUrl = if (_final.isNull(_columnIndexOfFeedUrl)) null else _final.Y(_columnIndexOfFeedUrl)
                            _item.lastListenedTo = if (_final.isNull(_columnIndexOfLastListenedTo)) null else _final.getLong(_columnIndexOfLastListenedTo)
                            _result.add(_item)
                        }
                        _result
                    }
                    finally {
                        _final.close()
                    }
                }
            4 ->
                run {
                    val connection = p as q2.a_2
                    val _final = connection.t0("DELETE FROM detectors")
                    try {
                        _final.l0()
                    }
                    finally {
                        _final.close()
                    }
                    null
                }
            5 ->
                run {
                    val connection = p as q2.a_2
                    // Removes every organizations row with no filter, and like the other delete
                    // cases it yields null.
                    val _final = connection.t0("DELETE FROM organizations")
                    try {
                        _final.l0()
                    }
                    finally {
                        _final.close()
                    }
                    null
                }
            6 ->
                run {
                    val connection = p as q2.a_2
                    // poi_attachments and poi_attribute_types are cleared by separate selectors 6
                    // and 7, so clearing both takes two invocations.
                    val _final = connection.t0("DELETE FROM poi_attachments")
                    try {
                        _final.l0()
                    }
                    finally {
                        _final.close()
                    }
                    null
                }
            7 ->
                run {
                    val connection = p as q2.a_2
                    val _final = connection.t0("DELETE FROM poi_attribute_types")
                    try {
                        _final.l0()
                    }
                    finally {
                        _final.close()
                    }
                    null
                }
            8 ->
                run {
                    val connection = p as q2.a_2
                    // No ORDER BY here, so the list follows whatever row order the database
                    // yields.
                    val _final = connection.t0("SELECT * FROM poi_attribute_types")
                    try {
                        val _columnIndexOfId = b5_2.n(_final, "id")
                        val _columnIndexOfTypeId = b5_2.n(_final, "typeId")
                        val _columnIndexOfName = b5_2.n(_final, "name")
                        val _result = ArrayList<PoiAttributeType>()
                        while (_final.l0()) {
                            val _item: PoiAttributeType
                            _item = PoiAttributeType()
                            _item.id = _final.getLong(_columnIndexOfId).toInt()
                            _item.typeId = _final.getLong(_columnIndexOfTypeId).toInt()
                            // Only name may come back as null; id and typeId are read without a
                            // null check.
                            _item.name = if (_final.isNull(_columnIndexOfName)) null else _final.Y(_columnIndexOfName)
                            _result.add(_item)
                        }
                        _result
                    }
                    finally {
                        _final.close()
                    }
                }
            9 ->
                run {
                    val connection = p as q2.a_2
                    val _final = connection.t0("DELETE FROM poi_categories")
                    try {
                        _final.l0()
                    }
                    finally {
                        _final.close()
                    }
                    null
                }
            10 ->
                run {
                    val connection = p as q2.a_2
                    val _final = connection.t0("DELETE FROM pois")
                    try {
                        _final.l0()
                    }
                    finally {
                        _final.close()
                    }
                    null
                }
            11 ->
                run {
                    val connection = p as q2.a_2
                    // DISTINCT collapses repeated typeId values, and NULL typeIds collapse into a
                    // single null entry, which is why the list holds Int?.
                    val _final = connection.t0("SELECT DISTINCT typeId FROM pois")
                    try {
                        val _result = ArrayList<Int?>()
                        while (_final.l0()) {
                            val _item: Int?
                            _item = if (_final.isNull(0)) null else _final.getLong(0).toInt()
                            _result.add(_item)
                        }
                        _result
                    }
                    finally {
                        _final.close()
                    }
                }
            12 ->
                run {
                    val connection = p as q2.a_2
                    val _final = connection.t0("DELETE FROM poi_types")
                    try {
                        _final.l0()
                    }
                    finally {
                        _final.close()
                    }
                    null
                }
            13 ->
                run {
                    val connection = p as q2.a_2
                    // COUNT(*) without GROUP BY yields exactly one row, so an empty poi_uploads
                    // table gives 0 rather than null.
                    val _final = connection.t0("SELECT COUNT(*) FROM poi_uploads")
                    try {
                        val result: Int?
                        if (_final.l0()) {
                            result = if (_final.isNull(0)) null else _final.getLong(0).toInt()
                        }
                        else
                            result = null
                        result
                    }
                    finally {
                        _final.close()
                    }
                }
            14 ->
                run {
                    val connection = p as q2.a_2
                    // Oldest uploads come first by dateAdded, so a caller walking the list handles
                    // them in the order they were added.
                    val _final = connection.t0("SELECT * FROM poi_uploads ORDER BY dateAdded")
                    try {
                        val _columnIndexOfId = b5_2.n(_final, "id")
                        val _columnIndexOfData = b5_2.n(_final, "data")
                        val _columnIndexOfType = b5_2.n(_final, "type")
                        val _columnIndexOfHttpCode = b5_2.n(_final, "httpCode")
                        val _columnIndexOfDateAdded = b5_2.n(_final, "dateAdded")
                        val _columnIndexOfLastAttempted = b5_2.n(_final, "lastAttempted")
                        val _result = ArrayList<PoiUpload>()
                        while (_final.l0()) {
                            val _item: PoiUpload
                            _item = PoiUpload()
                            _item.id = _final.getLong(_columnIndexOfId).toInt()
                            _item.data = if (_final.isNull(_columnIndexOfData)) null else _final.Y(_columnIndexOfData)
                            _item.type = _final.getLong(_columnIndexOfType).toInt()
                            // httpCode and lastAttempted are nullable and stay null when their
                            // columns are NULL, while type and dateAdded are read without a check.
                            _item.httpCode = if (_final.isNull(_columnIndexOfHttpCode)) null else _final.getLong(_columnIndexOfHttpCode).toInt()
                            _item.dateAdded = _final.getLong(_columnIndexOfDateAdded)
                            _item.lastAttempted = if (_final.isNull(_columnIndexOfLastAttempted)) null else _final.getLong(_columnIndexOfLastAttempted)
                            _result.add(_item)
                        }
                        _result
                    }
                    finally {
                        _final.close()
                    }
                }
            15 ->
                run {
                    val connection = p as q2.a_2
                    // Returns at most two undismissed messages, newest time first with higher id
                    // as the tiebreaker. With undismissed rows at times 5, 9 and 9 and ids 1, 2
                    // and 3, the list holds ids 3 and then 2.
                    val _final = connection.t0("SELECT * from priority_messages WHERE isDismissed = 0 ORDER BY time DESC, id DESC LIMIT 2")
                    try {
                        val _columnIndexOfId = b5_2.n(_final, "id")
                        val _columnIndexOfText = b5_2.n(_final, "text")
                        val _columnIndexOfUrl = b5_2.n(_final, "url")
                        val _columnIndexOfSenderFirstName = b5_2.n(_final, "senderFirstName")
                        val _columnIndexOfTime = b5_2.n(_final, "time")
                        val _columnIndexOfIsRead = b5_2.n(_final, "isRead")
                        val _columnIndexOfIsDismissed = b5_2.n(_final, "isDismissed")
                        val _columnIndexOfType = b5_2.n(_final, "type")
                        val _columnIndexOfSenderLastName = b5_2.n(_final, "senderLastName")
                        val _result = ArrayList<PriorityMessage>()
                        while (_final.l0()) {
                            val _item: PriorityMessage
                            _item = PriorityMessage()
                            _item.id = _final.getLong(_columnIndexOfId).toInt()
                            _item.text = if (_final.isNull(_columnIndexOfText)) null else _final.Y(_columnIndexOfText)
                            _item.url = if (_final.isNull(_columnIndexOfUrl)) null else _final.Y(_columnIndexOfUrl)
                            _item.senderFirstName = if (_final.isNull(_columnIndexOfSenderFirstName)) null else _final.Y(_columnIndexOfSenderFirstName)
                            _item.time = _final.getLong(_columnIndexOfTime)
                            _item.isRead = _final.getLong(_columnIndexOfIsRead).toInt() != 0
                            // The WHERE clause keeps only rows with isDismissed = 0, so this field
                            // is always false for items from this query.
                            _item.isDismissed = _final.getLong(_columnIndexOfIsDismissed).toInt() != 0
                            _item.type = _final.getLong(_columnIndexOfType).toInt()
                            _item.senderLastName = if (_final.isNull(_columnIndexOfSenderLastName)) null else _final.Y(_columnIndexOfSenderLastName)
                            _result.add(_item)
                        }
                        _result
                    }
                    finally {
                        _final.close()
                    }
                }
            16 ->
                run {
                    val connection = p as q2.a_2
                    // Distinctness is over the name pair. The same first name with two different
                    // last names gives two entries, and NULL parts stay null in Recipient.
                    val _final = connection.t0("SELECT DISTINCT senderFirstName, senderLastName FROM priority_messages")
                    try {
                        val _result = ArrayList<Recipient>()
                        while (_final.l0()) {
                            val _item: Recipient
                            // Columns are read by position 0 and 1 because the query selects
                            // exactly those two.
                            _item = Recipient(if (_final.isNull(0)) null else _final.Y(0), if (_final.isNull(1)) null else _final.Y(1))
                            _result.add(_item)
                        }
                        _result
                    }
                    finally {
                        _final.close()
                    }
                }
            17 ->
                run {
                    val connection = p as q2.a_2
                    val _final = connection.t0("DELETE FROM priority_messages")
                    try {
                        _final.l0()
                    }
                    finally {
                        _final.close()
                    }
                    null
                }
            18 ->
                run {
                    val connection = p as q2.a_2
                    // Keeps only the ten highest ids in push_messages. With ids 1 to 15 present,
                    // ids 1 to 5 are deleted, and fewer than eleven rows means nothing is removed.
                    val _final = connection.t0("DELETE FROM push_messages WHERE id NOT IN (SELECT id from push_messages ORDER BY id DESC LIMIT 10)")
                    try {
                        _final.l0()
                    }
                    finally {
                        _final.close()
                    }
                    null
                }
            19 ->
                run {
                    val connection = p as q2.a_2
                    // Reads the newest ten by id, which is the same set that case 18 retains.
                    val _final = connection.t0("SELECT * from push_messages ORDER BY id DESC LIMIT 10")
                    try {
                        val _columnIndexOfId = b5_2.n(_final, "id")
                        val _columnIndexOfType = b5_2.n(_final, "type")
                        val _columnIndexOfSentTime = b5_2.n(_final, "sentTime")
                        val _columnIndexOfReceiveTime = b5_2.n(_final, "receiveTime")
                        val _columnIndexOfMessage = b5_2.n(_final, "message")
                        val _columnIndexOfOrg = b5_2.n(_final, "org")
                        val _result = ArrayList<PushMessage>()
                        while (_final.l0()) {
                            val _item: PushMessage
                            _item = PushMessage()
                            _item.id = _final.getLong(_columnIndexOfId).toInt()
                            _item.type = if (_final.isNull(_columnIndexOfType)) null else _final.Y(_columnIndexOfType)
                            // sentTime and receiveTime are read without a null check, while type,
                            // message and org may be null.
                            _item.sentTime = _final.getLong(_columnIndexOfSentTime)
                            _item.receiveTime = _final.getLong(_columnIndexOfReceiveTime)
                            _item.message = if (_final.isNull(_columnIndexOfMessage)) null else _final.Y(_columnIndexOfMessage)
                            _item.org = if (_final.isNull(_columnIndexOfOrg)) null else _final.Y(_columnIndexOfOrg)
                            _result.add(_item)
                        }
                        _result
                    }
                    finally {
                        _final.close()
                    }
                }
            20 ->
                run {
                    val connection = p as q2.a_2
                    val _final = connection.t0("DELETE FROM subaccount_features")
                    try {
                        _final.l0()
                    }
                    finally {
                        _final.close()
                    }
                    null
                }
            21 ->
                run {
                    val connection = p as q2.a_2
                    // Returns the newest subscriber position by id whose coordinates are both set
                    // and both differ from 0.0. A row at latitude 0.0 with a nonzero longitude is
                    // skipped too. If no row qualifies, the result is null.
                    val _final = connection.t0("SELECT latitude, longitude FROM subscribers WHERE latitude IS NOT NULL AND longitude IS NOT NULL AND (latitude != 0.0 AND longitude != 0.0) ORDER BY id DESC LIMIT 1")
                    try {
                        val result: LatLng?
                        if (_final.l0()) {
                            // Column 0 is latitude and column 1 is longitude, matching the LatLng
                            // constructor order.
                            result = LatLng(_final.getDouble(0), _final.getDouble(1))
                        }
                        else
                            result = null
                        result
                    }
                    finally {
                        _final.close()
                    }
                }
            22 ->
                run {
                    val connection = p as q2.a_2
                    val _final = connection.t0("DELETE FROM subscribers")
                    try {
                        _final.l0()
                    }
                    finally {
                        _final.close()
                    }
                    null
                }
            23 ->
                run {
                    val connection = p as q2.a_2
                    val _final = connection.t0("DELETE FROM subscriber_organization")
                    try {
                        _final.l0()
                    }
                    finally {
                        _final.close()
                    }
                    null
                }
            24 ->
                run {
                    // The argument must be a regex MatchResult, and its matched text is the key
                    // for the lookup below.
                    val mr = p as MatchResult
                    val value = mr.value
                    // This check runs before the lookup, so an unset qc.EmojiManager.c throws even for text
                    // that would not match.
                    if (qc.EmojiManager.c == null) {
                        throw IllegalStateException("Please install an EmojiProvider through the EmojiManager.install() method first.")
                    }
                    // Matched text with no entry in qc.EmojiManager.a produces null rather than an error.
                    val emojiLookup = qc.EmojiManager.a[value] as rc.a_2?
                    if (emojiLookup != null)
                        // The found entry and the match's index range are passed together to
                        // qc.e_2, and that call's value is the result.
                        qc.e_2(emojiLookup, mr.range)
                    else
                        null
                }
            25 ->
                run {
                    val mr = p as MatchResult
                    // Returns only the IntRange of the match, for example 4..6 for a
                    // three-character match starting at index 4.
                    mr.range
                }
            26 ->
                java.lang.Boolean.valueOf(i3.s_2.o(p as List<*>))
            27 ->
                !(p as List<*>).isEmpty()
            28 ->
                run {
                    val itemsList = p as List<*>
                    val grouper = DateHeaderGrouper()
                    // Items are added only when i3.s_2.o returns true for the list; otherwise the
                    // items of a fresh DateHeaderGrouper with nothing added are returned.
                    if (i3.s_2.o(itemsList)) {
                        // The EmptyListItem is added before groupByDate is called with the list.
                        grouper.addItem(EmptyListItem())
                        grouper.groupByDate(itemsList)
                    }
                    grouper.items
                }
            else ->
                run {
                    // Every queryId outside 0 to 28 lands here. The result is the element only
                    // when it is a ThreadContextElement, otherwise null, and a non-Element argument throws.
                    val element = p as CoroutineContext.Element
                    if (element is kotlinx.coroutines.ThreadContextElement<*>) element else null
                }
        }
    }
}
