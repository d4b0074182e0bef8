/*
 * Routes many unrelated callbacks through one object: target, payload and extra hold the captured
 * state, and kind picks the branch in each method that switches on it. Every method casts those
 * three fields, and often its argument, to the types its branch expects, so an instance built with
 * the wrong kind or field types fails with a ClassCastException. The branches cover sharing chat
 * files, login and email PIN chains, POI detail rows, marker batches and POI uploads, and the
 * insert, load and metrics steps of an SQLite event store. They also cover Sentry session and
 * transaction hooks, future completion from coroutines or executors, and turning chat send
 * responses into room events. Some branches create a further MultiCallback with a new kind to
 * continue the work, for example kind 4 creates kind 5 and execute creates kind 20.
 */
package app.chat

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.location.Geocoder
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.view.View

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.preference.Preference

import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.maps.model.LatLng
import com.zalsator.meltavan.PoiUploadWorker
import com.zalsator.meltavan.clients.HttpException
import com.zalsator.meltavan.clients.matrix.data.EmoteParams
import com.zalsator.meltavan.clients.matrix.data.EventResponse
import com.zalsator.meltavan.clients.matrix.data.FileParams
import com.zalsator.meltavan.clients.matrix.data.ImageParams
import com.zalsator.meltavan.clients.matrix.data.TextMessageParams
import com.zalsator.meltavan.data.database.CacheDatabase
import com.zalsator.meltavan.data.database.CacheDatabase_Impl
import com.zalsator.meltavan.data.models.Attribute
import com.zalsator.meltavan.data.models.AudioAlert
import com.zalsator.meltavan.data.models.CadAlertMinimal
import com.zalsator.meltavan.data.models.Poi
import com.zalsator.meltavan.data.models.PoiAttachment
import com.zalsator.meltavan.data.models.PoiDetails
import com.zalsator.meltavan.data.models.PoiUpload
import com.zalsator.meltavan.data.models.legacy.EDNewPin
import com.zalsator.meltavan.data.models.legacy.EDOnDuty
import com.zalsator.meltavan.data.models.legacy.EDOrganization
import com.zalsator.meltavan.data.models.legacy.EDSubscribers
import com.zalsator.meltavan.ui.login.EditTextState
import com.zalsator.meltavan.ui.map.MapViewModel
import com.zalsator.meltavan.ui.map.PoiIcon
import com.zalsator.meltavan.ui.settings.SettingsTonesPreferenceFragment

import app.auth.SecurePreferences
import app.guard.GuardedTask
import app.login.EmailConfirmViewModel
import app.rx.CallbackObserver
import app.rx.core.Source

import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.d6_2
import io.sentry.f6_2
import io.sentry.g6_2
import io.sentry.h6_2
import io.sentry.i4_2
import io.sentry.j6_2
import io.sentry.o3_2
import io.sentry.p3_2
import io.sentry.s4_2
import io.sentry.v5_2
import io.sentry.z4_2

import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request

import okio.buffer
import okio.sink

import org.me.edispatchesapp.R

// One callback object shared by many call sites; [kind] selects the behaviour of the switched methods.
@Suppress("unused", "UNCHECKED_CAST")
class MultiCallback(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int
) : app.functions.Consumer, functions.ActionCallback, Source, dd.c_2, CallbackToFutureAdapter.Resolver<Any?>,
    GuardedTask, z1.n_2, o3_2, j6_2, p3_2, j5.f_2<Any?, Any?> {

    /**
     * Updates the scope's session from one captured event. The status becomes Crashed when the
     * event has exceptions, and becomes Abnormal, with its mechanism, when the hint's SDK hint is
     * an io.sentry.hints.a_2. A null session only produces an INFO log message.
     */
    override fun a(session: g6_2?) {
        val hub = target as i4_2
        val event = payload as s4_2
        val hint = extra as io.sentry.g0_2
        // Turns true when exceptions were found or event.d() returns true, and is passed to
        // session.c together with the status.
        var crashedOrErrored = false
        if (session != null) {
            val exceptions = event.c()
            var abnormalMechanism: String? = null
            // Stays null when the event has no exceptions and no a_2 hint, and that null status is
            // still passed to session.c.
            var status: f6_2? = if (exceptions != null) f6_2.Crashed else null
            if (f6_2.Crashed == status || event.d()) {
                crashedOrErrored = true
            }
            val request = event.t
            val headers = request?.v
            // The user agent is read only when the request exists, its header map exists and the
            // map contains the lower-case key user-agent. Otherwise null is passed on.
            val userAgent: String? = if (request != null && headers != null && headers.containsKey("user-agent")) {
                event.t.v.get("user-agent") as String?
            } else {
                null
            }
            val sdkHint = io.sentry.util.HintUtils.getSentrySdkHint(hint.hint)
            // An a_2 hint overrides Crashed. For example, an event with exceptions and an a_2 hint
            // ends with status Abnormal and that hint's mechanism, while crashedOrErrored stays
            // true.
            if (sdkHint is io.sentry.hints.a_2) {
                abnormalMechanism = sdkHint.e()
                status = f6_2.Abnormal
            }
            // session.b is called only when session.c returns true and the session's w field is
            // something other than Ok afterwards.
            if (session.c(status, userAgent, crashedOrErrored, abnormalMechanism) && session.w != f6_2.Ok) {
                session.b(com.bumptech.glide.d_2.k())
            }
            // This return skips the INFO log, so only the null-session path reaches it.
            return
        }
        hub.b.getLogger().k(z4_2.INFO, "Session is null on scope.withSession")
    }

    /**
     * Both branches wrap the Uri in a share intent built on the fragment's activity and pass that
     * intent, with the view, to shareEvent. They differ only in where the MIME type comes from.
     */
    override fun accept(o: Any) {
        when (kind) {
            0 -> {
                val fragment = target as EventBottomSheetFragment
                val item = payload as ChatFileMessage
                val view = extra as View
                val uri = o as Uri
                val intentBuilder = ShareCompat.IntentBuilder(fragment.requireActivity())
                // The MIME type comes from the content resolver for this Uri, so it depends on the
                // provider behind the Uri and is null when the provider reports no type.
                val mimeType = fragment.requireContext().contentResolver.getType(uri)
                intentBuilder.setType(mimeType)
                intentBuilder.setStream(uri)
                fragment.shareEvent(view, intentBuilder.getIntent())
            }
            else -> {
                val fragment = target as EventBottomSheetFragment
                val item = payload as TextMessageItem
                val view = extra as View
                val uri = o as Uri
                val intentBuilder = ShareCompat.IntentBuilder(fragment.requireActivity())
                // In this branch the type is taken from the item's thumbnailUrl field instead of
                // being resolved from the Uri.
                val mimeType = item.thumbnailUrl
                intentBuilder.setType(mimeType)
                intentBuilder.setStream(uri)
                fragment.shareEvent(view, intentBuilder.getIntent())
            }
        }
    }

    /**
     * Maps one input to a result according to kind. Kinds 2, 4, 5 and 23 return the next stage of
     * a chain built from another call, and kind 9 returns display rows. Kinds 20 to 22 read or
     * write the event store's SQLite tables, and kinds 26 to 28 plus the default turn a chat send
     * response into a room event.
     */
    override fun apply(o: Any?): Any? {
        // Read once here because both the kind 20 insert and the kind 22 reason mapping use it.
        val cacheFull = f5.c_2.CACHE_FULL
        return when (kind) {
            2 -> {
                val repository = target as app.login.LoginViewModel
                val payloadValue = payload as String
                val extraValue = extra as String
                val link = o as String
                // When the link is blank, the result is false and no request is made.
                if (app.helpers.AppUtils.isUsableValue(link)) {
                    // The source returned by getEncryptionKey is mapped through a
                    // MultiTaskCallback of kind 3. That callback carries the view model, the link
                    // and both captured strings.
                    val source = repository.repository.getEncryptionKey()
                    val next = MultiTaskCallback(repository, link, payloadValue, extraValue, 3)
                    app.operators.MappedOperator(source, next, 0)
                } else {
                    dd.o_2.c(false)
                }
            }
            4 -> {
                val repository = target as app.login.RepositoryHolderViewModel
                val context = payload as Context
                val email = extra as String
                val code = o as String
                // Reads the stored signinId for the context and maps it into a new kind 5 callback
                // that holds the code as payload and the email as extra. The signinId then reaches
                // kind 5 as its argument.
                val signinIdSource = app.auth.AuthStore.getSecureValue(context, "signinId")
                val next = MultiCallback(repository, code, email, 5)
                od.c_2(signinIdSource, next, 0)
            }
            5 -> {
                val repository = target as app.login.RepositoryHolderViewModel
                val code = payload as String
                val email = extra as String
                val signinId = o as String
                val apiRepository = repository.repository
                // The PIN request is built from the signinId, the code and the email. A
                // NoSuchAlgorithmException or InvalidKeyException raised while building or sending
                // it is returned as an error result instead of being thrown out of apply.
                try {
                    val newPin = EDNewPin(signinId, code)
                    newPin.email = email
                    val response = apiRepository.publicApi.generateNewEmailPin(newPin)
                    val mapper = api.ResponseMapper2(11)
                    od.c_2(response, mapper, 1).g(ud.e_2.c)
                } catch (e: NoSuchAlgorithmException) {
                    app.async.Call2.error<Any?>(e)
                } catch (e: InvalidKeyException) {
                    app.async.Call2.error<Any?>(e)
                }
            }
            // Builds the POI detail rows in a fixed order: the About header, the name, the
            // in-service yes/no row, the attributes section, the notes, the last-updated time and
            // a not-owner line. The argument maps attribute ids to their labels. For example, when
            // c_2.u is true for the name, attributes and note, lastUpdated is null and the POI is
            // owned, the list holds exactly two entries: the header and the in-service row.
            9 -> {
                val context = payload as Context
                val poi = extra as Poi
                val attributeNames = o as Map<Any?, Any?>
                val list = ArrayList<Any?>()
                val aboutHeader = app.dispatch2.ValueItem(R.string.title_about)
                list.add(app.dispatch2.ItemPair(aboutHeader))
                if (!com.bumptech.glide.c_2.u(poi.name)) {
                    val name = poi.name
                    val nameRow = app.dispatch2.LabeledItem(R.string.title_poi_detail_name, context, name)
                    list.add(app.dispatch2.ItemPair(nameRow))
                }
                // Unlike the name, attributes and note, the in-service row is added for every POI.
                val inServiceText = context.getString(if (poi.isInService()) R.string.descr_yes else R.string.descr_no)
                val inServiceRow = app.dispatch2.LabeledItem(R.string.title_poi_detail_in_service, context, inServiceText)
                list.add(app.dispatch2.ItemPair(inServiceRow))
                if (!com.bumptech.glide.c_2.u(poi.attributes)) {
                    val attributesHeader = app.dispatch2.ValueItem(R.string.title_attributes)
                    list.add(app.dispatch2.ItemPair(attributesHeader))
                    for (attribute in Attribute.getAttributes(poi.attributes)) {
                        // An attribute id missing from the label map gives a null label, and the
                        // row is still added with the attribute's value.
                        val label = attributeNames[attribute.id] as String?
                        val value = attribute.value
                        val attributeRow = app.dispatch2.LabeledItem(label, value)
                        list.add(app.dispatch2.ItemPair(attributeRow))
                    }
                }
                if (!com.bumptech.glide.c_2.u(poi.note)) {
                    val notesHeader = app.dispatch2.ValueItem(R.string.title_notes)
                    list.add(app.dispatch2.ItemPair(notesHeader))
                    val note = poi.note
                    val noteRow = app.dispatch2.LabeledItem(null, note)
                    list.add(app.dispatch2.ItemPair(noteRow))
                }
                if (poi.lastUpdated != null) {
                    // Formatted with a fixed 24-hour pattern down to the second, independent of
                    // the device's locale settings.
                    val lastUpdated = app.alerts.Clock.format(poi.lastUpdated, "yyyy-MM-dd HH:mm:ss")
                    val lastUpdatedRow = app.dispatch2.LabeledItem(R.string.title_poi_last_updated, context, lastUpdated)
                    list.add(app.dispatch2.ItemPair(lastUpdatedRow))
                }
                // The not-owner line always comes last and has no label, only the message text.
                if (!poi.isOwner()) {
                    val notOwnerText = context.getString(R.string.descr_not_poi_owner)
                    val notOwnerRow = app.dispatch2.LabeledItem(null, notOwnerText)
                    list.add(app.dispatch2.ItemPair(notOwnerRow))
                }
                list
            }
            // Inserts one event and returns its row id, or returns -1 when the database size has
            // reached config.a. In that case store.w is called with 1, CACHE_FULL and the
            // transport name, and no row is written. The database arrives as the argument o.
            20 -> {
                val store = target as j5.h_2
                val event = payload as c5.i
                val encodedPayload = event.c
                val transportName = event.a
                val transportContext = extra as c5.j
                val database = o as SQLiteDatabase
                // Size in bytes is page_count multiplied by page_size. For example, 2,000 pages of
                // 4,096 bytes give 8,192,000 bytes, which is then compared with config.a.
                val pageCount = store.i().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val databaseSize = store.i().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val config = store.t
                if (databaseSize >= config.a) {
                    store.w(1L, cacheFull, transportName)
                    -1L
                } else {
                    // An existing transport_contexts row is reused. Otherwise a new row is
                    // inserted with next_request_ms 0 and any extras Base64-encoded with flag 0
                    // (DEFAULT), and the new row id becomes this event's context_id.
                    val existingContextId = j5.h_2.l(database, transportContext)
                    val contextId: Long
                    if (existingContextId != null) {
                        contextId = existingContextId
                    } else {
                        val contextValues = ContentValues()
                        contextValues.put("backend_name", transportContext.a)
                        contextValues.put("priority", app.transport.util.PriorityMapper.toInt(transportContext.c))
                        contextValues.put("next_request_ms", 0)
                        val extras = transportContext.b
                        if (extras != null) {
                            contextValues.put("extras", Base64.encodeToString(extras, 0))
                        }
                        contextId = database.insert("transport_contexts", null, contextValues)
                    }
                    val maxBlobByteSizePerRow = config.e
                    val bytes = encodedPayload.b
                    // A payload is inline when its byte count is at most maxBlobByteSizePerRow,
                    // including a payload exactly equal to the limit.
                    val isInline = bytes.size <= maxBlobByteSizePerRow
                    val contentValues = ContentValues()
                    contentValues.put("context_id", contextId)
                    contentValues.put("transport_name", transportName)
                    contentValues.put("timestamp_ms", event.d)
                    contentValues.put("uptime_ms", event.e)
                    contentValues.put("payload_encoding", encodedPayload.a.a)
                    contentValues.put("code", event.b)
                    contentValues.put("num_attempts", 0)
                    contentValues.put("inline", isInline)
                    // A non-inline event stores an empty array in payload rather than null, so its
                    // bytes exist only in event_payloads.
                    contentValues.put("payload", if (isInline) bytes else ByteArray(0))
                    contentValues.put("product_id", event.g)
                    // This id links the event to its payload chunks and its metadata rows, which
                    // is why both are written after this insert.
                    val newEventId = database.insert("events", null, contentValues)
                    if (!isInline) {
                        // Payloads too large for one row are split across event_payloads rows.
                        val totalChunks = Math.ceil(bytes.size.toDouble() / maxBlobByteSizePerRow).toInt()
                        // With 250,000 bytes and a limit of 100,000, totalChunks is 3. The chunks
                        // cover 0 to 100,000, 100,000 to 200,000 and 200,000 to 250,000, with
                        // sequence_num 1, 2 and 3.
                        for (i in 1..totalChunks) {
                            val chunk = Arrays.copyOfRange(bytes, (i - 1) * maxBlobByteSizePerRow, Math.min(i * maxBlobByteSizePerRow, bytes.size))
                            val cv = ContentValues()
                            cv.put("event_id", newEventId)
                            cv.put("sequence_num", i)
                            cv.put("bytes", chunk)
                            database.insert("event_payloads", null, cv)
                        }
                    }
                    // Each metadata entry becomes one event_metadata row. Keys and values are cast
                    // to String, so an entry holding any other type fails the cast partway through
                    // the inserts.
                    for (entry in Collections.unmodifiableMap(event.f).entries) {
                        val cv = ContentValues()
                        cv.put("event_id", newEventId)
                        cv.put("name", entry.key as String)
                        cv.put("value", entry.value as String)
                        database.insert("event_metadata", null, cv)
                    }
                    // The new event id is the result of this branch.
                    newEventId
                }
            }
            // Turns each cursor row into an event and appends it, with its id and the given
            // transport context, to the captured list. The column positions are fixed: 0 is the
            // id, 1 the transport name, 2 and 3 two longs, 4 the encoding name, 5 the inline blob,
            // 6 and 8 nullable ints, and 7 the inline flag. The query that produced the cursor
            // must select its columns in that order.
            21 -> {
                val store = target as j5.h_2
                val events = payload as ArrayList<Any?>
                val transportContext = extra as c5.j
                val cursor = o as Cursor
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val isInline = cursor.getInt(7) != 0
                    val builder = c5.h_2()
                    builder.q = HashMap()
                    // A null transport name throws immediately, which ends the loop, so the rows
                    // already added stay in the list.
                    val transportName = cursor.getString(1) ?: throw NullPointerException("Null transportName")
                    builder.r = transportName
                    builder.v = cursor.getLong(2)
                    builder.w = cursor.getLong(3)
                    if (isInline) {
                        val encodingName = cursor.getString(4)
                        // A null encoding name falls back to j5.h_2.v.
                        val encoding = if (encodingName == null) j5.h_2.v else z4.c_2(encodingName)
                        val blob = cursor.getBlob(5)
                        builder.u = c5.n_2(encoding, blob)
                    } else {
                        val encodingName = cursor.getString(4)
                        val encoding = if (encodingName == null) j5.h_2.v else z4.c_2(encodingName)
                        // Non-inline payloads are read back from event_payloads ordered by
                        // sequence_num, so chunks join in the order they were written. For
                        // example, chunks of 100,000, 100,000 and 50,000 bytes rebuild one
                        // 250,000-byte array.
                        val payloadCursor = store.i()
                            .query("event_payloads", arrayOf("bytes"), "event_id = ?",
                                arrayOf(id.toString()), null, null, "sequence_num")
                        val blob: ByteArray
                        try {
                            val chunks = ArrayList<ByteArray>()
                            var totalLength = 0
                            while (payloadCursor.moveToNext()) {
                                val chunk = payloadCursor.getBlob(0)
                                chunks.add(chunk)
                                totalLength += chunk.size
                            }
                            // The first pass sums the chunk sizes so the result array is allocated
                            // once at its exact length, and the second pass copies each chunk at
                            // the running offset.
                            blob = ByteArray(totalLength)
                            var position = 0
                            for (index in 0 until chunks.size) {
                                val chunk = chunks[index]
                                System.arraycopy(chunk, 0, blob, position, chunk.size)
                                position += chunk.size
                            }
                        } finally {
                            // Closing in finally releases the chunk cursor even when a read
                            // throws.
                            payloadCursor.close()
                        }
                        builder.u = c5.n_2(encoding, blob)
                    }
                    // Columns 6 and 8 are copied only when they are not NULL, and builder.s and
                    // builder.t are left untouched otherwise.
                    if (!cursor.isNull(6)) {
                        builder.s = cursor.getInt(6)
                    }
                    if (!cursor.isNull(8)) {
                        builder.t = cursor.getInt(8)
                    }
                    val built = builder.c()
                    events.add(j5.b_2(id, transportContext, built))
                }
                // This branch returns null because its results go into the captured events list.
                null
            }
            // Groups dropped-event counts by log source from the cursor, whose columns are log
            // source, reason code and count. It then adds a time window, storage size and the
            // value from store.u to the builder, and returns an f5.a_2 built from them.
            22 -> {
                val store = target as j5.h_2
                val droppedByLogSource = payload as HashMap<String?, MutableList<f5.d_2>>
                val metricsBuilder = extra as za.n_2
                val logSources = metricsBuilder.s as ArrayList<f5.e_2>
                val cursor = o as Cursor
                while (cursor.moveToNext()) {
                    val logSource = cursor.getString(0)
                    val reasonCode = cursor.getInt(1)
                    var reason = f5.c_2.REASON_UNKNOWN
                    // Reason codes 1 to 6 map to fixed reasons, and 0 stays REASON_UNKNOWN. Any
                    // other code, for example 7, is passed to w3_2.j with a message and is also
                    // treated as REASON_UNKNOWN.
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason = f5.c_2.MESSAGE_TOO_OLD
                        } else if (reasonCode == 2) {
                            reason = cacheFull
                        } else if (reasonCode == 3) {
                            reason = f5.c_2.PAYLOAD_TOO_BIG
                        } else if (reasonCode == 4) {
                            reason = f5.c_2.MAX_RETRIES_REACHED
                        } else if (reasonCode == 5) {
                            reason = f5.c_2.INVALID_PAYLOD
                        } else if (reasonCode == 6) {
                            reason = f5.c_2.SERVER_ERROR
                        } else {
                            w3_2.j("SQLiteEventStore",
                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                reasonCode)
                        }
                    }
                    val eventsDropped = cursor.getLong(2)
                    // The first row for a log source creates its list, and later rows append to
                    // it. For example, rows (A,1,5), (A,2,3) and (B,0,1) give A two entries and B
                    // one.
                    if (!droppedByLogSource.containsKey(logSource)) {
                        droppedByLogSource[logSource] = ArrayList()
                    }
                    droppedByLogSource[logSource]!!.add(f5.d_2(eventsDropped, reason))
                }
                for (entry in droppedByLogSource.entries) {
                    val unusedDefault = f5.e_2.c
                    ArrayList<Any?>()
                    val key = entry.key
                    // Each source's list is wrapped as unmodifiable before the f5.e_2 for that
                    // source is added to the builder's list.
                    val dropped = Collections.unmodifiableList(entry.value)
                    logSources.add(f5.e_2(key, dropped))
                }
                // The window's end is taken from store.r.getTime() before the transaction opens,
                // and its start is the stored last_metrics_upload_ms.
                val now = store.r.getTime()
                val database = store.i()
                database.beginTransaction()
                val timeWindow = try {
                    val windowCursor = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                        arrayOf<String>())
                    val window = try {
                        // The result of moveToNext is not checked, so getLong(0) relies on
                        // global_log_event_state holding at least one row.
                        windowCursor.moveToNext()
                        val lastUploadMs = windowCursor.getLong(0)
                        f5.g_2(lastUploadMs, now)
                    } finally {
                        windowCursor.close()
                    }
                    // The transaction is marked successful only after the read and cursor close
                    // complete; a throw skips this line and endTransaction then ends it without
                    // marking it successful.
                    database.setTransactionSuccessful()
                    window
                } finally {
                    database.endTransaction()
                }
                metricsBuilder.r = timeWindow
                // Size is computed as in kind 20, from page_count times page_size, and paired with
                // j5.a_2.f.a.
                val pageCount = store.i().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val databaseSize = store.i().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val maxCacheSize = j5.a_2.f.a
                val storageMetrics = f5.f_2(databaseSize, maxCacheSize)
                metricsBuilder.t = f5.b_2(storageMetrics)
                // The value from store.u is cast to String, so any other type fails here before
                // the result is built.
                metricsBuilder.q = store.u.get() as String
                f5.a_2(metricsBuilder.r as f5.g_2, Collections.unmodifiableList(logSources),
                    metricsBuilder.t as f5.b_2, metricsBuilder.q as String)
            }
            // Builds a new HTTP client and Retrofit API for this call and sends the on-duty update
            // made from the input, the captured string and true. The response is mapped with mode
            // 5 on the io scheduler and handed to a SettingsCallbackDispatcher of kind 17 with the
            // view model and the captured string.
            23 -> {
                val viewModel = target as app.troubleshoot.TicketViewModel
                val context = payload as Context
                val extraValue = extra as String
                val inputValue = o as String
                val tokenSource = app.session.ReauthManager(context, 3)
                val builder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                // Read and write time out after 20 seconds and connect after 10, with connection
                // retry turned off. OkHttp runs application interceptors in the order they are
                // added, so the logging interceptor added last sees the request after the
                // user-agent, auth, retry and timeout interceptors.
                val configuredBuilder = builder.readTimeout(20L, unit).writeTimeout(20L, unit)
                    .connectTimeout(10L, unit).retryOnConnectionFailure(false).addInterceptor(api.UserAgentInterceptor())
                    .addInterceptor(api.AuthInterceptor(tokenSource)).addInterceptor(api.RetryInterceptor()).addInterceptor(api.TimeoutInterceptor())
                configuredBuilder.addInterceptor(api.LoggingInterceptor())
                val client = configuredBuilder.build()
                val retrofitBuilder = http.RetrofitBuilder()
                retrofitBuilder.baseUrl("https://api.service.example")
                val converterFactory = api.ServiceFactory.createConverterFactory()
                retrofitBuilder.converterFactories.add(converterFactory)
                retrofitBuilder.addCallAdapterFactory(app.http.CallAdapterFactory(1))
                retrofitBuilder.client(client)
                val dashboardApi = retrofitBuilder.build().create(api.DashboardApi::class.java) as api.DashboardApi
                app.maps.Globals.api.getPublicApi()
                // This second client is built but never used.
                api.LongTimeoutClient(OkHttpClient.Builder().readTimeout(360L, unit).writeTimeout(360L, unit)
                    .connectTimeout(10L, unit).addInterceptor(api.UserAgentInterceptor()).addInterceptor(api.RetryInterceptor())
                    .retryOnConnectionFailure(false).build())
                val response = dashboardApi.updateOnDuty(EDOnDuty(inputValue, extraValue, true))
                val mapper = api.ResponseMapper2(5)
                val mapped = app.operators.MappedOperator(response, mapper, 1).subscribeOn(app.rx.Schedulers.io)
                val next = app.settings.SettingsCallbackDispatcher(17, viewModel, extraValue)
                app.operators.MappedOperator(mapped, next, 1)
            }
            // The branches for kinds 26, 27, 28 and the default differ only in the params type
            // extra is cast to. Text, file, emote and image params are each passed to
            // createRoomEvent with the returned event id and the two captured strings.
            26 -> {
                val targetValue = target as String
                val payloadValue = payload as String
                val params = extra as TextMessageParams
                val response = o as app.api.ApiResponse<*>
                // A non-successful HTTP status throws HttpException carrying the whole response. A
                // successful response without a body, or with an event_id that c_2.u flags, throws
                // "empty body" instead.
                if (!response.a.isSuccessful) throw HttpException(response)
                val eventResponse = response.b as EventResponse?
                if (eventResponse == null || com.bumptech.glide.c_2.u(eventResponse.event_id)) throw RuntimeException("empty body")
                app.cache.schema.ChatService.createRoomEvent(eventResponse.event_id, targetValue, payloadValue, params)
            }
            27 -> {
                val targetValue = target as String
                val payloadValue = payload as String
                val params = extra as FileParams
                val response = o as app.api.ApiResponse<*>
                if (!response.a.isSuccessful) throw HttpException(response)
                val eventResponse = response.b as EventResponse?
                if (eventResponse == null || com.bumptech.glide.c_2.u(eventResponse.event_id)) throw RuntimeException("empty body")
                app.cache.schema.ChatService.createRoomEvent(eventResponse.event_id, targetValue, payloadValue, params)
            }
            28 -> {
                val targetValue = target as String
                val payloadValue = payload as String
                val params = extra as EmoteParams
                val response = o as app.api.ApiResponse<*>
                if (!response.a.isSuccessful) throw HttpException(response)
                val eventResponse = response.b as EventResponse?
                if (eventResponse == null || com.bumptech.glide.c_2.u(eventResponse.event_id)) throw RuntimeException("empty body")
                app.cache.schema.ChatService.createRoomEvent(eventResponse.event_id, targetValue, payloadValue, params)
            }
            else -> {
                val targetValue = target as String
                val payloadValue = payload as String
                val params = extra as ImageParams
                val response = o as app.api.ApiResponse<*>
                if (!response.a.isSuccessful) throw HttpException(response)
                val eventResponse = response.b as EventResponse?
                if (eventResponse == null || com.bumptech.glide.c_2.u(eventResponse.event_id)) throw RuntimeException("empty body")
                app.cache.schema.ChatService.createRoomEvent(eventResponse.event_id, targetValue, payloadValue, params)
            }
        }
    }

    /**
     * Binds the transaction to the scope through scope.L only when the scope has none, that is
     * when current is null. Otherwise the existing transaction stays and a DEBUG message names the
     * one that was not bound.
     */
    override fun b(current: io.sentry.i1_2?) {
        val tracker = target as io.sentry.android.core.internal.gestures.g_2
        val scope = payload as io.sentry.x0_2
        val transaction = extra as io.sentry.i1_2
        if (current == null) {
            scope.L(transaction)
            return
        }
        tracker.c.getLogger()
            .k(z4_2.DEBUG, "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                transaction.getName())
    }

    /**
     * Kind 6 opens an audio alert and any other kind opens a CAD alert, each from the holder's
     * card view. A holder or alert of the other type fails the cast.
     */
    fun c() {
        when (kind) {
            6 -> {
                val listener = target as com.zalsator.meltavan.ui.dashboard.DashboardAdapter
                val holder = payload as com.zalsator.meltavan.ui.dashboard.AudioAlertViewHolder
                val alert = extra as AudioAlert
                listener.openAudioAlert(holder.cardView, alert)
            }
            else -> {
                val listener = target as com.zalsator.meltavan.ui.dashboard.DashboardAdapter
                val holder = payload as com.zalsator.meltavan.ui.dashboard.CadAlertViewHolder
                val alert = extra as CadAlertMinimal
                listener.openCadAlert(holder.cardView, alert)
            }
        }
    }

    /**
     * Forwards the finish status to the wrapped callback first, when one is present. It then
     * records frame data for the activity if the weak reference still holds it, and finally stores
     * what tracer.q's f returns for the tracer in flushResult.
     */
    override fun d(finishStatus: h6_2?) {
        val tracer = target as d6_2
        val callback = payload as j6_2?
        val flushResult = extra as AtomicReference<Any?>
        callback?.d(finishStatus)
        val frameMetricsCallback = tracer.r.j
        if (frameMetricsCallback != null) {
            val activityReference = frameMetricsCallback.r as WeakReference<*>
            // Kept separately from the weak reference so the warning can still name the activity
            // after the reference is cleared.
            val activityName = frameMetricsCallback.s as String?
            val activity = activityReference.get() as Activity?
            if (activity != null) {
                // The served frames tracker takes the frame counts since the activity's start
                // snapshot (total, slow and frozen) and keeps them for this transaction; an
                // all-zero delta is not recorded.
                val framesTracker = frameMetricsCallback.tracker
                framesTracker?.setMetrics(activity, tracer.a)
            } else {
                val options = io.sentry.Sentry.getCurrentHub().getOptions()
                options.getLogger()
                    .log(io.sentry.SentryLevel.WARNING, "Unable to track activity frames as the Activity %s has been destroyed.",
                        activityName)
            }
        }
        // flushResult keeps its previous value when tracer.q is null.
        val finishedCallback = tracer.q
        if (finishedCallback != null) {
            flushResult.set(finishedCallback.f(tracer))
        }
    }

    /**
     * Kind 3 validates the email form, kind 24 reads and decrypts a stored value with retries, and
     * any other kind downloads a POI attachment to a file. Every branch checks isDisposed before
     * emitting, so a disposed emitter receives nothing.
     */
    override fun subscribe(emitter: CallbackObserver) {
        when (kind) {
            3 -> {
                val rVal = target as EmailConfirmViewModel
                val email = payload as String
                val password = extra as String
                // The whole check runs under the view model's lock, so concurrent subscriptions
                // update emailForm one at a time.
                synchronized(rVal.lock) {
                    try {
                        if (!emitter.isDisposed() && (!com.bumptech.glide.c_2.u(email) || !com.bumptech.glide.c_2.u(email))) {
                            // When c_2.y holds for the email it goes to checkUsername, whose
                            // result is read with a(). Otherwise the email field is marked ERROR
                            // with the invalid-email message.
                            if (com.bumptech.glide.c_2.y(email)) {
                                rVal.checkUsername(email).a()
                            } else {
                                rVal.emailForm.emailState.state = EditTextState.ERROR
                                rVal.emailForm.emailState.errorMessageRes = R.string.error_email_invalid
                            }
                        }

                        // checkEmailMatch runs only when the email field did not end up in ERROR
                        // after the step above.
                        if (!emitter.isDisposed() && (!com.bumptech.glide.c_2.u(email) && rVal.emailForm.emailState.state != EditTextState.ERROR)) {
                            rVal.checkEmailMatch(email, password)
                        }

                        // email is set only when both the email and confirm fields are VALIDATED,
                        // and any other combination clears it to null, so the emitted form does
                        // not keep an earlier address.
                        if (rVal.emailForm.emailState.state == EditTextState.VALIDATED && rVal.emailForm.confirmEmailState.state == EditTextState.VALIDATED) {
                            rVal.emailForm.email = email
                        } else {
                            rVal.emailForm.email = null
                        }
                        if (!emitter.isDisposed()) {
                            emitter.trySuccess(rVal.emailForm)
                        }
                    } catch (e: RuntimeException) {
                        if (!emitter.isDisposed()) {
                            emitter.tryError(e)
                        }
                    }
                }
            }
            // Tries up to numRetries (3) times to read and decrypt the value stored for id. A
            // missing key succeeds at once with an empty string, and a present value is decrypted
            // while holding the preferences lock.
            24 -> {
                val rVal = target as SecurePreferences
                val context = payload as Context
                val id = extra as String
                val l = rVal.lock
                var ret: String? = null
                var retCount = 0
                val numRetries = 3
                var exception: Exception? = null
                try {
                    while (!emitter.isDisposed() && ret == null && retCount < numRetries) {
                        val sp = z1.y_2.a(context)
                        val un = com.bumptech.glide.c_2.B(id)

                        // A missing key counts as success with an empty string and ends the loop
                        // without decrypting.
                        if (sp.contains(un)) {
                            val cur = sp.getString(un, "")
                            if (!com.bumptech.glide.c_2.u(cur)) {
                                try {
                                    l.lock()
                                    val helper = SecurePreferences.createCipher(context)
                                    if (helper != null) {
                                        ret = helper.decrypt(cur)
                                    }
                                } catch (e: RuntimeException) {
                                    // Each caught exception replaces the one before it, so only
                                    // the failure from the last attempt can be reported.
                                    exception = e
                                } catch (e: InvalidAlgorithmParameterException) {
                                    exception = e
                                } catch (e: InvalidKeyException) {
                                    exception = e
                                } catch (e: BadPaddingException) {
                                    exception = e
                                } catch (e: IllegalBlockSizeException) {
                                    exception = e
                                } catch (e: UnsupportedEncodingException) {
                                    exception = e
                                } catch (e: NoSuchPaddingException) {
                                    exception = e
                                } catch (e: NoSuchAlgorithmException) {
                                    exception = e
                                } finally {
                                    l.unlock()
                                }
                            }
                        } else {
                            ret = ""
                        }
                        // Three failed attempts sleep three times, with secureDelays[0], [1] and
                        // [2], and then leave the loop with ret still null.
                        if (ret == null && !emitter.isDisposed()) {
                            // The delay before each retry comes from SecurePreferences.secureDelays indexed by the
                            // attempt number, so that array needs at least numRetries entries.
                            Thread.sleep(SecurePreferences.secureDelays[retCount].toLong())
                            retCount++
                        }
                    }
                    // When every attempt fails without a caught exception, for example when the
                    // stored value is one that c_2.u flags, neither success nor an error is
                    // emitted.
                    if (!emitter.isDisposed()) {
                        if (ret != null) {
                            emitter.trySuccess(ret)
                        } else if (exception != null) {
                            emitter.tryError(exception)
                        }
                    }
                } catch (e: InterruptedException) {
                    // Re-sets the interrupt flag and emits nothing, so the thread's caller can
                    // still see the interruption.
                    Thread.currentThread().interrupt()
                }
            }
            else -> {
                // Downloads the attachment named by its guiId, sending the stored authToken in the
                // Auth-Token header. It writes the body into attachment.getFile(context) and emits
                // a content Uri for that file from the FileProvider authority.
                val rVal = target as api.LongTimeoutClient
                val context = payload as Context
                val attachment = extra as PoiAttachment
                if (!emitter.isDisposed()) {
                    var file: File? = null
                    try {
                        val request = Request.Builder()
                            .addHeader("Auth-Token", app.auth.AuthStore.getSecureValue(context, "authToken").a() as String)
                            .url("https://audio.service.example/files/" + attachment.guiId)
                            .build()
                        // execute is synchronous, so the download blocks whichever thread
                        // subscribed.
                        val response = rVal.client.newCall(request).execute()
                        try {
                            val body = response.body ?: throw RuntimeException("empty body")
                            file = attachment.getFile(context)
                            // The sink is closed in its own finally before the response is closed,
                            // so the file is flushed even when writeAll throws.
                            val sink = file.sink().buffer()
                            try {
                                sink.writeAll(body.source())
                            } finally {
                                sink.close()
                            }
                        } finally {
                            response.close()
                        }
                    } catch (e: RuntimeException) {
                        // A RuntimeException, including the "empty body" case, is logged and then
                        // sent to the emitter if it is still live.
                        app.diagnostics.SupportDiagnostics.logThrowable(e)
                        if (!emitter.isDisposed()) emitter.tryError(e)
                    }
                    // A Uri is emitted only when a file was obtained and the emitter is still
                    // live.
                    if (!emitter.isDisposed() && file != null) {
                        emitter.trySuccess(FileProvider.getUriForFile(context, "com.zalsator.meltavan.fileprovider", file!!))
                    }
                }
            }
        }
    }

    /**
     * Stores one event and then calls uploader.a.m0 with the transport context, 1 and false. The
     * store step runs through a kind 20 callback whose apply expects the SQLiteDatabase as its
     * argument. A DEBUG message is logged first when level 3 (Log.DEBUG) is enabled for the tag.
     */
    override fun execute(): Any? {
        val uploader = target as h5.a_2
        val transportContext = payload as c5.j
        val event = extra as c5.i
        val store = uploader.d as j5.h_2
        val priority = transportContext.c
        val transportName = event.a
        val backendName = transportContext.a
        val tag = "TRuntime." + "SQLiteEventStore"
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + backendName)
        }
        store.n(MultiCallback(store, event, transportContext, 20))
        uploader.a.m0(transportContext, 1, false)
        return null
    }

    /**
     * Kind 13 runs a suspend block in a coroutine and completes the future with its outcome. Any
     * other kind runs a block on the given executor and returns debugTag as the future's
     * description.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (kind) {
            13 -> {
                val context = target as CoroutineContext
                val start = payload as kotlinx.coroutines.CoroutineStart
                val block = extra as suspend kotlinx.coroutines.CoroutineScope.() -> Any?
                val job = context.get(kotlinx.coroutines.Job)
                val cancelListener = androidx.core.app.a_2(job, 14)
                // Passing Runnable::run makes the cancellation listener run directly on the thread
                // that cancels the future.
                completer.addCancellationListener(cancelListener, Executor(Runnable::run))
                // A normal result sets the future, a CancellationException cancels it and any
                // other throwable fails it. The returned Job is the value CallbackToFutureAdapter
                // uses only as a debug description.
                kotlinx.coroutines.CoroutineScope(context).launch(start = start) {
                    try {
                        completer.set(block())
                    } catch (e: java.util.concurrent.CancellationException) {
                        completer.setCancelled()
                    } catch (t: Throwable) {
                        completer.setException(t)
                    }
                }
            }
            else -> {
                val executor = target as Executor
                val debugTag = payload as String
                val block = extra as Function0<*>
                val cancelled = AtomicBoolean(false)
                // Cancelling the future only sets this flag. The runnable given to the executor
                // receives the flag, the completer and the block together.
                val cancelListener = Runnable { cancelled.set(true) }
                completer.addCancellationListener(cancelListener, Executor(Runnable::run))
                executor.execute(androidx.fragment.app.e_2(cancelled, completer, block, 5))
                debugTag
            }
        }
    }

    /**
     * Navigates to the tones settings screen with the organization's name, id and CAD flag and the
     * subscriber id parsed as an integer, and returns true. A subscriber id that is not a decimal
     * integer makes parseInt throw NumberFormatException before navigating.
     */
    override fun g(preference: Preference): Boolean {
        val fragment = target as SettingsTonesPreferenceFragment
        val subscriber = payload as EDSubscribers.EDSubscriber
        val organization = extra as EDOrganization
        val subscriberId = Integer.parseInt(subscriber.id)
        val name = organization.name
        val id = organization.id
        val cadSubscriber = organization.isCadSubscriber()
        fragment.navigateIfCurrentWith(R.id.settingsTonesFragment, app.settings.OrgSettingsNavArgs(name, subscriberId, id, cadSubscriber))
        return true
    }

    /**
     * Kind 10 resets the POI cache, kind 11 adds a hydrant POI at a position to the saved list,
     * and any other kind uploads the saved POIs.
     */
    override fun h(emitter: kd.b_2) {
        when (kind) {
            10 -> {
                val database = target as CacheDatabase
                val context = payload as Context
                val api = extra as api.ApiRepository
                try {
                    // The reset task signals through its own emitter, which hands completion and
                    // errors on to this one.
                    val resetEmitter = app.emitters.CancellableEmitter(object : app.callbacks.ResultCallback2 {
                        override fun onSubscribe(d: app.disposables.Completion) {}
                        override fun onComplete() = emitter.d()
                        override fun onError(error: Throwable) = emitter.onError(error)
                    })
                    val resetTask = app.dispatch.ui.DispatchTask(context, api, resetEmitter, database, 0)
                    // The reset task runs inside a database transaction through
                    // androidx.lifecycle.v0_2 with mode 2.
                    database.runInTransaction(Runnable { androidx.lifecycle.v0_2(resetTask, 2).invoke() })
                } catch (e: RuntimeException) {
                    // A RuntimeException is logged rather than rethrown, and the check below then
                    // reports the failure if emitter.c() is still false.
                    app.diagnostics.SupportDiagnostics.logThrowable(e)
                }
                if (!emitter.c()) {
                    emitter.onError(RuntimeException("reset poi cache failed"))
                }
            }
            11 -> {
                val viewModel = target as app.tasks.MapDrivingViewModel
                val position = payload as LatLng?
                val context = extra as Context
                // A null position does nothing at all, not even completing the emitter.
                if (!emitter.c() && position != null) {
                    val poi = Poi()
                    poi.inService = true
                    poi.latitude = a.a_2.y(position.latitude)
                    poi.longitude = a.a_2.y(position.longitude)
                    // Every POI added here is in service and typed as a hydrant, and its
                    // coordinates pass through a.a_2.y first.
                    poi.typeId = PoiIcon.HYDRANT.getId()
                    val geocoder = Geocoder(context, Locale.getDefault())
                    try {
                        // Only the first geocoder result is used. address1 joins the feature name
                        // and thoroughfare with a space through c_2.b.
                        val fromLocation = geocoder.getFromLocation(position.latitude, position.longitude, 1)
                        if (fromLocation != null && fromLocation.size > 0 && !emitter.c()) {
                            val address = fromLocation[0]
                            poi.address = com.zalsator.meltavan.data.models.Address()
                            poi.address.address1 = com.bumptech.glide.c_2.b(address.getFeatureName(),
                                address.getThoroughfare(), " ")
                            poi.address.country = address.getCountryCode()
                            poi.address.city = address.getLocality()
                            poi.address.state = dd.e_2.v(address.getAdminArea())
                        }
                    } catch (e: IOException) {
                        // A geocoder IOException is logged and the POI is still added without an
                        // address.
                        app.diagnostics.SupportDiagnostics.logThrowable(e)
                    }
                    // The list stored under map.driving.MapDrivingViewModel.pois is extended in
                    // place, or a new one is started when none is stored. The executor task then
                    // receives the view model and that list.
                    var pois = viewModel.savedState.get<Any?>("map.driving.MapDrivingViewModel.pois") as MutableList<Any?>?
                    if (pois == null) {
                        pois = ArrayList()
                    }
                    pois.add(poi)
                    viewModel.executor.execute(c.q_2(3, viewModel, pois))
                    if (!emitter.c()) {
                        emitter.d()
                    }
                }
            }
            else -> {
                val viewModel = target as app.tasks.MapDrivingViewModel
                val owner = payload as app.dispatch.ui.ParcelState
                val context = extra as Context
                if (!emitter.c()) {
                    val pois = viewModel.savedState.get<Any?>("map.driving.MapDrivingViewModel.pois") as List<Poi>?
                    if (i3.s_2.o(pois)) {
                        val uploads = ArrayList<Any?>(pois!!.size)
                        for (poi in pois) {
                            poi.ownerSubscriberId = owner.code
                            // Each POI is stamped with the owner's code and count before
                            // conversion, so every upload carries the current owner.
                            poi.ownerSubaccountId = owner.count
                            try {
                                uploads.add(PoiUpload.createNew(poi))
                            } catch (e: IOException) {
                                // A POI whose conversion throws IOException is logged and left
                                // out, while the others continue.
                                app.diagnostics.SupportDiagnostics.logThrowable(e)
                            }
                        }
                        val repository = viewModel.poiDao
                        // The uploads go to w3_2.z with the DAO's db, false, true and a function
                        // that passes the repository and uploads to androidx.lifecycle.c1 with
                        // mode 19. enqueueUpload is called only after that call returns.
                        w3_2.z(repository.db, false, true, { connection: Any? -> androidx.lifecycle.c1(19, repository, uploads).invoke(connection) })
                        PoiUploadWorker.enqueueUpload(context)
                    }
                }
                if (!emitter.c()) {
                    emitter.d()
                }
            }
        }
    }

    /**
     * Builds marker options for each POI detail, reusing cached bitmaps, and emits them in
     * batches. It completes afterwards if the emitter is still live. Nothing happens when
     * emitter.a() is already true at the start.
     */
    fun subscribeMarkers(emitter: nd.f_2<Any?>) {
        val viewModel = target as MapViewModel
        val context = payload as Context
        val details = extra as List<PoiDetails>
        val disposed = emitter.a()
        val observer = emitter.q
        if (!disposed) {
            val markerIconCache = viewModel.markerIcons
            val size = details.size
            val markers = ArrayList<Any?>(size)
            for (detail in details) {
                val poiIcon = PoiIcon.getPoiIcon(detail.type.id)
                val markerOptions = l7.e_2()
                markerOptions.s(detail.poi.getPosition())
                val inService = detail.poi.isInService()
                val hasAttachments = detail.hasAttachments()
                val bitmaps = markerIconCache as HashMap<Any?, Any?>
                // Bitmaps are cached in the view model's markerIcons, keyed by the icon, the
                // service flag and the attachment flag, so each combination is drawn once while
                // the entry stays cached. For example, 300 hydrants that are all in service and
                // have no attachments draw one bitmap.
                val iconKey = Arrays.asList(poiIcon, inService, hasAttachments)
                if (!bitmaps.containsKey(iconKey)) {
                    val markerBitmap = poiIcon.getMarkerBitmap(context, inService, hasAttachments)
                    bitmaps[iconKey] = markerBitmap
                }
                markerOptions.t = bitmaps[iconKey] as mapmodel.MarkerBitmap?
                val anchorU = poiIcon.getAnchorU()
                val anchorV = poiIcon.getAnchorV()
                // The anchor point and z index come from the icon, so every POI of one type sits
                // the same way on the map.
                markerOptions.u = anchorU
                markerOptions.v = anchorV
                markerOptions.D = poiIcon.getZIndex()
                markers.add(app.dispatch.ui.PoiDetailsResult(detail, markerOptions))
            }
            if (i3.s_2.o(markers)) {
                // Markers are emitted in batches of 100 with a pause between batches.
                var index = 0
                try {
                    while (index < markers.size) {
                        // 250 markers give batches of indices 0 to 99, 100 to 199 and 200 to 249,
                        // with a 100 ms sleep after each. Disposal is checked after every sleep,
                        // so a disposed emitter stops at the next batch boundary.
                        val nextIndex = index + 100
                        val nextList: List<Any?>? = markers.subList(index, Math.min(nextIndex, markers.size))
                        if (nextList == null) emitter.c(qd.c_2.a("onNext called with a null value."))
                        else if (!emitter.a()) observer.onNext(nextList)
                        Thread.sleep(100L)
                        if (emitter.a()) break
                        index = nextIndex
                    }
                } catch (_: InterruptedException) {
                    // Re-sets the interrupt flag and falls through to the completion check below.
                    Thread.currentThread().interrupt()
                }
            }

            // onComplete runs only while emitter.a() is false, and hd.a_2.a is called with the
            // emitter afterwards even when onComplete throws.
            if (!emitter.a() && !emitter.a()) {
                try {
                    observer.onComplete()
                } finally {
                    hd.a_2.a(emitter)
                }
            }
        }
    }

    /**
     * Creates the kind 13 instance used by attachCompleter. The Function2 is stored in extra and
     * later cast to a suspend lambda with a CoroutineScope receiver, so it must be one.
     */
    constructor(context: CoroutineContext, start: kotlinx.coroutines.CoroutineStart, block: Function2<*, *, *>) : this(context, start, block, 13)
}
