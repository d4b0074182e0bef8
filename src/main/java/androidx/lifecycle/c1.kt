/*
 * Runs one of twenty-seven actions in a single function object: the integer q picks the branch, r
 * and s are operands fixed at construction, and p1 is the argument passed on each call. Most
 * branches hand a SQLiteConnection and a model or list to a DAO's insert or insertAll. Branch 6
 * runs a query and maps its rows into CadAlertMinimal objects. The other branches forward a mapped
 * value into a MediatorLiveData, fill a map or keyed array from a loader, write one preference,
 * remove a queued Runnable, set navigation options, or re-navigate a back-stack entry. The
 * instance keeps no state of its own, and what it returns (Unit, null, a list or an entry) depends
 * on the branch.
 */
package androidx.lifecycle

import app.collections.KeyedMap
import app.collections.LongKeyedArray
import s.e_2 as ArrayMap
import com.google.android.gms.internal.measurement.b5_2
import com.zalsator.meltavan.data.models.AudioAlert
import com.zalsator.meltavan.data.models.CadAlert
import com.zalsator.meltavan.data.models.CadAlertMinimal
import com.zalsator.meltavan.data.models.ChatRoom
import com.zalsator.meltavan.data.models.ChatRoomEvent
import com.zalsator.meltavan.data.models.ChatRoomUnsent
import com.zalsator.meltavan.data.models.ChatUser
import com.zalsator.meltavan.data.models.Poi
import com.zalsator.meltavan.data.models.PoiAttachment
import com.zalsator.meltavan.data.models.PoiUpload
import com.zalsator.meltavan.data.models.PriorityMessage
import com.zalsator.meltavan.data.models.PushMessage
import app.cache.schema.AlertCallbackHelper
import app.cache.schema.AudioAlertDao
import app.cache.schema.CadAlertDao
import app.cache.schema.ChatDataStore
import app.cache.schema.ChatService
import app.cache.schema.CrossProcessLock
import app.cache.schema.DataHolder
import app.cache.schema.DetectorFtsDao
import app.cache.schema.EntityInserter
import app.cache.schema.ExtendedFabAdapter
import app.cache.schema.MapInfoAdapter
import app.cache.schema.PoiCategoryDao
import app.cache.schema.MediaPlayerListener
import app.cache.schema.MessengerIpcClient
import app.cache.schema.PoiLoader
import app.cache.schema.ShareIntentBuilder
import app.cache.schema.SizedPool
import androidx.datastore.preferences.core.MutablePreferences as MutablePrefs
import dispatch.MainHandlerDispatcher
import io.sentry.internal.debugmeta.c_2
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import androidx.navigation.NavigatorStates
import stats.DailyUsageTracker as PreferenceStore
import androidx.sqlite.SQLiteConnection
import kotlin.jvm.functions.Function1

/**
 * q, r and s never change after construction, so one instance always runs the same branch on the
 * same operands. Every cast is unchecked until invoke runs, so if r, s or p1 does not match the
 * chosen q, a ClassCastException is thrown at call time rather than when the object is built.
 */
class c1(
    @JvmField val q: Int,
    @JvmField val r: Any?,
    @JvmField val s: Any?
) : Function1<Any?, Any?> {
    /**
     * For example, c1(4, dao, list).invoke(conn) calls dao.inserter.insertAll(conn, list) and
     * returns null. Note that in branches 8, 9, 12 and 16 the connection or first operand is in s
     * and the target collection is p1, the opposite of the insert branches.
     */
    override fun invoke(p1: Any?): Any? {
        // Only the values 0 through 25 have their own branch; any other value of q, negative ones
        // included, falls to the else branch and is treated as a navigation call.
        when (q) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val result = (s as Function1<Any?, Any?>).invoke(p1)
                @Suppress("UNCHECKED_CAST")
                (r as MediatorLiveData<Any?>).value = result
                return Unit
            }
            1 -> {
                ((r as ShareIntentBuilder).extra as SizedPool).insertAll(p1 as SQLiteConnection, s as ArrayList<*>)
                return null
            }
            2 -> {
                ((r as AlertCallbackHelper).context as EntityInserter).insertAll(p1 as SQLiteConnection, s as ArrayList<*>)
                return null
            }
            3 -> {
                ((r as AlertCallbackHelper).context as EntityInserter).insert(p1 as SQLiteConnection, s as AudioAlert)
                return null
            }
            4 -> {
                (r as CadAlertDao).inserter.insertAll(p1 as SQLiteConnection, s as ArrayList<*>)
                return null
            }
            5 -> {
                (r as CadAlertDao).inserter.insert(p1 as SQLiteConnection, s as CadAlert)
                return null
            }
            6 -> {
                // In branch 6, r holds the SQL text and s holds an object whose r member is
                // invoked on the prepared statement before the first step. Anything it does to the
                // statement therefore happens before any row is read.
                val sql = r as String
                val query = s as c_2
                val statement = (p1 as SQLiteConnection).prepare(sql)
                // The finally block closes the statement whether preparing the row objects,
                // stepping or reading a column throws. The list is returned only after the
                // statement has been closed.
                val list = try {
                    (query.r as d1_2).invoke(statement)
                    // Every column position is looked up once, before the row loop. A position of
                    // -1 makes the loop skip that field, so the field keeps whatever default
                    // CadAlertMinimal gives it.
                    val idIndex = b5_2.m(statement, "id")
                    val organizationIndex = b5_2.b(statement, "organization")
                    val timeIndex = b5_2.b(statement, "time")
                    val streetAddressIndex = b5_2.b(statement, "streetAddress")
                    val crossStreetsIndex = b5_2.b(statement, "crossStreets")
                    val commonNameIndex = b5_2.b(statement, "commonName")
                    val intersectionIndex = b5_2.b(statement, "intersection")
                    val latitudeIndex = b5_2.b(statement, "latitude")
                    val longitudeIndex = b5_2.b(statement, "longitude")
                    val cityIndex = b5_2.b(statement, "city")
                    val stateIndex = b5_2.b(statement, "state")
                    val expiresIndex = b5_2.b(statement, "expires")
                    val emergencyNatureIndex = b5_2.b(statement, "emergencyNature")
                    val descriptionIndex = b5_2.b(statement, "description")
                    val unitIndex = b5_2.b(statement, "unit")
                    val chiefComplaintIndex = b5_2.b(statement, "chiefComplaint")
                    val serviceCallTypeIndex = b5_2.b(statement, "serviceCallType")
                    val eventIdIndex = b5_2.b(statement, "eventId")
                    val eventLinkIdIndex = b5_2.b(statement, "eventLinkId")
                    val isResponseEnabledIndex = b5_2.b(statement, "isResponseEnabled")
                    val displayTimeIndex = b5_2.b(statement, "displayTime")
                    val displayTimeZoneIndex = b5_2.b(statement, "displayTimeZone")
                    val responseStatusIdIndex = b5_2.b(statement, "responseStatusId")
                    val geocodedLatitudeIndex = b5_2.b(statement, "geocodedLatitude")
                    val geocodedLongitudeIndex = b5_2.b(statement, "geocodedLongitude")
                    val geocodedAddressIndex = b5_2.b(statement, "geocodedAddress")
                    val geocodeClearedIndex = b5_2.b(statement, "geocodeCleared")
                    val result = ArrayList<CadAlertMinimal>()
                    // Each successful step produces one object. A query that matches no rows
                    // returns an empty list, never null.
                    while (statement.step()) {
                        val minimal = CadAlertMinimal()
                        if (idIndex != -1) {
                            // The id is read without an isNull check, and the 64-bit value is
                            // narrowed with toInt, which keeps only the low 32 bits; for example
                            // 4294967297 becomes 1.
                            minimal.id = statement.getLong(idIndex).toInt()
                        }
                        if (organizationIndex != -1) {
                            // isNull is checked before the column is read, so an SQL NULL becomes
                            // a Kotlin null and is never turned into 0 or an empty value by the
                            // getter.
                            minimal.organization = if (statement.isNull(organizationIndex)) null else statement.getText(organizationIndex)
                        }
                        if (timeIndex != -1) {
                            minimal.time = if (statement.isNull(timeIndex)) null else statement.getLong(timeIndex)
                        }
                        if (streetAddressIndex != -1) {
                            minimal.streetAddress = if (statement.isNull(streetAddressIndex)) null else statement.getText(streetAddressIndex)
                        }
                        if (crossStreetsIndex != -1) {
                            minimal.crossStreets = if (statement.isNull(crossStreetsIndex)) null else statement.getText(crossStreetsIndex)
                        }
                        if (commonNameIndex != -1) {
                            minimal.commonName = if (statement.isNull(commonNameIndex)) null else statement.getText(commonNameIndex)
                        }
                        if (intersectionIndex != -1) {
                            minimal.intersection = if (statement.isNull(intersectionIndex)) null else statement.getText(intersectionIndex)
                        }
                        if (latitudeIndex != -1) {
                            minimal.latitude = if (statement.isNull(latitudeIndex)) null else statement.getDouble(latitudeIndex)
                        }
                        if (longitudeIndex != -1) {
                            minimal.longitude = if (statement.isNull(longitudeIndex)) null else statement.getDouble(longitudeIndex)
                        }
                        if (cityIndex != -1) {
                            minimal.city = if (statement.isNull(cityIndex)) null else statement.getText(cityIndex)
                        }
                        if (stateIndex != -1) {
                            minimal.state = if (statement.isNull(stateIndex)) null else statement.getText(stateIndex)
                        }
                        if (expiresIndex != -1) {
                            minimal.expires = if (statement.isNull(expiresIndex)) null else statement.getLong(expiresIndex)
                        }
                        if (emergencyNatureIndex != -1) {
                            minimal.emergencyNature = if (statement.isNull(emergencyNatureIndex)) null else statement.getText(emergencyNatureIndex)
                        }
                        if (descriptionIndex != -1) {
                            minimal.description = if (statement.isNull(descriptionIndex)) null else statement.getText(descriptionIndex)
                        }
                        if (unitIndex != -1) {
                            minimal.unit = if (statement.isNull(unitIndex)) null else statement.getText(unitIndex)
                        }
                        if (chiefComplaintIndex != -1) {
                            minimal.chiefComplaint = if (statement.isNull(chiefComplaintIndex)) null else statement.getText(chiefComplaintIndex)
                        }
                        if (serviceCallTypeIndex != -1) {
                            minimal.serviceCallType = if (statement.isNull(serviceCallTypeIndex)) null else statement.getText(serviceCallTypeIndex)
                        }
                        if (eventIdIndex != -1) {
                            minimal.eventId = if (statement.isNull(eventIdIndex)) null else statement.getLong(eventIdIndex).toInt()
                        }
                        if (eventLinkIdIndex != -1) {
                            minimal.eventLinkId = if (statement.isNull(eventLinkIdIndex)) null else statement.getLong(eventLinkIdIndex).toInt()
                        }
                        if (isResponseEnabledIndex != -1) {
                            // Integer flags map to Boolean as follows: NULL gives null, 0 gives
                            // false, and any other value, such as 1 or -1, gives true.
                            val flag = if (statement.isNull(isResponseEnabledIndex)) null else statement.getLong(isResponseEnabledIndex).toInt()
                            minimal.isResponseEnabled = if (flag == null) null else flag != 0
                        }
                        if (displayTimeIndex != -1) {
                            minimal.displayTime = if (statement.isNull(displayTimeIndex)) null else statement.getText(displayTimeIndex)
                        }
                        if (displayTimeZoneIndex != -1) {
                            minimal.displayTimeZone = if (statement.isNull(displayTimeZoneIndex)) null else statement.getText(displayTimeZoneIndex)
                        }
                        if (responseStatusIdIndex != -1) {
                            minimal.responseStatusId = if (statement.isNull(responseStatusIdIndex)) null else statement.getLong(responseStatusIdIndex).toInt()
                        }
                        if (geocodedLatitudeIndex != -1) {
                            minimal.geocodedLatitude = if (statement.isNull(geocodedLatitudeIndex)) null else statement.getDouble(geocodedLatitudeIndex)
                        }
                        if (geocodedLongitudeIndex != -1) {
                            minimal.geocodedLongitude = if (statement.isNull(geocodedLongitudeIndex)) null else statement.getDouble(geocodedLongitudeIndex)
                        }
                        if (geocodedAddressIndex != -1) {
                            minimal.geocodedAddress = if (statement.isNull(geocodedAddressIndex)) null else statement.getText(geocodedAddressIndex)
                        }
                        if (geocodeClearedIndex != -1) {
                            val flag = if (statement.isNull(geocodeClearedIndex)) null else statement.getLong(geocodeClearedIndex).toInt()
                            minimal.geocodeCleared = if (flag == null) null else flag != 0
                        }
                        // Objects are added in the order the rows are stepped, so the list follows
                        // whatever ordering the SQL itself sets.
                        result.add(minimal)
                    }
                    result
                } finally {
                    statement.close()
                }
                return list
            }
            7 -> {
                ((r as CrossProcessLock).fileLock as SizedPool).inserter.insert(p1 as SQLiteConnection, s as ChatRoom)
                return null
            }
            8 -> {
                (r as CrossProcessLock).loadChatRoomSpaces(s as SQLiteConnection, p1 as KeyedMap)
                return Unit
            }
            9 -> {
                (r as MediaPlayerListener).fetchChatUsers(s as q2.a_2, p1 as ArrayMap<*, *>)
                return Unit
            }
            10 -> {
                ((r as MediaPlayerListener).host as SizedPool).inserter.insert(p1 as SQLiteConnection, s as ChatRoomEvent)
                return Unit
            }
            11 -> {
                (r as ChatDataStore).inserter.insert(p1 as SQLiteConnection, s as ChatRoomUnsent)
                return null
            }
            12 -> {
                (r as ChatDataStore).fillUsers(s as q2.a_2, p1 as ArrayMap<*, *>)
                return Unit
            }
            13 -> {
                (r as AudioAlertDao).inserter.insert(p1 as SQLiteConnection, s as ChatUser)
                return null
            }
            14 -> {
                (r as ChatService).inserter.insertAll(p1 as SQLiteConnection, s as ArrayList<*>)
                return null
            }
            15 -> {
                ((r as MapInfoAdapter).helper as SizedPool).inserter.insert(p1 as SQLiteConnection, s as PoiAttachment)
                return null
            }
            16 -> {
                (r as PoiCategoryDao).loadTypes(s as SQLiteConnection, p1 as LongKeyedArray)
                return Unit
            }
            17 -> {
                ((r as PoiLoader).pendingValue as SizedPool).inserter.insert(p1 as SQLiteConnection, s as Poi)
                return null
            }
            18 -> {
                (r as MessengerIpcClient).inserter.insert(p1 as SQLiteConnection, s as PoiUpload)
                return null
            }
            19 -> {
                (r as MessengerIpcClient).inserter.insertAll(p1 as SQLiteConnection, s as ArrayList<*>)
                return null
            }
            20 -> {
                (r as DetectorFtsDao).inserter.insert(p1 as SQLiteConnection, s as PriorityMessage)
                return null
            }
            21 -> {
                (r as DetectorFtsDao).inserter.insertAll(p1 as SQLiteConnection, s as ArrayList<*>)
                return null
            }
            22 -> {
                (r as DataHolder).inserter.insert(p1 as SQLiteConnection, s as PushMessage)
                return null
            }
            23 -> {
                val store = r as PreferenceStore
                val value = s as String
                val preferences = p1 as MutablePrefs
                // The value is written under VALUE_KEY before applyValue runs, so applyValue
                // receives preferences that already hold the new value.
                preferences.set(PreferenceStore.VALUE_KEY, value)
                store.applyValue(preferences, value)
                return null
            }
            24 -> {
                (r as MainHandlerDispatcher).handler.removeCallbacks(s as Runnable)
                return Unit
            }
            25 -> {
                val node = r as NavDestination
                val core = s as NavController
                val options = p1 as NavOptionsBuilder
                // Setting the enter and exit animations to 0 means no animation resource is used
                // for this navigation.
                options.anim {
                    enter = 0
                    exit = 0
                }
                // Only a NavGraph target can get popUpTo; a plain destination gets nothing beyond
                // the zero animations set above.
                if (node is NavGraph) {
                    // Pops up to the graph's start destination unless the current parent is in the node's hierarchy.
                    val iterator = node.hierarchy.iterator()
                    // The hierarchy starts with the node itself and then walks up through its
                    // parents. For example, if the node is graph G and the current destination
                    // sits directly in G, the first ancestor matches and nothing is popped. If no
                    // ancestor matches, the iterator runs out and the start-destination pop is
                    // applied.
                    while (true) {
                        if (!iterator.hasNext()) {
                            // saveState = true keeps the state of the entries popped off the
                            // stack, and restoreState = true brings back any state that was saved
                            // earlier for the destination being opened.
                            options.popUpTo(core.graph.findStartDestination().id) { saveState = true }
                            options.restoreState = true
                            break
                        }
                        val ancestor = iterator.next()
                        // If there is no current destination, current?.parent is null. The
                        // ancestors from the hierarchy are never null, so nothing matches and the
                        // pop to the start destination is applied.
                        val current = core.currentDestination
                        if (ancestor == current?.parent) {
                            break
                        }
                    }
                }
                return Unit
            }
            else -> {
                // Re-navigates an existing back-stack entry; r is the navigator, s the navigation
                // options and p1 the entry.
                @Suppress("UNCHECKED_CAST")
                val router = r as Navigator<NavDestination>
                // The options may be null; they are passed to navigate unchanged.
                val navOptions = s as NavOptions?
                val backStackEntry = p1 as NavBackStackEntry

                // The arguments may be null, and the same value goes both to navigate and to
                // addInDefaultArgs.
                val args = backStackEntry.arguments
                // A navigate call that returns null gives null.
                val destination = backStackEntry.destination

                val dest = router.navigate(destination, args, navOptions, null) ?: return null

                // Reaching the same destination (by ==) returns the original entry; any other
                // destination gets a fresh entry from dest.addInDefaultArgs applied to the entry's
                // bundle.
                return if (dest == destination) {
                    backStackEntry
                } else {
                    NavigatorStates.of(router).createBackStackEntry(dest, dest.addInDefaultArgs(args))
                }
            }
        }
    }
}
