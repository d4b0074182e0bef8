/*
 * Packs many small operations into one Function1 whose branch is picked by an integer kind, with
 * target holding the object that branch works on. Several branches read from Room: they prepare a
 * SELECT on the passed SQLiteConnection, step through the rows once to collect relation keys,
 * reset the statement, let a loader fill the related rows, then step again to build the result
 * objects. Two branches build a raw query with toRawQuery, whose binder is itself a kind-8
 * instance, and pass it to Room's invalidation tracker to get live data. The remaining branches
 * are small adapters: completing a task, calling a Callable or Function0, storing a database on a
 * holder, or formatting collection and map elements as text. Every branch except 17 casts target
 * or value with as, so a kind that does not match the target's type throws ClassCastException.
 */
package androidx.lifecycle

import com.google.android.gms.tasks.TaskCompletionSource as PendingResult
import app.async.ResultCallback
import callbacks.EntryCallback
import app.collections.KeyedMap as ArrayBackedMap
import app.collections.LongKeyedArray as LongMap
import com.google.android.gms.internal.measurement.b5_2
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zalsator.meltavan.data.database.CacheDatabase_Impl
import com.zalsator.meltavan.data.models.Address
import com.zalsator.meltavan.data.models.ChatRoom
import com.zalsator.meltavan.data.models.ChatRoomSpace
import com.zalsator.meltavan.data.models.ChatRoomSpaceDetails
import com.zalsator.meltavan.data.models.Poi
import com.zalsator.meltavan.data.models.PoiAttachment
import com.zalsator.meltavan.data.models.PoiCategory
import com.zalsator.meltavan.data.models.PoiCategoryWithTypes
import com.zalsator.meltavan.data.models.PoiDetails
import com.zalsator.meltavan.data.models.PoiType
import app.cache.schema.CrossProcessLock
import app.cache.schema.PoiCategoryDao
import app.cache.schema.DetectorFtsDao
import app.chat.sync.PoiAttachmentRepository
import app.cache.schema.PoiLoader
import app.cache.schema.PoiQueryMapper
import app.alerts.MapUtils
import app.messaging.UnreadRecipientChecker as DefaultMessagesFilter
import app.messaging.MessageFilter
import androidx.navigation.NavBackStackEntry as BackStackEntry
import androidx.navigation.fragment.FragmentNavigator as EntryNavigator
import androidx.datastore.preferences.core.MutablePreferences as MutablePrefs
import androidx.datastore.preferences.core.Preferences
import app.messaging.PriorityMessageRepository
import androidx.room.DatabaseConfiguration as DatabaseConfig
import androidx.room.RoomDatabase as BaseDatabase
import androidx.room.RoomDatabases
import androidx.room.RoomSQLiteQuery
import room.ConnectionHolder
import room.StatementWrapper
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase as SupportDatabase
import stats.DailyUsageTracker
import app.collections.CollectionUtils
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

/**
 * Function object whose behaviour is selected by [kind]; [target] is the object the chosen branch works on.
 */
class d1_2(
    val target: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * The callback argument is not stored: the instance keeps only the pending result as target,
     * with kind 1, so invoking it completes that result with null.
     */
    constructor(result: PendingResult<Any?>, callback: ResultCallback) : this(result, 1)

    companion object {
        /**
         * The raw form of a bound query: its SQL in q and, in r, the binder that hands its
         * arguments to a statement.
         */
        @JvmStatic
        fun toRawQuery(query: RoomSQLiteQuery): io.sentry.internal.debugmeta.c_2 {
            // Builds the holder that pairs the final SQL text with the way its arguments are
            // bound.
            val rawQuery = io.sentry.internal.debugmeta.c_2()
            rawQuery.q = query.sql
            // The binder is a kind-8 instance over the same query, so running it with a statement
            // calls query.bindTo on that statement.
            rawQuery.r = d1_2(query, 8)
            return rawQuery
        }
    }

    /**
     * Loads every POI together with its type and attachments.
     */
    private fun queryPoiDetails(value: Any?): List<PoiDetails> {
        // The read runs in two passes over one statement. The first pass collects the type ids and
        // POI ids. The loaders then fill the related rows. The second pass builds the results, so
        // reset must come between the passes.
        val loader = target as PoiLoader
        val connection = value as SQLiteConnection
        val stmt = connection.prepare("SELECT * FROM pois")
        return try {
            // Each column index is looked up once before stepping and reused for every row in both
            // passes.
            val id = b5_2.n(stmt, "id")
            val displayId = b5_2.n(stmt, "displayId")
            val typeId = b5_2.n(stmt, "typeId")
            val lastUpdated = b5_2.n(stmt, "lastUpdated")
            val latitude = b5_2.n(stmt, "latitude")
            val longitude = b5_2.n(stmt, "longitude")
            val inService = b5_2.n(stmt, "inService")
            val name = b5_2.n(stmt, "name")
            val note = b5_2.n(stmt, "note")
            val ownerSubscriberId = b5_2.n(stmt, "ownerSubscriberId")
            val ownerSubaccountId = b5_2.n(stmt, "ownerSubaccountId")
            val displaySubscriberId = b5_2.n(stmt, "displaySubscriberId")
            val displaySubaccountId = b5_2.n(stmt, "displaySubaccountId")
            val attributes = b5_2.n(stmt, "attributes")
            val address1 = b5_2.n(stmt, "address1")
            val address2 = b5_2.n(stmt, "address2")
            val unit = b5_2.n(stmt, "unit")
            val city = b5_2.n(stmt, "city")
            val state = b5_2.n(stmt, "state")
            val country = b5_2.n(stmt, "country")
            val isEdited = b5_2.n(stmt, "isEdited")
            // Both maps are keyed by a long id; the value is passed first and the key second to
            // put.
            val typeIdToPoiType = LongMap()
            val poiIdToPoiAttachments = LongMap()
            while (stmt.step()) {
                val tmpKey: Long? = if (stmt.isNull(typeId)) null else stmt.getLong(typeId)
                if (tmpKey != null) {
                    // Each type id is registered with a null value, and loadPoiTypes receives
                    // these keys in the map; a type id that repeats only overwrites its own entry.
                    typeIdToPoiType.put(null, tmpKey)
                }
                val tmpKey_1: Long? = if (stmt.isNull(id)) null else stmt.getLong(id)
                if (tmpKey_1 != null) {
                    // The containsKey check keeps a single list per POI id, so a repeated id
                    // shares one list instead of replacing it.
                    if (!poiIdToPoiAttachments.containsKey(tmpKey_1)) {
                        poiIdToPoiAttachments.put(arrayListOf<PoiAttachment>(), tmpKey_1)
                    }
                }
            }
            // Rewinds the statement so the second loop sees the same rows again from the start.
            stmt.reset()
            loader.loadPoiTypes(connection, typeIdToPoiType)
            loader.loadPoiAttachments(connection, poiIdToPoiAttachments)
            val list = mutableListOf<PoiDetails>()
            while (stmt.step()) {
                // A POI is null only when every selected column is null; a single non-null column
                // is enough to build one.
                val poi: Poi? = if (stmt.isNull(id) && stmt.isNull(displayId) &&
                    stmt.isNull(typeId) && stmt.isNull(lastUpdated) &&
                    stmt.isNull(latitude) && stmt.isNull(longitude) &&
                    stmt.isNull(inService) && stmt.isNull(name) &&
                    stmt.isNull(note) && stmt.isNull(ownerSubscriberId) &&
                    stmt.isNull(ownerSubaccountId) && stmt.isNull(displaySubscriberId) &&
                    stmt.isNull(displaySubaccountId) && stmt.isNull(attributes) &&
                    stmt.isNull(address1) && stmt.isNull(address2) &&
                    stmt.isNull(unit) && stmt.isNull(city) &&
                    stmt.isNull(state) && stmt.isNull(country) &&
                    stmt.isNull(isEdited)
                ) {
                    null
                } else {
                    // The address is null only when all seven address columns are null.
                    val addressEntity: Address? = if (stmt.isNull(address1) && stmt.isNull(address2) &&
                        stmt.isNull(unit) && stmt.isNull(city) &&
                        stmt.isNull(state) && stmt.isNull(country) &&
                        stmt.isNull(isEdited)
                    ) {
                        null
                    } else {
                        val address = Address()
                        address.address1 = if (stmt.isNull(address1)) null else stmt.getText(address1)
                        address.address2 = if (stmt.isNull(address2)) null else stmt.getText(address2)
                        address.unit = if (stmt.isNull(unit)) null else stmt.getText(unit)
                        address.city = if (stmt.isNull(city)) null else stmt.getText(city)
                        address.state = if (stmt.isNull(state)) null else stmt.getText(state)
                        address.country = if (stmt.isNull(country)) null else stmt.getText(country)
                        // Boolean columns are stored as integers, so any non-zero value becomes
                        // true: 1 gives true and 0 gives false.
                        address.isEdited = if (stmt.isNull(isEdited)) null else stmt.getLong(isEdited).toInt() != 0
                        address
                    }
                    val poiEntity = Poi()
                    // id, typeId, latitude and longitude are read without null checks, unlike the
                    // nullable fields around them.
                    poiEntity.id = stmt.getLong(id)
                    poiEntity.displayId = if (stmt.isNull(displayId)) null else stmt.getLong(displayId)
                    poiEntity.typeId = stmt.getLong(typeId).toInt()
                    poiEntity.lastUpdated = if (stmt.isNull(lastUpdated)) null else stmt.getLong(lastUpdated)
                    poiEntity.latitude = stmt.getDouble(latitude)
                    poiEntity.longitude = stmt.getDouble(longitude)
                    poiEntity.inService = if (stmt.isNull(inService)) null else stmt.getLong(inService).toInt() != 0
                    poiEntity.name = if (stmt.isNull(name)) null else stmt.getText(name)
                    poiEntity.note = if (stmt.isNull(note)) null else stmt.getText(note)
                    poiEntity.ownerSubscriberId = if (stmt.isNull(ownerSubscriberId)) null else stmt.getLong(ownerSubscriberId).toInt()
                    poiEntity.ownerSubaccountId = if (stmt.isNull(ownerSubaccountId)) null else stmt.getLong(ownerSubaccountId).toInt()
                    poiEntity.displaySubscriberId = if (stmt.isNull(displaySubscriberId)) null else stmt.getLong(displaySubscriberId).toInt()
                    poiEntity.displaySubaccountId = if (stmt.isNull(displaySubaccountId)) null else stmt.getLong(displaySubaccountId).toInt()
                    poiEntity.attributes = if (stmt.isNull(attributes)) null else stmt.getText(attributes)
                    poiEntity.address = addressEntity
                    poiEntity
                }
                val tmpKey_2: Long? = if (stmt.isNull(typeId)) null else stmt.getLong(typeId)
                // The POI type is taken from the map that loadPoiTypes has filled; a row with a
                // null type id gets a null type.
                val typeIdToPoiType_1 = if (tmpKey_2 != null) typeIdToPoiType.get(tmpKey_2) as PoiType? else null
                val tmpKey_3: Long? = if (stmt.isNull(id)) null else stmt.getLong(id)
                // A row with a null id gets a new empty list, while a known id gets the shared
                // list that the loader filled.
                val _tmpAttachmentsCollection = if (tmpKey_3 != null) {
                    poiIdToPoiAttachments.get(tmpKey_3) as ArrayList<PoiAttachment>?
                } else {
                    arrayListOf()
                }
                val poiDetails = PoiDetails()
                poiDetails.poi = poi
                poiDetails.type = typeIdToPoiType_1
                poiDetails.attachments = _tmpAttachmentsCollection
                list.add(poiDetails)
            }
            list
        } finally {
            // The statement is closed even when a loader or a column read throws.
            stmt.close()
        }
    }

    /**
     * Dispatches on kind. Values 0 to 17 have their own branches, and every other value, including
     * negative ones, falls through to the map-entry formatter at the end.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (this.kind) {
            0 -> {
                (this.target as h0_2<Any?>).k(value)
                return Unit
            }
            1 -> {
                val pendingResult = this.target as PendingResult<Any?>
                // Completes the pending task with a null result; calling this twice would try to
                // complete the same task twice.
                pendingResult.setResult(null)
                return Unit
            }
            2 -> {
                val viewModel = this.target as PoiAttachmentRepository
                val coordinate = value as LatLng?
                return if (coordinate != null) {
                    val poiDao = viewModel.poiDao
                    // Builds a bounding box around the coordinate from the given distance
                    // argument, then reads its corners as the latitude and longitude ranges.
                    val mbr: LatLngBounds = MapUtils.boundsAround(coordinate, 25000.0)
                    val northeast = mbr.northeast
                    val lat1 = northeast.latitude
                    val long1 = northeast.longitude
                    val southwest = mbr.southwest
                    val lat0 = southwest.latitude
                    val long0 = southwest.longitude
                    // Bounds crossing the antimeridian need two longitude ranges
                    val sql = if (long0 <= long1) {
                        "SELECT * FROM pois WHERE latitude BETWEEN ? AND ? AND longitude BETWEEN ? AND ?"
                    } else {
                        "SELECT * FROM pois WHERE latitude BETWEEN ? AND ? AND (longitude BETWEEN ? AND 180 OR longitude BETWEEN -180 AND ?)"
                    }
                    // The arguments are in the same order as the placeholders in both SQL forms.
                    // For example, with a southwest longitude of 179.8 and a northeast longitude
                    // of -179.7, long0 > long1, so the query matches longitude 179.8..180 or
                    // -180..-179.7.
                    val args = arrayOf<Any?>(lat0, lat1, long0, long1)
                    val query = com.bumptech.glide.c_2.a(args.size, sql)
                    SimpleSQLiteQuery.bind(query, args)
                    // The query goes through toRawQuery so that the SQL and the binder travel
                    // together into PoiQueryMapper.
                    val rawQuery = toRawQuery(query)
                    val rawSql = rawQuery.q as String
                    (poiDao.database as CacheDatabase_Impl).invalidationTracker.createLiveData(
                        arrayOf("poi_types", "poi_attachments", "pois"),
                        true,
                        PoiQueryMapper(poiDao, rawSql, rawQuery, 1),
                    )
                } else {
                    // With no coordinate, the branch returns i0_2 wrapping an empty list instead
                    // of querying.
                    i0_2(ArrayList<Any?>())
                }
            }
            3 -> {
                val callable = this.target as Callable<*>
                // Returns whatever the callable returns and lets its exceptions pass through.
                return callable.call()
            }
            4 -> {
                val holder = this.target as ConnectionHolder
                // Stores the opened database on the holder; value must be a SupportDatabase.
                holder.database = value as SupportDatabase
                return Unit
            }
            5 -> {
                val database = this.target as BaseDatabase
                // Delegates creation of the open helper to RoomDatabases, with the configuration
                // passed as value.
                return RoomDatabases.createOpenHelper(database, value as DatabaseConfig)
            }
            6 -> {
                val function = this.target as Function0<Any?>
                return function.invoke()
            }
            7 -> {
                val delegate = this.target as d1_2
                // Wraps the raw statement in StatementWrapper and forwards it to another d1_2,
                // ignoring that call's return value.
                delegate.invoke(StatementWrapper(value as SQLiteStatement))
                return Unit
            }
            8 -> {
                // Binds the stored query arguments to the statement by their recorded types
                val query = this.target as RoomSQLiteQuery
                val statement = value as SQLiteStatement
                // The binding order and types come from the query itself; no arguments are
                // supplied here.
                query.bindTo(statement)
                return Unit
            }
            9 -> {
                // Acts as a one-shot gate on null: the first null value returns false and sets the
                // flag, and every later call returns true. For example, the inputs null, null, "x"
                // give false, true, true, and a non-null first value gives true without setting
                // the flag.
                val ref = this.target as Ref.BooleanRef
                return if (!ref.element && value == null) {
                    ref.element = true
                    false
                } else {
                    true
                }
            }
            10 -> {
                // Reads the parent chat rooms and each one's child spaces using the same two-pass
                // pattern as the POI reader, but keyed by text ids.
                val chatRoomDao = this.target as CrossProcessLock
                val _connection = value as SQLiteConnection
                val _stmt = _connection.prepare("SELECT * FROM chat_rooms WHERE isParent = 1")
                // use closes the statement when the block ends, including on the early return.
                _stmt.use { _stmt: SQLiteStatement ->
                    val _columnIndexOfId: Int = b5_2.n(_stmt, "id")
                    val _columnIndexOfName: Int = b5_2.n(_stmt, "name")
                    val _columnIndexOfAvatarMxcUrl: Int = b5_2.n(_stmt, "avatarMxcUrl")
                    val _columnIndexOfTopic: Int = b5_2.n(_stmt, "topic")
                    val _columnIndexOfBatchStart: Int = b5_2.n(_stmt, "batchStart")
                    val _columnIndexOfBatchEnd: Int = b5_2.n(_stmt, "batchEnd")
                    val _columnIndexOfLastReadEventId: Int = b5_2.n(_stmt, "lastReadEventId")
                    val _columnIndexOfLastReadTime: Int = b5_2.n(_stmt, "lastReadTime")
                    val _columnIndexOfIsParent: Int = b5_2.n(_stmt, "isParent")
                    // Maps each parent room id to the list that will receive its child spaces.
                    val _collectionChildren = ArrayBackedMap(0)
                    while (_stmt.step()) {
                        val _tmpKey: String? = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getText(_columnIndexOfId)
                        // Null ids are skipped and repeated ids keep their first list.
                        if (_tmpKey != null && !_collectionChildren.containsKey(_tmpKey)) {
                            _collectionChildren.put(_tmpKey, arrayListOf<ChatRoomSpace>())
                        }
                    }
                    // Rewinds for the second pass, after all parent ids have been collected.
                    _stmt.reset()
                    // The loader receives the map keyed by parent id, and the second pass reads
                    // the children from the same lists.
                    chatRoomDao.loadChatRoomSpaces(_connection, _collectionChildren)
                    val _result: MutableList<ChatRoomSpaceDetails> = mutableListOf()
                    while (_stmt.step()) {
                        // The parent room is null only when every selected column is null.
                        val _tmpParent: ChatRoom? = if (_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfName) && _stmt.isNull(_columnIndexOfAvatarMxcUrl) && _stmt.isNull(_columnIndexOfTopic) && _stmt.isNull(_columnIndexOfBatchStart) && _stmt.isNull(_columnIndexOfBatchEnd) && _stmt.isNull(_columnIndexOfLastReadEventId) && _stmt.isNull(_columnIndexOfLastReadTime) && _stmt.isNull(_columnIndexOfIsParent)) {
                            null
                        } else {
                            val roomEntity = ChatRoom()
                            roomEntity.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getText(_columnIndexOfId)
                            roomEntity.name = if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName)
                            roomEntity.avatarMxcUrl = if (_stmt.isNull(_columnIndexOfAvatarMxcUrl)) null else _stmt.getText(_columnIndexOfAvatarMxcUrl)
                            roomEntity.topic = if (_stmt.isNull(_columnIndexOfTopic)) null else _stmt.getText(_columnIndexOfTopic)
                            roomEntity.batchStart = if (_stmt.isNull(_columnIndexOfBatchStart)) null else _stmt.getText(_columnIndexOfBatchStart)
                            roomEntity.batchEnd = if (_stmt.isNull(_columnIndexOfBatchEnd)) null else _stmt.getText(_columnIndexOfBatchEnd)
                            roomEntity.lastReadEventId = if (_stmt.isNull(_columnIndexOfLastReadEventId)) null else _stmt.getText(_columnIndexOfLastReadEventId)
                            roomEntity.lastReadTime = if (_stmt.isNull(_columnIndexOfLastReadTime)) null else _stmt.getLong(_columnIndexOfLastReadTime)
                            // isParent is stored as an integer and becomes true for any non-zero
                            // value.
                            roomEntity.isParent = if (_stmt.isNull(_columnIndexOfIsParent)) null else _stmt.getLong(_columnIndexOfIsParent).toInt() != 0
                            roomEntity
                        }
                        val _tmpKey_1: String? = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getText(_columnIndexOfId)
                        // A row with a null id gets an empty children list, so each result item
                        // has a list instead of a null value.
                        val _tmpChildrenCollection: ArrayList<ChatRoomSpace>? = if (_tmpKey_1 != null) {
                            _collectionChildren.get(_tmpKey_1) as ArrayList<ChatRoomSpace>?
                        } else {
                            arrayListOf()
                        }
                        val _item: ChatRoomSpaceDetails = ChatRoomSpaceDetails()
                        _item.room = _tmpParent
                        _item.children = _tmpChildrenCollection
                        _result.add(_item)
                    }
                    // Returns from invoke directly from inside use, after the statement has been
                    // closed.
                    return _result
                }
            }
            11 -> {
                val poiCategoryDao = this.target as PoiCategoryDao
                val _connection_1 = value as SQLiteConnection
                // Categories come back ordered by sortOrder first and then by name, and the result
                // list keeps that order.
                val _stmt_1 = _connection_1.prepare("SELECT * FROM poi_categories ORDER BY sortOrder, name")
                _stmt_1.use { _stmt: SQLiteStatement ->
                    val _columnIndexOfId: Int = b5_2.n(_stmt, "id")
                    val _columnIndexOfName: Int = b5_2.n(_stmt, "name")
                    val _columnIndexOfSortOrder: Int = b5_2.n(_stmt, "sortOrder")
                    // Maps each category id to the list that loadTypes will fill with its POI
                    // types.
                    val _collectionTypes = LongMap()
                    while (_stmt.step()) {
                        val _tmpKey: Long? = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId)
                        if (_tmpKey != null) {
                            // The first list created for an id is kept; a repeated id does not
                            // replace it.
                            if (!_collectionTypes.containsKey(_tmpKey)) {
                                _collectionTypes.put(arrayListOf<PoiType>(), _tmpKey)
                            }
                        }
                    }
                    // The reset must come before loadTypes runs its own queries on the connection
                    // and before the second pass re-reads the rows.
                    _stmt.reset()
                    poiCategoryDao.loadTypes(_connection_1, _collectionTypes)
                    val _result: MutableList<PoiCategoryWithTypes> = mutableListOf()
                    while (_stmt.step()) {
                        // A category is null only when its id, name and sortOrder are all null.
                        val _tmpPoiCategory: PoiCategory? = if (_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfName) && _stmt.isNull(_columnIndexOfSortOrder)) {
                            null
                        } else {
                            // id and sortOrder are read without null checks and narrowed from long
                            // to int.
                            val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
                            val _tmpName: String? = if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName)
                            val _tmpSortOrder: Int = _stmt.getLong(_columnIndexOfSortOrder).toInt()
                            PoiCategory(_tmpId, _tmpName, _tmpSortOrder)
                        }
                        val _tmpKey_1: Long? = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId)
                        // A category with a null id gets a new empty list instead of a shared one.
                        val _tmpTypesCollection: ArrayList<PoiType>? = if (_tmpKey_1 != null) {
                            _collectionTypes.get(_tmpKey_1) as ArrayList<PoiType>?
                        } else {
                            arrayListOf()
                        }
                        val _item: PoiCategoryWithTypes = PoiCategoryWithTypes()
                        _item.poiCategory = _tmpPoiCategory
                        _item.types = _tmpTypesCollection
                        _result.add(_item)
                    }
                    return _result
                }
            }
            // Reads every POI with its type and attachments; see queryPoiDetails.
            12 -> return queryPoiDetails(value)
            13 -> {
                val groups = this.target as MatchGroupCollection
                // Returns the match group at the given index, or null when that group did not take
                // part in the match.
                return groups[value as Int]
            }
            14 -> {
                // Keeps only the entries that contain today's key and stores how many remain
                val tracker = this.target as DailyUsageTracker
                val preferences = value as MutablePrefs
                // The count entry holds a Long rather than a Set, so the loop below skips it.
                val countKey = DailyUsageTracker.COUNT_KEY
                var activeZones = 0L
                for (entry in (preferences.asMap() as Map<*, *>).entries) {
                    // Only entries whose value is a Set are treated as day sets; all others are
                    // left untouched.
                    if (entry.value is Set<*>) {
                        val currentlyActiveZone = entry.key as Preferences.Key<Any>
                        val zones = entry.value as Set<*>
                        // Today's key is computed again for each entry from the current time.
                        val nowTime = tracker.dayKey(System.currentTimeMillis())
                        if (zones.contains(nowTime)) {
                            // A matching entry is reduced to a set that holds only today's key,
                            // and it counts toward the total.
                            preferences.set(currentlyActiveZone, java.util.Set.of(nowTime))
                            activeZones += 1L
                            continue
                        }
                        // Any day set without today's key is removed. For example, three set
                        // entries of which two hold today's key leave two entries and a count of
                        // 2.
                        preferences.remove(currentlyActiveZone)
                    }
                }
                // When no entry remains, the count key is removed instead of being stored as zero.
                if (activeZones == 0L) {
                    preferences.remove(countKey)
                } else {
                    preferences.set(countKey, activeZones)
                }
                // The branch edits the preferences in place and returns null.
                return null
            }
            15 -> {
                // Builds a live query over the priority messages for the given filter. When the
                // filter cannot match anything, it returns i0_2 wrapping an empty list instead.
                val repository = this.target as PriorityMessageRepository
                val filter = value as MessageFilter
                // When neither anyType nor anyStatus is set, the query is skipped and the branch
                // falls through to the empty result.
                if (filter.anyType || filter.anyStatus) {
                    val senders = filter.recipients
                    // The query proceeds when at least one sender is selected or the sender list
                    // is null or empty.
                    val anySelected = CollectionUtils.isNotEmpty(senders) && senders.any { it.selected }
                    // A sender list with nothing selected matches no messages
                    if (anySelected || !CollectionUtils.isNotEmpty(filter.recipients)) {
                        val messageDao = repository.messageDao as DetectorFtsDao
                        val messages = DefaultMessagesFilter(filter)
                        // Key 2 selects the plain query for undismissed messages. It applies when
                        // c_2.u holds for the text, both any flags are set, hasUnreadRecipient is
                        // false and there are no time bounds. Any other filter takes key 1 and
                        // builds a full WHERE clause.
                        val key = if (com.bumptech.glide.c_2.u(filter.text) && filter.anyStatus &&
                            filter.anyType && !messages.hasUnreadRecipient() && filter.endMillis == null &&
                            filter.startMillis == null
                        ) 2 else 1
                        // The bind arguments are added in the same order as the placeholders are
                        // appended to the SQL: match text, sender names, end time, then start
                        // time.
                        val _sql = ArrayList<Any?>()
                        var _builderSql = "SELECT * FROM priority_messages"
                        if (key == 1) {
                            val searchText = filter.text
                            if (!com.bumptech.glide.c_2.u(searchText)) {
                                // The full-text table is joined only when there is search text,
                                // and rows are matched on its rowid.
                                _builderSql = "SELECT * FROM priority_messages JOIN fts_priority_messages ON priority_messages.id = fts_priority_messages.rowid"
                            }
                            // Every key-1 query starts from undismissed messages, and each later
                            // condition is joined using c_2.u(whereSql) to choose between " AND "
                            // and " WHERE ".
                            var whereSql = " WHERE isDismissed = 0"
                            if (!com.bumptech.glide.c_2.u(searchText)) {
                                whereSql = (if (!com.bumptech.glide.c_2.u(whereSql)) whereSql + " AND " else whereSql + " WHERE ") +
                                    "fts_priority_messages MATCH ?"
                                val ftsQuery = StringBuilder()
                                val text = filter.text
                                if (!com.bumptech.glide.c_2.u(text)) {
                                    // Splits the text on runs of whitespace and joins the tokens
                                    // that pass the c_2.u check with " OR ", adding a trailing *
                                    // to each token that lacks one. For example, the tokens fire
                                    // and alarm* give fire* OR alarm*.
                                    for (token in text.split(Regex("\\s+"))) {
                                        if (!com.bumptech.glide.c_2.u(token)) {
                                            if (ftsQuery.length > 0) {
                                                ftsQuery.append(" OR ")
                                            }
                                            if (token.endsWith("*")) {
                                                ftsQuery.append(token)
                                            } else {
                                                ftsQuery.append(token)
                                                ftsQuery.append('*')
                                            }
                                        }
                                    }
                                }
                                // The whole match expression is bound as a single argument to the
                                // MATCH placeholder.
                                _sql.add(ftsQuery.toString())
                            }
                            if (messages.hasUnreadRecipient()) {
                                val builder = StringBuilder(
                                    if (!com.bumptech.glide.c_2.u(whereSql)) whereSql + " AND " else whereSql + " WHERE "
                                )
                                val senderSql = StringBuilder()
                                val senderList = filter.recipients
                                // The number of placeholder pairs equals the number of selected
                                // senders.
                                var knownSendersCount = 0
                                if (senderList != null) {
                                    for (item in senderList) {
                                        if (item.selected) {
                                            knownSendersCount++
                                        }
                                    }
                                }
                                // A single sender gives one unbracketed pair. Two senders give
                                // ((first = ? AND last = ?) OR (first = ? AND last = ?)), with
                                // each pair in its own parentheses and an outer pair around them
                                // all.
                                if (knownSendersCount == 1) {
                                    senderSql.append("priority_messages.senderFirstName = ? AND priority_messages.senderLastName = ?")
                                } else {
                                    for (index in 0 until knownSendersCount) {
                                        if (senderSql.length > 0) {
                                            senderSql.append(" OR ")
                                        } else {
                                            senderSql.append('(')
                                        }
                                        senderSql.append('(')
                                        senderSql.append("priority_messages")
                                        senderSql.append(".senderFirstName = ? AND ")
                                        senderSql.append("priority_messages")
                                        senderSql.append(".senderLastName = ?")
                                        senderSql.append(')')
                                    }
                                    senderSql.append(')')
                                }
                                whereSql = builder.append(senderSql.toString()).toString()
                                // For each selected sender, the first name is added and then the
                                // last name, in list order, so the arguments line up with the
                                // placeholder pairs built above.
                                val senderArgs = ArrayList<Any?>()
                                val selectedSenders = filter.recipients
                                if (CollectionUtils.isNotEmpty(selectedSenders)) {
                                    for (item in selectedSenders) {
                                        val selected = item.selected
                                        val recipient = item.recipient
                                        if (selected) {
                                            senderArgs.add(recipient.firstName)
                                            senderArgs.add(recipient.lastName)
                                        }
                                    }
                                }
                                _sql.addAll(senderArgs)
                            }
                            // The end bound is added before the start bound to match the order of
                            // the ? placeholders in the SQL.
                            val before = filter.endMillis
                            if (before != null) {
                                whereSql = (if (!com.bumptech.glide.c_2.u(whereSql)) whereSql + " AND " else whereSql + " WHERE ") +
                                    "time <= ?"
                                // The before bound is inclusive and is shifted by
                                // DefaultMessagesFilter.MAX_DAY_SECONDS before it is bound.
                                _sql.add(before + DefaultMessagesFilter.MAX_DAY_SECONDS)
                            }
                            val since = filter.startMillis
                            if (since != null) {
                                whereSql = (if (!com.bumptech.glide.c_2.u(whereSql)) whereSql + " AND " else whereSql + " WHERE ") +
                                    "time >= ?"
                                _sql.add(since)
                            }
                            // When anyStatus is clear, rows of type 1 are excluded; when anyType
                            // is clear, rows of type 2 are excluded. Both can apply together.
                            if (!filter.anyType || !filter.anyStatus) {
                                if (!filter.anyStatus) {
                                    whereSql = (if (!com.bumptech.glide.c_2.u(whereSql)) whereSql + " AND " else whereSql + " WHERE ") +
                                        "type != 1"
                                }
                                if (!filter.anyType) {
                                    whereSql = (if (!com.bumptech.glide.c_2.u(whereSql)) whereSql + " AND " else whereSql + " WHERE ") +
                                        "type != 2"
                                }
                            }
                            // The WHERE clause is appended only for key 1; key 2 replaces the
                            // whole statement instead.
                            _builderSql = _builderSql + whereSql
                        } else if (key == 2) {
                            _builderSql = "SELECT * FROM priority_messages WHERE isDismissed = 0"
                        }
                        // Newest messages come first, and id breaks ties between messages with the
                        // same time.
                        val orderedSql = _builderSql + " ORDER BY time DESC, id DESC"
                        // With no arguments collected, null is bound and the query is created with
                        // a count of 0.
                        val bindArgs: Array<Any?>? = if (_sql.isEmpty()) null else _sql.toTypedArray()
                        val query = com.bumptech.glide.c_2.a(bindArgs?.size ?: 0, orderedSql)
                        SimpleSQLiteQuery.bind(query, bindArgs)
                        val rawQuery = toRawQuery(query)
                        val rawSql = rawQuery.q as String
                        // The live data is recomputed when priority_messages is invalidated and
                        // runs b1_2 with the raw SQL and query on each connection.
                        return (messageDao.database as BaseDatabase).invalidationTracker
                            .createLiveData(arrayOf("priority_messages"), false) { connection: SQLiteConnection ->
                                b1_2(messageDao, rawSql, rawQuery, 2).invoke(connection)
                            }
                    }
                }
                return i0_2(ArrayList<Any?>())
            }
            16 -> {
                val navigator = this.target as EntryNavigator
                val entry = value as BackStackEntry
                // Creates an EntryCallback with selector 2 for this navigator and back-stack
                // entry.
                return EntryCallback(2, navigator, entry)
            }
            // An element that is the collection itself is printed as "(this Collection)", so
            // printing a collection that contains itself does not recurse forever.
            17 -> return if (value === this.target) "(this Collection)" else value.toString()
            else -> {
                // Formats one map entry as key=value. A key or value that is the map itself is
                // printed as "(this Map)"; for example, a map that holds itself under key a prints
                // a=(this Map).
                val map = this.target as AbstractMap<*, *>
                val entry = value as Map.Entry<*, *>
                return buildString {
                    val k: Any? = entry.key
                    append(if (k === map) "(this Map)" else k.toString())
                    append('=')
                    val v: Any? = entry.value
                    append(if (v !== map) v.toString() else "(this Map)")
                }
            }
        }
    }
}
