/*
 * Collects support diagnostics and a mixed set of static file, stream, image-header and task
 * helpers, all inside the companion of an abstract class whose instances only carry three abstract
 * byte-array operations. Each log* method writes one section of "[support]" lines through the
 * shared helpers logVerbose to logThrowable. Every one of those helpers does nothing unless
 * debugEnabled is set, so a caller must turn it on before collecting a report. logShared and the
 * database sections catch RuntimeException per section and report it through ExceptionUtils, so
 * one failing section does not stop later calls. isInstantApp uses the appContext and
 * cachedInstantApp fields as a small cache, and logLogcat dumps log output into a new file under
 * the app's files directory.
 */
package app.diagnostics

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.LocationManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.StrictMode
import android.telephony.TelephonyManager
import android.util.Log
import androidx.core.app.c1
import androidx.core.app.d1_2
import androidx.core.app.i1_2
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import app.auth.AuthStore
import calls.RequestCall
import com.bumptech.glide.c_2
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.material.bottomsheet.g_2
import com.google.common.util.concurrent.w_2
import com.zalsator.meltavan.data.database.CacheDatabase
import com.zalsator.meltavan.data.database.CacheDatabase_Impl
import com.zalsator.meltavan.data.models.AccessControl
import com.zalsator.meltavan.data.models.AudioAlert
import com.zalsator.meltavan.data.models.CadAlertMinimal
import com.zalsator.meltavan.data.models.PoiUpload
import com.zalsator.meltavan.data.models.PushMessage
import app.alerts.Clock
import app.alerts.DateUtils2
import app.alerts.MapUtils
import app.alerts.VolumeOverride
import errors.ExceptionUtils
import app.helpers.AppUtils
import filters.FilterFlag
import com.bumptech.glide.load.ImageHeaderParser as HeaderParser
import io.sentry.android.core.p0_2
import io.sentry.config.a_2
import io.sentry.instrumentation.file.d_2
import io.sentry.instrumentation.file.f_2
import kotlinx.coroutines.suspendCancellableCoroutine
import app.coroutines.ListUtils
import androidx.core.location.LocationManagerCompat as LocationCompat
import locationapi.LocationSettingsApi
import app.maps.internal.ViewUtils
import androidx.core.content.ContextCompat as PermissionUtils
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool as ByteArrayPool
import app.prefs.DefaultPreferences
import app.cache.schema.CacheQueryFunction
import app.db.queries.DatabaseQuery
import androidx.room.RoomDatabase as RoomDatabaseHandle
import settings.SettingsRequest
import settings.SettingsResponse
import app.media.NotificationSoundPlayer
import app.media.PlaybackController
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream as RewindableStream
import taskawait.ResumeListener
import taskawait.TaskCallbacks
import com.google.android.gms.tasks.Task
import tasks.PendingTaskImpl
import com.google.android.gms.tasks.CancellationTokenSource as TaskCanceller
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.GregorianCalendar
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Subclasses supply compareAt, encodeInto and decodeString over a byte array and offset, and
 * matches is derived from compareAt. The companion helpers need no instance.
 */
abstract class SupportDiagnostics {
    companion object {
        @JvmStatic
        fun logVerbose(value: String) { if (debugEnabled) Log.v("meltaVan", value.trim { it <= ' ' }) }

        @JvmStatic
        fun logDebug(value: String) { if (debugEnabled) Log.d("meltaVan", value.trim { it <= ' ' }) }

        @JvmStatic
        fun logInfo(value: String) { if (debugEnabled) Log.i("meltaVan", value.trim { it <= ' ' }) }

        @JvmStatic
        fun logSentryWarning(value: String) { if (debugEnabled) p0_2.c("meltaVan", value.trim { it <= ' ' }) }

        @JvmStatic
        fun logSentryInfo(value: String) { if (debugEnabled) p0_2.k("meltaVan", value.trim { it <= ' ' }) }

        @JvmStatic
        fun logThrowable(value: Throwable?) { if (debugEnabled && value != null && value.cause !is InterruptedException) p0_2.d("meltaVan", c_2.g(value), value) }

        @JvmStatic
        fun logShared(preferences: SharedPreferences) {
            try {
                val values = preferences.all
                for (entry in values.entries) {
                    // The per-entry try lets one failing key or toString skip only that entry. The
                    // outer try covers failures from preferences.all itself.
                    try {
                        if (entry == null) {
                            logSentryInfo("[support] Entry appears to be empty")
                            continue
                        }
                        val key: String = entry.key
                        // Stays as the placeholder when the stored value is null, so such keys
                        // still appear in the report.
                        var value = "* Not Initialized *"
                        if (entry.value != null) value = entry.value.toString()
                        if (!AuthStore.protectedKeys.contains(key.lowercase(Locale.getDefault()))) { logInfo("[support] '$key' = '$value'") }
                    } catch (ex: RuntimeException) {
                        logSentryWarning("[support] Unable to grab specific entry ${c_2.g(ex)}")
                    }
                }
            } catch (ex: RuntimeException) {
                ExceptionUtils.report(ex, StringBuilder("[support] Unable to grab settings information "))
            }
        }

        @JvmStatic
        fun logUserStats(context: Context) {
            logInfo("[support] ========== User Stats =========")
            logInfo("[support] Username: " + (AuthStore.getUsernameSingle(context).get() as String?))
            logInfo("[support] Signin Id: " + (AuthStore.getSecureValue(context, "signinId").get() as String?))
        }

        @JvmStatic
        fun logBuildInfo() {
            logInfo("[support] ===== Start Build Information =====")
            logInfo("[support] Build Version Name: 4.9.2")
            logInfo("[support] Build Version Code: 4090200")
            // Without an explicit locale the formatter uses the default locale. Setting the zone
            // to Clock.timeZone makes the z pattern print that zone rather than the device
            // default.
            val timeFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss z")
            timeFormatter.timeZone = Clock.timeZone
            logInfo("[support] Build Time: ${timeFormatter.format(Date(TimeUnit.SECONDS.toMillis(1764689185L)))}")
            logInfo("[support] Build Type: release")
            logInfo("[support] Build Flavor: production")
            logInfo("[support] Build Commit: 4338a0ed9fc8d0cfe6082297a81434236541b771")
        }

        @JvmStatic
        fun logDeviceStats() {
            logInfo("[support] ===== Start Device Stats =====")
            logInfo("[support] Device BOARD: ${Build.BOARD}")
            logInfo("[support] Device BRAND: ${Build.BRAND}")
            logInfo("[support] Device DEVICE: ${Build.DEVICE}")
            logInfo("[support] Device DISPLAY: ${Build.DISPLAY}")
            logInfo("[support] Device FINGERPRINT: ${Build.FINGERPRINT}")
            logInfo("[support] Device HARDWARE: ${Build.HARDWARE}")
            logInfo("[support] Device ID: ${Build.ID}")
            logInfo("[support] Device MANUFACTURER: ${Build.MANUFACTURER}")
            logInfo("[support] Device MODEL: ${Build.MODEL}")
            logInfo("[support] Device PRODUCT: ${Build.PRODUCT}")
            logInfo("[support] Device SERIAL: ${Build.SERIAL}")
            logInfo("[support] Device TAGS: ${Build.TAGS}")
            logInfo("[support] Device TYPE: ${Build.TYPE}")
            logInfo("[support] Device VERSION.CODENAME: ${Build.VERSION.CODENAME}")
            logInfo("[support] Device VERSION.INCREMENTAL: ${Build.VERSION.INCREMENTAL}")
            logInfo("[support] Device VERSION.RELEASE: ${Build.VERSION.RELEASE}")
            logInfo("[support] Device VERSION.SDK_INT: ${Build.VERSION.SDK_INT}")
        }

        @JvmStatic
        fun logAudioStats(context: Context) {
            logInfo("[support] ===== Audio Stats =====")
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            if (audioManager != null) {
                logInfo("[support] Media Volume Muted: ${audioManager.isStreamMute(PlaybackController.getVolumeStream())}")
                logInfo("[support] Media Volume Level: ${audioManager.getStreamVolume(PlaybackController.getVolumeStream())}")
                logInfo("[support] Notification Volume Muted: ${audioManager.isStreamMute(NotificationSoundPlayer.getVolumeStream(VolumeOverride.isPagerModeEnabled(context)))}")
                logInfo("[support] Notification Volume Level: ${audioManager.getStreamVolume(NotificationSoundPlayer.getVolumeStream(VolumeOverride.isPagerModeEnabled(context)))}")
                val ringerMode = audioManager.ringerMode
                // Ringer modes outside the three named constants print their number, for example a
                // mode of 7 logs "UNKNOWN(7)".
                logInfo("[support] Ringer Mode: ${
                when (ringerMode) {
                    AudioManager.RINGER_MODE_NORMAL -> "RINGER_MODE_NORMAL"
                    AudioManager.RINGER_MODE_SILENT -> "RINGER_MODE_SILENT"
                    AudioManager.RINGER_MODE_VIBRATE -> "RINGER_MODE_VIBRATE"
                    else -> "UNKNOWN("+ringerMode+")"
                }
                }")
            }
            // These three lines print even when AudioManager is unavailable. The effective
            // override state from VolumeOverride is shown next to the raw "pagerMode" preference
            // (default false), so the two can be compared in a report.
            logInfo("[support] Volume Override Enabled: "+VolumeOverride.isPagerModeEnabled(context))
            logInfo("[support] Volume Override Preference: "+DefaultPreferences.get(context).getBoolean("pagerMode",false))
            // Logs false when no NotificationManager is returned.
            logInfo("[support] Volume Override DnD Permission: "+((context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.isNotificationPolicyAccessGranted ?: false))
        }

        @JvmStatic
        fun logPowerStats(context: Context) {
            logInfo("[support] ===== Power Stats =====")
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
            if (powerManager != null) {
                logInfo("[support] isIgnoringBatteryOptimizations: ${powerManager.isIgnoringBatteryOptimizations(context.packageName)}")
                logInfo("[support] isPowerSaveMode: ${powerManager.isPowerSaveMode}")
            }
        }

        @JvmStatic
        fun logLocationStats(context: Context) {
            logInfo("[support] ===== Location Stats =====")
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            if (locationManager != null) {
                // From API 28 the compat helper decides. On older releases location counts as
                // enabled when either the network or the GPS provider is enabled.
                val locationEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) LocationCompat.isLocationEnabled(
                    locationManager
                ) else locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(
                    LocationManager.GPS_PROVIDER
                )
                logInfo("[support] isLocationEnabled:  $locationEnabled")
            } else {
                logInfo("[support] Location Manager is Null")
            }
            logInfo("[support] Google Maps Installed: ${MapUtils.isGoogleMapsInstalled(context)}")
            logInfo("[support] Google Play Services: ${ViewUtils.isPlayServicesAvailable(context)}")
            // Builds a settings request with an empty request list and both flags false, and wraps
            // it as RequestCall(request, 9) in the g_2 builder with c set to 2426. It then submits
            // the call and passes the task to w_2.d with a 10-second argument, handling the four
            // exceptions listed below.
            val client = LocationSettingsApi(context, LocationSettingsApi.api, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS)
            val request = SettingsRequest(ArrayList(), false, false)
            val callBuilder = g_2.b()
            callBuilder.d = RequestCall(request, 9)
            callBuilder.c = 2426
            val task = client.submitCall(0, callBuilder.a())
            try {
                w_2.d(task, 10L, TimeUnit.SECONDS)
            } catch (ex: ExecutionException) {
                logThrowable(ex)
            } catch (ex: TimeoutException) {
                logThrowable(ex)
            } catch (ex: CancellationException) {
                logThrowable(ex)
            } catch (ex: InterruptedException) {
                // Restores the interrupt flag instead of logging, so code further up the stack can
                // still see the interruption.
                Thread.currentThread().interrupt()
            }
            // Any task that is not successful, whether it failed, was cancelled or is unfinished,
            // logs "Timeout Location Settings".
            if (task.isSuccessful) {
                val locationSettingsResponse = task.getResult() as SettingsResponse?
                if (locationSettingsResponse != null) {
                    val locationSettingsStates = locationSettingsResponse.result.states
                    if (locationSettingsStates != null) {
                        val networkUsable = locationSettingsStates.networkLocationUsable
                        val gpsUsable = locationSettingsStates.gpsUsable
                        val networkPresent = locationSettingsStates.networkLocationPresent
                        val gpsPresent = locationSettingsStates.gpsPresent
                        logInfo("[support] BLE Present: ${locationSettingsStates.blePresent}")
                        logInfo("[support] BLE Usable:  ${locationSettingsStates.bleUsable}")
                        logInfo("[support] GPS Present: $gpsPresent")
                        logInfo("[support] GPS Usable:  $gpsUsable")
                        // Present and usable combine GPS and network with OR, and BLE is not
                        // included. For example, gpsUsable false with networkUsable true logs
                        // Location Usable true.
                        logInfo("[support] Location Present: ${gpsPresent || networkPresent}")
                        logInfo("[support] Location Usable:  ${gpsUsable || networkUsable}")
                        logInfo("[support] Network Present: $networkPresent")
                        logInfo("[support] Network Usable:  $networkUsable")
                    }
                } else {
                    logInfo("[support] Could Not Get Location Settings")
                }
            } else {
                logInfo("[support] Timeout Location Settings")
            }
            // The permission lines print whatever the settings outcome was.
            logInfo("[support] ACCESS_FINE_LOCATION: ${PermissionUtils.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED}")
            logInfo("[support] ACCESS_COARSE_LOCATION: ${PermissionUtils.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED}")
        }

        @JvmStatic
        fun logNetworkStats(context: Context) {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            val networkOperatorName = if (telephonyManager != null) telephonyManager.networkOperatorName else "Unknown"
            val carrierName = if (c_2.u(networkOperatorName)) "Unknown" else networkOperatorName
            val fastNetwork = a_2.x(context)
            val mobileNetwork = a_2.y(context)
            val wifiNetwork = a_2.z(context)
            // Logs "WiFi" only when c_2.u(a_2.s(context)) is true and wifiNetwork is true. Every
            // other combination logs "Unknown".
            val networkType = if (!c_2.u(a_2.s(context)) || !wifiNetwork) "Unknown" else "WiFi"
            logInfo("[support] ===== Start Network Stats =====")
            logInfo("[support] Using Mobile Network: $mobileNetwork")
            logInfo("[support] Carrier Name: $carrierName")
            logInfo("[support] Using WiFI Network: $wifiNetwork")
            logInfo("[support] Using Network Type: $networkType")
            logInfo("[support] Using Fast Network: $fastNetwork")
        }

        @JvmStatic
        fun logAccessControl(context: Context?) {
            try {
                // A failed cast to CacheDatabase_Impl is a RuntimeException and is reported below.
                // The list cast is unchecked, so rows are only used through toString.
                val db = CacheDatabase.getDatabase(context).getAnnouncementDao().payload as CacheDatabase_Impl
                val list = w3_2.z(db, true, false, DatabaseQuery(7)) as List<AccessControl>
                // The header prints even when the list is empty.
                logInfo("[support] ===== Access Control List =====")
                for (row in list) { logInfo("[support] $row") }
            } catch (ex: RuntimeException) {
                ExceptionUtils.report(ex, StringBuilder(" Unable to read pois to upload from database: "))
            }
        }

        @JvmStatic
        fun logPoisToUpload(context: Context?) {
            try {
                val db = CacheDatabase.getDatabase(context).getPoiCategoryDao().db as CacheDatabase_Impl
                val list = w3_2.z(db, true, false, CacheQueryFunction(14)) as List<PoiUpload>
                logInfo("[support] ===== POIs to Upload =====")
                logInfo("[support] size: ${list.size}")
                // Logs the full count but at most the first 10 rows. For example, 25 pending rows
                // give "size: 25" followed by rows 0 to 9.
                for (i in 0 until minOf(list.size, 10)) {
                    val poi = list[i]
                    logInfo("[support] $poi")
                }
            } catch (ex: RuntimeException) {
                ExceptionUtils.report(ex, StringBuilder(" Unable to read pois to upload from database: "))
            }
        }

        @JvmStatic
        fun logPushMessages(context: Context?) {
            try {
                val db = CacheDatabase.getDatabase(context).getAudioAlertFtsDao().database as RoomDatabaseHandle
                val list = w3_2.z(db, true, false, CacheQueryFunction(19)) as List<PushMessage>
                // The header and rows appear only for a non-empty list, so the section vanishes
                // when there are no pushes.
                if (ListUtils.isNotEmpty(list)) {
                    logInfo("[support] ===== Push Message Stats =====")
                    for (row in list) { logInfo("[support] $row") }
                }
            } catch (ex: RuntimeException) {
                ExceptionUtils.report(ex, StringBuilder(" Unable to read pushes from database: "))
            }
        }

        @JvmStatic
        fun logAlertStats(context: Context?) {
            try {
                val cacheDatabase = CacheDatabase.getDatabase(context)
                // Takes the default zone from a new GregorianCalendar. rawOffset excludes daylight
                // saving, and the hours conversion truncates toward zero: a +5:30 zone (19800000
                // ms) logs 5, and -3:30 logs -3.
                val offset = GregorianCalendar().timeZone
                val offsetMillis = offset.rawOffset
                val offsetHours = TimeUnit.HOURS.convert(offsetMillis.toLong(), TimeUnit.MILLISECONDS)
                logInfo("[support] ===== Start Alerts Stats =====")
                logInfo("[support] Current Timezone: ${offset.id}")
                logInfo("[support] Current Timezone: ${offset.displayName}")
                logInfo("[support] Current Timezone: $offsetHours hours vs GMT")
                // Each alert list is queried through a different DAO's database handle, and each
                // header prints only when its list is non-empty. A RuntimeException in the first
                // query also skips the CAD section.
                val pushAlerts = w3_2.z(cacheDatabase.getPushDao().delegate as RoomDatabaseHandle, true, false, DatabaseQuery(18)) as List<AudioAlert>
                if (ListUtils.isNotEmpty(pushAlerts)) {
                    logInfo("[support] ===== Start AUDIO Alerts Stats =====")
                    for (row in pushAlerts) { logInfo("[support] $row") }
                }
                val cadAlerts = w3_2.z(cacheDatabase.getPoiTypeDao().db as CacheDatabase_Impl, true, false, DatabaseQuery(23)) as List<CadAlertMinimal>
                if (ListUtils.isNotEmpty(cadAlerts)) {
                    logInfo("[support] ===== Start CAD Alerts Stats =====")
                    for (row in cadAlerts) { logInfo("[support] $row") }
                }
            } catch (ex: RuntimeException) {
                ExceptionUtils.report(ex, StringBuilder(" Unable to read alerts from database: "))
            }
        }

        @JvmStatic
        fun logNotificationChannels(context: Context?) {
            logInfo("[support] ===== Notification Channel Stats =====")
            // Every channel is logged through its toString. Channels at IMPORTANCE_NONE get an
            // extra line with their name and "is DISABLED".
            val notificationManager = i1_2(context).b
            val areNotificationsEnabled = c1.a(notificationManager)
            logInfo("[support] areNotificationsEnabled:  $areNotificationsEnabled")
            val channels = d1_2.k(notificationManager)
            if (ListUtils.isNotEmpty(channels)) {
                for (channel in channels) {
                    logInfo("[support] $channel")
                    val importance = channel.importance
                    if (importance == NotificationManager.IMPORTANCE_NONE) { logInfo("[support] ${channel.name} is DISABLED") }
                }
            }
        }

        @JvmField
        var debugEnabled: Boolean = false

        /**
         * Application context that cachedInstantApp was computed for. isInstantApp reads and
         * writes these two fields under the companion lock, although the fields themselves are
         * public.
         */
        @JvmField
        var appContext: Context? = null
        @JvmField
        var cachedInstantApp: Boolean? = null

        @JvmStatic
        fun getMessagingPrefs(context: Context): SharedPreferences {
            // Use application context for shared preferences
            val appContext = context.applicationContext ?: context
            return appContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getImageType(parsers: List<HeaderParser>, `is`: InputStream?, byteArrayPool: ByteArrayPool): ImageType {
            // Each parser starts from the same marked position, because the stream is marked
            // before the loop and reset in finally after every parser, even one that throws.
            // Streams without mark support are first wrapped in RewindableStream backed by
            // byteArrayPool. For example, with parsers [A, B], A returning UNKNOWN and B returning
            // JPEG, the result is JPEG; an exception from A propagates after the reset.
            if (`is` == null) {
                return ImageType.UNKNOWN
            } else {
                var stream: InputStream = `is`
                if (!stream.markSupported()) {
                    stream = RewindableStream(stream, byteArrayPool)
                }
                // A reset only works if each parser reads no more than this many bytes after the
                // mark.
                stream.mark(5242880)
                val size = parsers.size
                for (i in 0 until size) {
                    val parser = parsers[i]
                    var type: ImageType

                    type = try {
                        parser.getType(stream)
                    } finally {
                        stream.reset()
                    }

                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                }

                return ImageType.UNKNOWN
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getImageTypeFromBuffer(parsers: List<HeaderParser>, byteBuffer: ByteBuffer?): ImageType {
            // A null buffer or no matching parser gives UNKNOWN. The first parser returning
            // anything else wins.
            if (byteBuffer == null) {
                return ImageType.UNKNOWN
            } else {
                val size = parsers.size
                for (i in 0 until size) {
                    val parser = parsers[i]
                    var type: ImageType

                    // Rewinds with position(0) in finally rather than mark, so the next parser
                    // starts at offset 0. The buffer is also left at position 0 after a match or
                    // an exception.
                    type = try {
                        parser.getType(byteBuffer)
                    } finally {
                        (byteBuffer as Buffer).position(0)
                    }

                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                }

                return ImageType.UNKNOWN
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readOrientation(parsers: List<HeaderParser>, `is`: InputStream?, byteArrayPool: ByteArrayPool): Int {
            // Uses the same mark-and-reset scheme as getImageType, with -1 meaning unknown. The
            // first parser returning any other value wins, and null input or no match gives -1.
            if (`is` == null) {
                return -1
            } else {
                var stream: InputStream = `is`
                if (!stream.markSupported()) {
                    stream = RewindableStream(stream, byteArrayPool)
                }
                stream.mark(5242880)
                val size = parsers.size

                var i = 0
                while (i < size) {
                    val parser = parsers[i]

                    var orientation: Int
                    try {
                        orientation = parser.getOrientation(stream, byteArrayPool)
                    } finally {
                        stream.reset()
                    }

                    if (orientation != -1) {
                        return orientation
                    }

                    ++i
                }

                return -1
            }
        }

        @JvmStatic
        @Synchronized
        fun isInstantApp(context: Context): Boolean {
            // Synchronized on the companion. A cached answer is used only when it is non-null and
            // was stored for the identical application context. Clearing cachedInstantApp before
            // the PackageManager query means that if the query throws, the next call queries again
            // instead of reusing an old value.
            val applicationContext = context.applicationContext
            val cachedContext = appContext
            if (cachedContext != null) {
                val cached = cachedInstantApp
                if (cached != null && cachedContext === applicationContext) {
                    return cached
                }
            }
            cachedInstantApp = null
            val instantApp = applicationContext.packageManager.isInstantApp
            cachedInstantApp = instantApp
            appContext = applicationContext
            return instantApp
        }

        // Suspends until the task completes; cancelling the coroutine cancels the token.
        @JvmStatic
        suspend fun awaitTask(task: Task<*>, token: TaskCanceller?): Any? {
            // Fast path for finished tasks: a stored exception is thrown first, then the cancel
            // flag is checked, and that check requires the task to be a PendingTaskImpl. Otherwise
            // the coroutine suspends until ResumeListener resumes it. With a null token,
            // cancelling the coroutine leaves the task untouched.
            if (task.isComplete) {
                val exception = task.exception
                if (exception != null) {
                    throw exception
                }
                if ((task as PendingTaskImpl<*>).canceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.getResult()
            }
            return suspendCancellableCoroutine<Any?> {
                (task as Task<Any?>).addOnCompleteListener(TaskCallbacks.DIRECT, ResumeListener(it))
                it.invokeOnCancellation { token?.cancel() }
            }
        }

        // Appends the element as text, using the transform when one is given.
        @JvmStatic
        @Throws(IOException::class)
        fun appendElement(builder: StringBuilder, element: Any?, transform: Function1<Any?, CharSequence>?) {
            // A transform takes precedence even for null and Char elements. Without one, null goes
            // through StringBuilder's CharSequence append and becomes "null". A Char is appended
            // as the character itself, and other values through toString, so 5 appends "5".
            if (transform != null) {
                builder.append(transform.invoke(element))
                return
            }
            if (element == null || element is CharSequence) {
                builder.append(element as CharSequence?)
                return
            }
            if (element is Char) {
                builder.append(element)
                return
            }
            builder.append(element.toString())
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (ignored: IOException) {
                }
            }
        }

        @JvmStatic
        fun bytesStartWith(bytes: ByteArray, query: ByteArray?): Boolean {
            // Checks whether query is a prefix of bytes. For bytes [1,2,3], query [1,2] gives true
            // and [1,3] gives false. A null query or one longer than bytes gives false, and an
            // empty query gives true.
            if (query != null && bytes.size >= query.size) {
                val qLen = query.size

                for(i in 0 until qLen) {
                    if (bytes[i] != query[i]) {
                        return false
                    }
                }

                return true
            } else {
                return false
            }
        }

        // Returns the value whose zero-based position matches x, or the first value.
        @JvmStatic
        fun findMatchingValue(x: Int): Int {
            // Holds 1, 2 and 3, so x = 1 returns 2 and x = 0 returns 1. Any x outside 0..2,
            // including negatives, falls back to 1.
            val values = Array(3) { i -> i + 1 }

            for(v in values) {
                val idx = v - 1
                if (v == 0) {
                    throw NullPointerException()
                }

                if (idx == x) {
                    return v
                }
            }

            return values[0]
        }

        @JvmStatic
        fun copyRawResource(file: File?, resources: Resources, resId: Int): Boolean {
            var inputStream: InputStream? = null

            val copied: Boolean
            copied = try {
                inputStream = resources.openRawResource(resId)
                copyStreamToFile(file, inputStream)
            } finally {
                closeQuietly(inputStream)
            }

            return copied
        }

        @JvmStatic
        fun copyStreamToFile(file: File?, inputStream: InputStream): Boolean {
            // Disk writes are permitted for this thread only during the copy, and the previous
            // policy is restored in finally, even on failure. The output is opened with append
            // false, so existing content is replaced. The input stream is not closed here, so the
            // caller still owns it.
            val old = StrictMode.allowThreadDiskWrites()
            var outputStream: FileOutputStream? = null

            val copied: Boolean
            copied = try {
                val wrappedOutputStream = ListUtils.wrapFileOutput(file, FileOutputStream(file, false), false)
                outputStream = wrappedOutputStream

                val buffer = ByteArray(1024)
                var len: Int

                while (inputStream.read(buffer).also { len = it } != -1) {
                    wrappedOutputStream.write(buffer, 0, len)
                }

                true
            } catch (ex: IOException) {
                p0_2.c("TypefaceCompatUtil", "Error copying resource contents to temp file: " + ex.message)
                false
            } finally {
                closeQuietly(outputStream)
                StrictMode.setThreadPolicy(old)
            }

            return copied
        }

        @JvmStatic
        fun createTempFontFile(context: Context): File? {
            val cacheDir = context.cacheDir ?: return null
            // File names combine the process and thread ids with a counter. For example, pid 1234
            // and tid 5678 try ".font1234-5678-0", then "-1", up to "-99". createNewFile returns
            // false for an existing name and an IOException just moves on, so null means all 100
            // names were unavailable or there is no cache dir.
            val prefix = ".font" + android.os.Process.myPid() + '-' + android.os.Process.myTid() + '-'
            for (i in 0..99) {
                val file = File(cacheDir, prefix + i)
                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (ignored: IOException) {
                }

            }

            return null
        }

        @JvmStatic
        fun filterKeys(all: Map<String, FilterFlag?>, filter: (String) -> Boolean): ArrayList<String> {
            // Keeps only keys whose flag is neither enabled nor locked, then applies the filter in
            // all's iteration order. For example, {a: off/unlocked, b: on, c: off/locked} with an
            // always-true filter gives [a].
            val map = LinkedHashMap<String, FilterFlag?>()
            for (entry in all.entries) {
                val enabled: Boolean? = entry.value?.enabled
                if (enabled!! || entry.value!!.locked) {
                    continue
                }
                map[entry.key] = entry.value
            }
            val list = ArrayList<String>()
            for (key in map.keys) {
                if (filter(key)) {
                    list.add(key)
                }
            }
            return list
        }

        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? {
            // An IntArray is copied into a new LongArray with widened values. A LongArray is
            // returned as the same instance, so writes through the result change the argument. Any
            // other value, including null, gives null.
            return when (serializable) {
                is IntArray -> {
                    LongArray(serializable.size) { i ->
                        serializable[i].toLong()
                    }
                }
                is LongArray -> {
                    serializable
                }
                else -> {
                    null
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readFileText(file: File?): String? {
            // Returns null for a null, missing, non-regular or unreadable file. readLine strips
            // line terminators and lines are rejoined with "\n", so "a\r\nb\n" becomes "a\nb". An
            // empty file gives "", and use closes the reader even on error.
            if (file != null && file.exists() && file.isFile && file.canRead()) {
                val stringBuilder = StringBuilder()
                BufferedReader(FileReader(file)).use { bufferedReader ->
                    var last: String?
                    if (bufferedReader.readLine().also { last = it } != null) {
                        stringBuilder.append(last)
                    }

                    while (bufferedReader.readLine().also { last = it } != null) {
                        stringBuilder.append("\n").append(last)
                    }
                }

                return stringBuilder.toString()
            } else {
                return null
            }
        }

        @JvmStatic
        fun deleteRecursively(node: File?): Boolean {
            // Deletes depth first and stops at the first child that cannot be deleted, returning
            // false. A null or non-existent node counts as success.
            if (node != null && node.exists()) {
                if (node.isFile) {
                    return node.delete()
                } else {
                    val children = node.listFiles() ?: return true

                    for (f in children) {
                        if (!deleteRecursively(f)) {
                            return false
                        }
                    }

                    return node.delete()
                }
            } else {
                return true
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readFileBytes(sizeLimit: Long, filePath: String): ByteArray {
            // The checks run in order: existence, regular file, readability, then size, all before
            // the file is opened. A length equal to sizeLimit is allowed, but a limit of 1024 with
            // a 2048-byte file throws with both numbers in the message. The nested use blocks
            // close all three streams.
            val file = File(filePath)
            if (!file.exists()) {
                throw IOException("File '" + file.name + "' doesn't exists")
            } else if (!file.isFile) {
                throw IOException("Reading path $filePath failed, because it's not a file.")
            } else if (!file.canRead()) {
                throw IOException("Reading the item $filePath failed, because can't read the file.")
            } else if (file.length() > sizeLimit) {
                throw IOException(
                    String.format(
                        "Reading file failed, because size located at '%s' with %d bytes is bigger than the maximum allowed size of %d bytes.",
                        filePath,
                        file.length(),
                        sizeLimit
                    )
                )
            } else {
                val inputStream = FileInputStream(filePath)
                inputStream.use { fis ->
                    BufferedInputStream(fis).use { bis ->
                        ByteArrayOutputStream().use { baos ->
                            val buffer = ByteArray(1024)
                            var read: Int
                            while (bis.read(buffer).also { read = it } != -1) {
                                baos.write(buffer, 0, read)
                            }
                            return baos.toByteArray()
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun formatTimestamp(timestamp: Long?): String {
            // Null gives an empty string. Otherwise the formatted time in the device's default
            // zone is followed by the raw value in parentheses, for example "... (42)".
            return if (timestamp != null) {
                val timezone = TimeZone.getDefault()
                DateUtils2.formatTimestamp(timestamp, timezone) + " ($timestamp)"
            } else {
                ""
            }
        }

        @JvmStatic
        fun getEmojiConsistencySet(): Set<IntArray?> {
            try {
                // Calls the static method by reflection. The set itself is returned only when
                // every element is an IntArray, and a null element counts as not being one, so it
                // empties the whole result. Any Throwable, including a missing class or method,
                // also gives an empty set.
                val clazz = Class.forName("android.text.EmojiConsistency")
                val method = clazz.getMethod("getEmojiConsistencySet")
                val set = method.invoke(null as Any?)

                if (set != null) {
                    if (set is Set<*>){
                        val emojiSet = set as Set<IntArray?>

                        for(i in emojiSet){
                            if(i !is IntArray){
                                return Collections.emptySet()
                            }
                        }

                        return emojiSet
                    }
                    else {
                        return Collections.emptySet()
                    }

                } else {
                    return Collections.emptySet()
                }
            } catch (ex: Throwable) {
                return Collections.emptySet()
            }
        }

        @JvmStatic
        fun logLogcat (context: Context): File {
            // Deletes every existing file in the logs directory first, so earlier dumps are
            // removed. It also replaces the VM policy with an empty one built from a fresh
            // builder. The returned File is the new path even when exec or reading fails, so it
            // may be missing or partial.
            val files = File(context.filesDir, "logs").listFiles()
            if (null != files) {
                for (file in files) {
                    file.delete()
                }
            }
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

            val dir = File(context.filesDir, "logs")
            dir.mkdirs()
            val out = File(dir, "log_" + System.currentTimeMillis() + ".txt")

            try {
                // Passes -d, the time output format and a filter string naming the AndroidRuntime
                // and meltaVan tags to logcat. Lines are then copied one by one with a newline
                // added to each.
                val process = Runtime.getRuntime().exec(arrayOf("logcat", "-v", "time", "-d", "AndroidRuntime:E meltaVan:V *:S"))
                try {
                    BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                        f_2(d_2(d_2.i(out, null, false))).use { sentryWriter ->
                            var line: String? = null
                            while (reader.readLine().also { line = it } != null) {
                                sentryWriter.append(line).append('\n')
                            }
                        }
                    }
                    return out
                } catch (ex: IOException) {
                    logSentryWarning("Unable to get system logs: " + c_2.g(ex))
                    return out
                }
            } catch (ex: IOException) {
                logSentryWarning("Unable to get logcat: " + c_2.g(ex))
            }

            return out
        }

        @JvmStatic
        fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            try {
                val parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r", null)
                parcelFileDescriptor?.use {
                    val fileDescriptor = it.fileDescriptor
                    val stream = AppUtils.wrapFileDescriptorStream(FileInputStream(fileDescriptor), fileDescriptor)
                    stream.use {
                        val fileChannel = stream.channel
                        return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, fileChannel.size())
                    }
                }
            } catch (ex: IOException) {
            }
            return null
        }
    }

    abstract fun compareAt(idx: Int, buffer: ByteArray?, offset: Int): Int

    fun matches(idx: Int, buffer: ByteArray?, offset: Int): Boolean {
        // True exactly when the subclass's compareAt returns 0 for the same arguments.
        return this.compareAt(idx, buffer, offset) == 0
    }

    abstract fun encodeInto(str: String?, buffer: ByteArray?, offset: Int, len: Int): Int

    abstract fun decodeString(idx: Int, buffer: ByteArray?, offset: Int): String?
}
