/*
 * Gathers static helpers for preferences, null checks, device ids, map renderer setup, display
 * formatting, preference export and 128-bit block doubling, plus instance helpers that reach into
 * View internals. Every preference helper goes through DefaultPreferences.get(context). Each write
 * opens its own editor and calls apply(), so two writes in a row are never batched into one
 * commit. The companion also holds state shared by the whole process: the renderer flags set by
 * the synchronized initializeRenderer, and the capability flags that the transition-alpha and
 * view-flag methods read, and may switch off for all later calls.
 */
package app.maps.internal

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.RemoteException
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import app.diagnostics.SupportDiagnostics
import appcore.AppContainer
import app.avatar.AvatarUtils
import checks.Preconditions
import com.bumptech.glide.c_2
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.common.util.concurrent.w_2
import futures.Range
import futures.Record
import futures.ValueComparator
import installations.Installations
import installations.InstallationsApi
import io.sentry.android.core.p0_2
import io.sentry.config.a_2
import java.lang.reflect.Field
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import markers.MarkerBitmapFactory
import org.json.JSONException
import org.json.JSONObject
import playservices.PlayServicesAvailability
import playservices.PlayServicesVersion
import app.prefs.DefaultPreferences
import prefs.ExcludedPreferenceKeys
import transition.TransitionAlphaCompat
import app.common.TaskParams
import work.WorkerRunState
import com.google.android.gms.dynamic.ObjectWrapper

abstract class ViewUtils {
    companion object {
        @JvmField
        var rendererInitialized = false

        @JvmField
        var rendererType = 1

        @JvmField
        var transitionAlphaSupported = true

        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsFieldFetched = false

        @JvmStatic
        fun removePreference(context: Context?, key: String?) {
            val editPreferences: SharedPreferences.Editor = getPreferencesEditor(context)
            editPreferences.remove(key)
            editPreferences.apply()
        }

        @JvmStatic
        fun putIntPreference(value: Int, context: Context?, key: String?) {
            val editPreferences: SharedPreferences.Editor = getPreferencesEditor(context)
            editPreferences.putInt(key, value)
            editPreferences.apply()
        }

        @JvmStatic
        fun putLongPreference(context: Context?, key: String?, value: Long) {
            val editPreferences: SharedPreferences.Editor = getPreferencesEditor(context)
            editPreferences.putLong(key, value)
            editPreferences.apply()
        }

        @JvmStatic
        fun putStringPreference(context: Context?, key: String?, value: String?) {
            val editPreferences: SharedPreferences.Editor = getPreferencesEditor(context)
            editPreferences.putString(key, value)
            editPreferences.apply()
        }

        @JvmStatic
        fun putBooleanPreference(context: Context?, key: String?, value: Boolean) {
            val editPreferences: SharedPreferences.Editor = getPreferencesEditor(context)
            editPreferences.putBoolean(key, value)
            editPreferences.apply()
        }

        /**
         * Rethrows VM errors, ThreadDeath and linkage errors, and returns quietly for any other
         * throwable or null, so callers can swallow the rest.
         */
        @JvmStatic
        fun rethrowIfFatal(throwable: Throwable?) {
            if (throwable is VirtualMachineError) {
                throw throwable
            } else if (throwable is ThreadDeath) {
                throw throwable
            } else if (throwable is LinkageError) {
                throw throwable
            }
        }

        @JvmStatic
        fun checkDependencySet(obj: Any?, cls: Class<*>?) {
            if (obj == null) {
                // The message names the missing type by its canonical name, for example
                // "java.lang.String must be set".
                throw IllegalStateException(cls!!.canonicalName + " must be set")
            }
        }

        @JvmStatic
        fun checkComponentResult(obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable component method")
            }
        }

        @JvmStatic
        fun checkProvidesResult(obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        // Falls back to the app's installation id when ANDROID_ID is unavailable.
        @JvmStatic
        fun getDeviceId(context: Context): String? {
            var deviceId: String? = null
            try {
                deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id")
            } catch (e: RuntimeException) {
            }
            // The id task is started only when this check passes on the ANDROID_ID result. That
            // result is null if the Settings read threw.
            if (c_2.u(deviceId)) {
                val lock: Any? = Installations.lock
                val appContainer = AppContainer.getInstance()
                appContainer.checkNotDeleted()
                val idTask = (appContainer.components.get(InstallationsApi::class.java) as Installations).getId()
                try {
                    // A failure, timeout, cancellation or interrupt here is logged or re-flagged
                    // but never thrown. deviceId then stays as read above, which may be null.
                    w_2.d(idTask, 5L, TimeUnit.SECONDS)
                } catch (e: ExecutionException) {
                    SupportDiagnostics.logThrowable(e)
                } catch (e: TimeoutException) {
                    SupportDiagnostics.logThrowable(e)
                } catch (e: CancellationException) {
                    SupportDiagnostics.logThrowable(e)
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag that the wait cleared, so code up the stack can
                    // still see the interrupt.
                    Thread.currentThread().interrupt()
                }
                // Only a successful task replaces deviceId, so a failed one leaves the original
                // value.
                if (idTask.isSuccessful()) {
                    deviceId = idTask.getResult() as String?
                }
            }
            return deviceId
        }

        // Reads the renderer type from the creator, then reports the initialization.
        @JvmStatic
        @Synchronized
        fun initializeRenderer(context: Context?): Int {
            Preconditions.checkNotNull(context, "Context is null")
            Log.d("e", "preferredRenderer: " + "null")
            // The method is synchronized, so concurrent first calls cannot both run the setup.
            if (!rendererInitialized) {
                val creator = try {
                    a_2.J(context)
                } catch (e: GooglePlayServicesNotAvailableException) {
                    // Returns the Play services error code without setting rendererInitialized, so
                    // a later call tries again.
                    return e.errorCode
                }
                try {
                    val cameraFactoryDelegate = creator.getCameraFactoryDelegate()
                    Preconditions.requireNonNull(cameraFactoryDelegate)
                    f4_2.b = cameraFactoryDelegate
                    val markerBitmapDelegate = creator.getMarkerBitmapDelegate()
                    // Sets the marker delegate only if none is set yet; an existing one is kept.
                    if (MarkerBitmapFactory.delegate == null) {
                        Preconditions.checkNotNull(markerBitmapDelegate, "delegate must not be null")
                        MarkerBitmapFactory.delegate = markerBitmapDelegate
                    }
                } catch (e: RemoteException) {
                    // The exception is rethrown as unchecked before rendererInitialized is set, so
                    // the next call retries the full setup.
                    throw RuntimeRemoteException(e)
                }
                // Set before the remote calls below, so a RemoteException there is only logged.
                // rendererType then stays at its previous value, and setup is not repeated.
                rendererInitialized = true
                try {
                    val reply = creator.transactAndReadReply(creator.obtainData(), 9)
                    val loadedType = reply.readInt()
                    // The reply parcel is recycled right after its one int is read.
                    reply.recycle()
                    if (loadedType == 2) {
                        rendererType = 2
                    }
                    val wrapper = ObjectWrapper.wrap(context!!)
                    val data = creator.obtainData()
                    f7.d_2.d(data, wrapper)
                    data.writeInt(0)
                    creator.transactOneWay(data, 10)
                } catch (e: RemoteException) {
                    p0_2.d("e", "Failed to retrieve renderer type or log initialization.", e)
                }
                val type = rendererType
                Log.d("e", "loadedRenderer: " + if (type != 1) (if (type != 2) "null" else "LATEST") else "LEGACY")
            }
            // Returns 0 both after a successful setup and when setup had already run.
            return 0
        }

        @JvmStatic
        @Synchronized
        fun initialize(context: Context?) {
            // The status code from initializeRenderer is dropped here.
            initializeRenderer(context)
        }

        @JvmStatic
        fun isPlayServicesAvailable(context: Context?): Boolean {
            // True only when the availability check returns 0 for the bundled version code.
            return PlayServicesAvailability.instance.checkAvailability(PlayServicesVersion.VERSION_CODE, context) == 0
        }

        @JvmStatic
        fun formatDistance(context: Context, d: Double): String {
            // d is in metres. Imperial: 500 m becomes 1640.42 ft, which is under 2640 ft (half a
            // mile), so it shows as "1,640 ft". 1000 m becomes 3280.84 ft, so it shows as "0.62
            // mi". Metric: 1500 shows as "1.50 km" and 250 as "250.0 m". The default locale sets
            // the separators.
            return if (usesImperialUnits(context)) {
                val ft: Double = d * 3.28084
                if (ft >= 2640.0) String.format(Locale.getDefault(), "%.2f mi", ft / 5280.0) else String.format(Locale.getDefault(), "%,.0f ft", ft)
            } else if (d >= 1000.0) {
                String.format(Locale.getDefault(), "%.2f km", d / 1000.0)
            } else {
                String.format(Locale.getDefault(), "%,.1f m", d)
            }
        }

        @JvmStatic
        fun getPreferencesEditor(context: Context?): SharedPreferences.Editor {
            return DefaultPreferences.get(context).edit()
        }

        @JvmStatic
        fun getIntPreference(defaultValue: Int, context: Context?, key: String?): Int {
            return DefaultPreferences.get(context).getInt(key, defaultValue)
        }

        @JvmStatic
        fun getLongPreference(context: Context?, key: String?): Long {
            // Returns 0 when the key is absent.
            return DefaultPreferences.get(context).getLong(key, 0L)
        }

        @JvmStatic
        fun getStringPreference(context: Context?, key: String?, defaultValue: String?): String? {
            return DefaultPreferences.get(context).getString(key, defaultValue)
        }

        @JvmStatic
        fun getBooleanPreference(context: Context?, key: String?, defaultValue: Boolean): Boolean {
            return DefaultPreferences.get(context).getBoolean(key, defaultValue)
        }

        // 0x30 masks the night mode bits of uiMode; 32 means night mode is on.
        @JvmStatic
        fun isDarkTheme(context: Context): Boolean {
            val resources = context.getResources()
            if (resources != null) {
                try {
                    // A NullPointerException from the configuration lookup counts as light theme,
                    // as does a null Resources.
                    if ((resources.getConfiguration().uiMode and 0x30) == 32) {
                        return true
                    }
                } catch (ignored: NullPointerException) {
                }
            }
            return false
        }

        @JvmStatic
        fun usesImperialUnits(context: Context): Boolean {
            // Uses only the first locale in the configuration's list. Imperial units apply only
            // for the three country codes below.
            val country: String = context.getResources().getConfiguration().getLocales().get(0).getCountry()
            return "US" == country || "LR" == country || "MM" == country
        }

        @JvmStatic
        fun collectPreferencesJson(context: Context?): JSONObject {
            val json = JSONObject()
            for (entry in DefaultPreferences.get(context).getAll().entries) {
                if (entry != null) {
                    try {
                        var key = entry.key
                        // A null key is stored under the literal text "null".
                        if (key == null) {
                            key = "null"
                        }
                        val value = if (entry.value != null) entry.value.toString() else "* Not Initialized *"
                        // The key is lowercased before the check, so ExcludedPreferenceKeys only
                        // matches entries written in lowercase.
                        if (!ExcludedPreferenceKeys.keys.contains(key.lowercase(Locale.getDefault()))) {
                            json.put(key, value)
                        }
                    } catch (e: RuntimeException) {
                        // A failing entry is logged and skipped, and the loop goes on with the
                        // rest.
                        SupportDiagnostics.logSentryWarning(" Unable to grab specific entry " + c_2.g(e))
                    } catch (e: JSONException) {
                        SupportDiagnostics.logSentryWarning(" Unable to grab specific entry " + c_2.g(e))
                    }
                }
            }
            return json
        }

        @JvmStatic
        fun dpToPx(dp: Int, context: Context): Int {
            // Unit 1 is dip. Adding 0.5 before truncating rounds to the nearest pixel for positive
            // values: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
            return (TypedValue.applyDimension(1, dp.toFloat(), context.getResources().getDisplayMetrics()) + 0.5).toInt()
        }

        @JvmStatic
        fun getPluralString(pluralRes: Int, context: Context, quantity: Int): String {
            // The quantity both picks the plural form and fills the format argument, so the
            // resource must hold a matching placeholder.
            return context.getResources().getQuantityString(pluralRes, quantity, quantity)
        }

        @JvmStatic
        fun getDrawableForContext(context: Context?, resId: Int): Drawable? {
            return AppCompatResources.getDrawable(context!!, resId)
        }

        @JvmStatic
        fun getColorStateList(colorRes: Int, context: Context?): ColorStateList {
            // Builds a list with a single color for every state.
            return ColorStateList.valueOf(AvatarUtils.getColor(context, colorRes))
        }

        @JvmStatic
        fun getClassLoaderOrDefault(classLoader: ClassLoader?): ClassLoader {
            // Falls back in order: the given loader, then the thread's context loader, then the
            // system loader.
            if (classLoader != null) {
                return classLoader
            }
            val contextClassLoader: ClassLoader? = Thread.currentThread().getContextClassLoader()
            return if (contextClassLoader != null) {
                contextClassLoader
            } else ClassLoader.getSystemClassLoader()
        }

        // Doubles a 16-byte block in GF(2^128), reducing with 0x87 on carry.
        @JvmStatic
        fun doubleBlock(block: ByteArray): ByteArray {
            if (block.size != 16) {
                throw IllegalArgumentException("value must be a block.")
            }
            val doubled = ByteArray(16)
            for (i in 0..15) {
                // Shifts the 16 bytes left by one bit as one big-endian number. Each byte but the
                // last takes the top bit of the byte after it.
                doubled[i] = ((block[i].toInt() shl 1) and 0xfe).toByte()
                if (i < 15) {
                    doubled[i] = (doubled[i].toInt() or (block[i + 1].toInt() shr 7 and 1)).toByte()
                }
            }
            val last: Int = doubled[15].toInt()
            // block[0] is sign-extended, so shr 7 gives -1 when its top bit is set and 0 when it
            // is not. Masking with 0x87 then yields either 0x87 or 0. Example: 0x80 followed by
            // fifteen zero bytes doubles to fifteen zero bytes and then 0x87.
            doubled[15] = (last xor (block[0].toInt() shr 7 and 0x87)).toByte()
            return doubled
        }

        @JvmStatic
        fun toInternalPoint(workerRunState: WorkerRunState): TaskParams {
            // Copies only the id and generation into the new TaskParams.
            return TaskParams(workerRunState.id, workerRunState.generation)
        }

        @JvmStatic
        fun startForegroundIntent(context: Context, intent: Intent) {
            // The extra is added before the start call, so the service can see it in its start
            // intent. startForegroundService requires Android 8.0 or later.
            intent.putExtra("isStartForeground", true)
            context.startForegroundService(intent)
        }
    }

    /**
     * Subclasses implement these five hooks; no method in this class calls them.
     */
    abstract fun onRangeCheck(valueComparator: ValueComparator?, record: Range?, otherRecord: Range?): Boolean

    abstract fun onRecordCompare(valueComparator: ValueComparator?, record: Record?, otherRecord: Record?): Boolean

    abstract fun onSourceChanged(record: Record?, otherRecord: Record?)

    abstract fun onThreadBound(record: Record?, thread: Thread?)

    abstract fun onValueCompare(valueComparator: ValueComparator?, obj: Any?, otherObj: Any?): Boolean

    fun getTransitionAlpha(view: View): Float {
        if (transitionAlphaSupported) {
            try {
                return TransitionAlphaCompat.getTransitionAlpha(view)
            } catch (e: NoSuchMethodError) {
                // Sets the companion flag to false, so every later call on any instance skips the
                // compat call. This call still falls through to getAlpha.
                transitionAlphaSupported = false
            }
        }
        return view.getAlpha()
    }

    fun setTransitionAlpha(view: View, f: Float) {
        if (transitionAlphaSupported) {
            try {
                TransitionAlphaCompat.setTransitionAlpha(view, f)
                return
            } catch (e: NoSuchMethodError) {
                // After this, writes go to View.alpha. They change the view's normal alpha, not
                // its transition alpha.
                transitionAlphaSupported = false
            }
        }
        view.alpha = f
    }

    // Writes the visibility bits (0xc) of View.mViewFlags directly.
    fun setViewVisibilityFlag(view: View, visibility: Int) {
        // The lookup runs at most once per process, whether it succeeds or not.
        if (!viewFlagsFieldFetched) {
            try {
                val field = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = field
                field.setAccessible(true)
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            viewFlagsFieldFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                val flags = field.getInt(view)
                // Clears bits 0xc and ORs in visibility, which is not masked. Example: flags
                // 0x4004 with visibility 0x8 gives 0x4008. An IllegalAccessException leaves the
                // view unchanged.
                field.setInt(view, visibility or (flags and 0xc.inv()))
            } catch (e: IllegalAccessException) {
            }
        }
    }
}
