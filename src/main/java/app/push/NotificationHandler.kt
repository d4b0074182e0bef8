/*
 * Reads values out of whichever object a constructor stores in `target`, and each method casts
 * `target` to the one type it needs. So only the methods that match the chosen constructor work;
 * the rest throw ClassCastException. Push-message lookups run on a Bundle: the integer, boolean,
 * JSON and localized getters all go through `getStringParam`, which also tries a second key
 * spelling. Other groups cover the following: an in-memory or named SQLite open, Ogg-style seeking
 * by granule position, building `Params` from a `ParamsHolder`, and routing errors to an
 * `ErrorReporter`. Error routing goes from `handleError` to `handleHttpError` for HTTP status
 * codes.
 */
package app.push

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.accessibility.Bridge
import com.google.android.exoplayer2.drm.DrmInitData.SchemeData
import app.concurrent.WorkScheduler
import com.google.android.exoplayer2.decoder.CryptoInfo
import app.diagnostics.SupportDiagnostics
import app.dispatch2.ErrorReporter
import app.events.Event2
import com.google.android.exoplayer2.extractor.SeekMap as MediaSource
import com.google.android.exoplayer2.extractor.SeekPoint
import com.google.android.exoplayer2.extractor.SeekMap.SeekPoints
import app.extractor.ogg.Stream
import com.google.android.exoplayer2.C as Constants
import app.params.ParamsHolder
import app.pipeline.Params
import app.pipeline.Sink
import app.provider.Listener
import app.render.Renderer
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteDriver as SqlDriver
import androidx.room.driver.SupportSQLiteConnection as FrameworkSqlDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import a0.h_2 as ViewInflater
import app.util.Session
import com.google.android.exoplayer2.util.Util as StatusRegistry
import app.widget.View2
import com.bumptech.glide.c_2
import com.google.android.exoplayer2.drm.DrmSession
import com.zalsator.meltavan.clients.HttpException
import com.zalsator.meltavan.clients.PoiApiException
import com.zalsator.meltavan.clients.ReauthenticationException
import com.zalsator.meltavan.clients.matrix.ChatReauthenticationException
import com.zalsator.meltavan.data.database.CacheDatabase
import io.reactivex.rxjava3.exceptions.CompositeException
import io.sentry.android.core.p0_2
import io.sentry.config.a_2
import java.io.IOException
import java.math.BigInteger
import java.util.MissingFormatArgumentException
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException

/**
 * One class serves as SQLite driver, seek map and listener, and its behavior for each role depends
 * entirely on the object stored in `target`.
 */
open class NotificationHandler : SqlDriver, MediaSource, Listener {

    /**
     * Holds the single object that all methods cast. Its real type is fixed by the constructor
     * used, and calling a method that expects another type throws ClassCastException.
     */
    @JvmField
    val target: Any

    /**
     * Only the session is kept; `options` is not stored.
     */
    constructor(session: Session, options: SessionOptions) {
        this.target = session
    }

    constructor(target: Any) {
        this.target = target
    }

    /**
     * Stores the audio-alert DAO of the cache database, not the database itself.
     */
    constructor(application: Application) {
        this.target = CacheDatabase.getDatabase(application).audioAlertDao
    }

    constructor(openHelper: OpenHelper) {
        this.target = openHelper
    }

    /**
     * Copies the mappings so later changes to the caller's Bundle do not change lookups here.
     */
    constructor(bundle: Bundle) {
        this.target = Bundle(bundle)
    }

    /**
     * The Bridge receives `this` before construction has finished.
     */
    constructor() {
        this.target = Bridge(this)
    }

    companion object {

        /**
         * Removes the six-character prefix, for example "gcm.n.title" becomes "title". Keys
         * without the prefix come back unchanged.
         */
        @JvmStatic
        fun stripGcmPrefix(s: String): String =
            if (s.startsWith("gcm.n.")) s.substring(6) else s

        @JvmStatic
        fun hasNotificationFlag(data: Bundle): Boolean {
            // True only when either spelling of the key holds exactly "1". A missing key gives
            // null, which never equals "1".
            return "1".equals(data.getString("gcm.n.e")) ||
                    "1".equals(data.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")))
        }
    }

    fun onMessageDelivered(what: Event2) {
    }

    /**
     * Each holder field is cast to its role and passed in the order the `Params` constructor
     * takes: four renderers, two sinks, then the scheduler.
     */
    override fun get(): Any {
        val holder = target as ParamsHolder
        return Params(
                holder.firstRenderer as Renderer,
                holder.secondRenderer as Renderer,
                holder.thirdRenderer as Renderer,
                holder.fourthRenderer as Renderer,
                holder.firstSink as Sink,
                holder.secondSink as Sink,
                holder.scheduler as WorkScheduler
        )
    }

    override fun isSeekable(): Boolean = true

    override fun open(fileName: String): SQLiteConnection {
        val helper = target as OpenHelper
        val databaseName = helper.databaseName
        if (databaseName == null) {
            // A null database name on the helper means in-memory, so ":memory:" is the only file
            // name accepted.
            if (fileName != ":memory:") {
                val message = ViewInflater.concat(
                        "This driver is configured to open an in-memory database but a file-based named '",
                        fileName,
                        "' was requested."
                )
                throw IllegalArgumentException(message)
            }
        } else if (databaseName != fileName &&
                databaseName.substringAfterLast('/', databaseName) !=
                fileName.substringAfterLast('/', fileName)) {
            val message = "This driver is configured to open a database named '" + helper.databaseName +
                    "' but '" + fileName + "' was requested."
            throw IllegalArgumentException(message)
        }
        // Once the name check passes, the connection wraps the helper's writable database.
        return FrameworkSqlDatabase(helper.writableDatabase)
    }

    fun hasConnectionPool(): Boolean = true

    override fun getSeekPoints(timeUs: Long): SeekPoints {
        val seeker = target as Stream
        // Converts microseconds to granules, for example 48000 Hz at 2,000,000 µs gives 96000.
        val granule = seeker.reader.sampleRate * timeUs / 1000000L
        val start = seeker.startPosition
        val end = seeker.endPosition
        // Estimate the byte position in proportion to the target granule, stepping back a little.
        val position = StatusRegistry.constrainValue(
                BigInteger.valueOf(granule)
                        .multiply(BigInteger.valueOf(end - start))
                        .divide(BigInteger.valueOf(seeker.totalGranules))
                        .toLong() + start - 30000L,
                seeker.startPosition,
                end - 1L
        )
        val point = SeekPoint(timeUs, position)
        // The same point is returned as both the before and after candidate.
        return SeekPoints(point, point)
    }

    override fun getDurationUs(): Long {
        val seeker = target as Stream
        val reader = seeker.reader
        // Integer division truncates, for example 480000 granules at 48000 Hz give 10,000,000 µs.
        return seeker.totalGranules * 1000000L / reader.sampleRate
    }

    fun onMessageSent(what: Event2) {
    }

    fun handleEvent(what: Int, arg1: Int, arg2: Bundle?): Boolean {
        return false
    }

    fun getUuid(): UUID = Constants.UUID_NIL

    fun getVersion(): Int = 1

    fun getStringParam(what: String): String? {
        val bundle = target as Bundle

        var result = what
        // A key missing as given is retried in its "gcm.notification." spelling. For example, an
        // absent "gcm.n.title" resolves to "gcm.notification.title" if that key exists. Otherwise
        // the original key is read and yields null.
        if (!bundle.containsKey(result) && result.startsWith("gcm.n.")) {
            val cloudKey = if (result.startsWith("gcm.n.")) {
                result.replace("gcm.n.", "gcm.notification.")
            } else {
                result  // never taken; the prefix was checked above
            }
            if (bundle.containsKey(cloudKey)) {
                result = cloudKey
            }
        }

        return bundle.getString(result)
    }

    fun dismiss(view: View) {
        // The view is hidden only while it has a parent, but the state reset runs every time.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as View2).setState(0)
    }

    fun handleError(ctx: Context?, arg: String?, e: Throwable?) {
        // A null exception writes "null" for both name and message.
        val message = ViewInflater.newBuilder("what: ", arg, ", exception: ")
                .append(e?.javaClass?.simpleName)
                .append(", message: ")
                .append(e?.message)
                .toString()
        SupportDiagnostics.logSentryWarning(message)

        // Each inner exception is logged and routed by its own recursive call, so one composite
        // can produce several user-facing errors.
        if (e is CompositeException) {
            for (ex in e.exceptions) {
                this.handleError(ctx, arg, ex);
            }
        }
        else {
            // PoiApiException is checked before HttpException because it is passed to
            // `handleHttpError` and so is an HttpException too. Otherwise the general branch would
            // catch it first.
            if (e is PoiApiException)
            {
                val xe = e as PoiApiException;
                val msg = xe.errorMessage;
                // For status 400 where `c_2.u` is false for the server's message, that message
                // replaces `arg` as the text passed on.
                if (400 == xe.statusCode && !c_2.u(msg)) {
                    this.handleHttpError(xe, msg);
                }
                else {
                    this.handleHttpError(xe, arg);
                }
            }
            else if (e is HttpException)
            {
                this.handleHttpError(e, arg);
            }
            else if (e is ChatReauthenticationException)
            {
                (target as ErrorReporter).showUnauthorizedError("Connecting to chat server.");
            }
            else if (e is ReauthenticationException)
            {
                (target as ErrorReporter).navigateToMain();
            }
            else if (e is IOException)
            {
                // If `a_2.w` is false, the no-network error is shown. If it is true, `a_2.x` picks
                // the timeout error over the slow-network error.
                if (a_2.w(ctx))
                {
                    if (a_2.x(ctx)) {
                        (target as ErrorReporter).showTimeoutError(arg);
                    }
                    else {
                        (target as ErrorReporter).showSlowNetworkError(arg);
                    }
                }
                else
                {
                    (target as ErrorReporter).showNoNetworkError(arg);
                }
            }
            else if (e?.cause is IOException)
            {
                if (a_2.w(ctx))
                {
                    if (a_2.x(ctx)) {
                        (target as ErrorReporter).showTimeoutError(arg);
                    }
                    else {
                        (target as ErrorReporter).showSlowNetworkError(arg);
                    }
                }
                else
                {
                    (target as ErrorReporter).showNoNetworkError(arg);
                }
            }
            else
            {
                (target as ErrorReporter).showOtherError(arg);
            }
        }
    }

    fun handleHttpError(exc: HttpException, arg: String?) {
        val code = exc.statusCode;
        // 401 and 403 get their own messages, any other 4xx shows a client error (404, for
        // example), and 5xx shows a server error. Codes outside 400–599, such as 302, show
        // nothing.
        if (401 == code) {
            (target as ErrorReporter).showUnauthorizedError(arg);
        }
        else if (403 == code) {
            (target as ErrorReporter).showForbiddenError(arg);
        }
        else if (400 <= code && code < 500) {
            (target as ErrorReporter).showClientError(arg);
        }
        else if (500 <= code && code < 600) {
            (target as ErrorReporter).showServerError(arg);
        }
    }

    fun copyUserExtras(): Bundle {
        val extras = target as Bundle
        val result = Bundle(extras)
        // Keeps only "from" and keys beginning "google.c.a.". For example {from, google.c.a.e,
        // gcm.n.title} leaves the first two. Iterating the original keys while removing from the
        // copy avoids modifying the set being walked.
        for (key in extras.keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                result.remove(key)
            }
        }
        return result
    }

    fun getCryptoInfo(): CryptoInfo? = null

    fun getError(): DrmSession.DrmSessionException = target as DrmSession.DrmSessionException

    fun getSchemeData(what: Int): SchemeData? = null

    fun getSchemeDataById(what: Int): SchemeData? = null

    fun getIntegerParam(key: String): Int? {
        val value = this.getStringParam(key)
        // A missing or empty value returns null without logging. Text such as "1.5" fails parsing,
        // is logged under its short key, and also returns null.
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                p0_2.k(
                        "NotificationParams",
                        "Couldn't parse value of " + stripGcmPrefix(key) + "(" + value + ") into an int"
                )
            }
        }
        return null
    }

    fun getBooleanParam(key: String): Boolean {
        val resolved = this.getStringParam(key)
        // "1" or "true" in any letter case gives true. A missing value gives false, since
        // parseBoolean(null) is false.
        return "1".equals(resolved) || java.lang.Boolean.parseBoolean(resolved)
    }

    fun getJsonArrayParam(key: String): JSONArray? {
        val raw = this.getStringParam(key)
        // Unparsable text is logged and gives null, the same result as a missing key.
        if (!TextUtils.isEmpty(raw)) {
            try {
                return JSONArray(raw)
            } catch (e: JSONException) {
                p0_2.k(
                        "NotificationParams",
                        "Malformed JSON for key " + stripGcmPrefix(key) + ": " + raw + ", falling back to default"
                )
            }
        }
        return null
    }

    fun getLocalizedString(
        resources: Resources?,
        packageName: String?,
        key: String
    ): String? {
        var result = this.getStringParam(key)
        // A literal value wins. Only when it is empty is the "<key>_loc_key" resource name read,
        // and that lookup also gets the "gcm.notification." retry, so `resources` must be non-null
        // only on this path.
        if (TextUtils.isEmpty(result)) {
            val locKey = this.getStringParam("${key}_loc_key")
            if (TextUtils.isEmpty(locKey)) {
                return null
            }
            val id = resources!!.getIdentifier(locKey, "string", packageName)
            // getIdentifier returns 0 when no string resource of that name exists in the package.
            if (id == 0) {
                p0_2.k(
                        "NotificationParams",
                        "${stripGcmPrefix("${key}_loc_key")} resource not found: ${key} Default value will be used."
                )
                return null
            }
            val jsonArgs = this.getJsonArrayParam("${key}_loc_args")
            var args: Array<String?>? = null
            if (jsonArgs != null) {
                val numArgs = jsonArgs.length()
                args = arrayOfNulls(numArgs)
                // optString turns each array element into text, so numeric arguments are formatted
                // as strings.
                for (i in 0 until numArgs) {
                    args[i] = jsonArgs.optString(i)
                }
            }
            result = if (args == null) {
                resources.getString(id)
            } else {
                try {
                    // If the resource's format needs more arguments than supplied, the exception
                    // is logged and null is returned instead of a partial string.
                    resources.getString(id, *args)
                } catch (e: MissingFormatArgumentException) {
                    p0_2.l(
                            "NotificationParams", "Missing format argument for ${stripGcmPrefix(key)}: ${args.contentToString()} Default value will be used.", e
                    )
                    return null
                }
            }
        }

        return result
    }
}
