/*
 * Implements many single-method callback interfaces in one class. The integer kind, fixed at
 * construction, picks which branch each method runs, and first and second carry the two captured
 * values, each cast to the type that branch expects. A kind paired with values of other types
 * fails with ClassCastException only when the method is called. Most methods end in an else
 * branch, so any kind they do not list runs that default. The branches cover track-candidate
 * building, bitmap caching, attachment previews, Rx subscriptions, dependency factories,
 * preference writes, media preparation, event-store work, login requests and UI runnables.
 */
package app.chat

import app.functions.Action
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Trace
import android.util.LruCache
import android.view.View
import android.widget.ImageView

import androidx.core.content.FileProvider
import androidx.preference.Preference

import api.ResponseMapper2 as FoundMapper
import api.ResponseMapper as ResultMapper
import functions.ActionCallback
import app.dispatch2.RespondBottomFragment
import app.dispatch2.MultiTypeWrapper
import collect.ImmutableSequence
import collect.SequenceList
import com.bumptech.glide.Glide
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.firebase.FirebaseCommonRegistrar
import com.zalsator.meltavan.data.models.AudioAlert
import com.zalsator.meltavan.data.models.CadAlertMinimal
import com.zalsator.meltavan.data.models.PoiAttachment
import com.zalsator.meltavan.data.models.PoiType
import com.zalsator.meltavan.data.models.legacy.EDCheckSignin
import com.zalsator.meltavan.data.models.legacy.EDValidatePin
import com.zalsator.meltavan.ui.MainActivity
import com.zalsator.meltavan.ui.chat.ChatActivity
import com.zalsator.meltavan.ui.chat.ChatUploadService
import com.zalsator.meltavan.data.models.Detector
import com.zalsator.meltavan.ui.dashboard.DashboardFragment
import com.zalsator.meltavan.ui.dashboard.DashboardStateHolder
import com.zalsator.meltavan.ui.login.FinishSetupFragment
import com.zalsator.meltavan.ui.map.MapViewModel
import com.zalsator.meltavan.ui.map.PoiIcon
import com.zalsator.meltavan.ui.map.edit.PoiEditAttachmentFragment
import com.zalsator.meltavan.ui.map.edit.PoiEditFragment
import com.zalsator.meltavan.ui.map.edit.PoiNewAttachmentFragment
import com.zalsator.meltavan.ui.messaging.ComposePriorityBlastFragment
import com.zalsator.meltavan.ui.settings.SettingsAlertsPreferenceFragment
import componentcontainer.DependencyContainer
import components.ComponentSpec
import components.InstanceFactory
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer as FutureCompleter
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver as FutureResolver
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.alerts.Clock
import app.cache.MemoryCache
import com.bumptech.glide.request.RequestOptions
import app.login.CredentialsViewModel
import app.login.EmailConfirmViewModel
import app.login.SignUpViewModel
import app.login.SignupViewModel
import app.dispatch.ui.AddressLocation
import app.dispatch.ui.LocationUpdate
import app.dispatch.ui.MapFilter
import app.dispatch.ui.LabeledStrings
import app.dispatch.ui.PlaceSearchViewModel
import app.poi.PoiEditState
import mediasource.TrackGroupInfo
import com.google.android.exoplayer2.util.Util as MediaUtil
import persistence.GuardedWork
import app.messaging.BufferingUpdateListener
import app.messaging.PlaybackInfoListener
import app.messaging.PlaybackErrorListener
import preference.PreferenceChangeListener
import app.maps.internal.ViewUtils
import rxcompletable.Signal
import rxcore.CompletableSubscribeHandler
import app.rx.CallbackObserver
import app.rx.core.Source
import app.async.Call2
import rxfunctions.RxConsumer
import app.rx.Schedulers
import app.emitters.Emitter
import app.rx.ZipOperator
import trackselect.SelectionParameters
import tracks.TrackOption
import trackselect.TrackInfoFactory
import tracks.TrackCandidate
import transportscheduling.UploadWorker
import versionentries.LibraryVersionEntry
import versioninfo.VersionExtractor
import workutil.CancelFlagListener
import workutil.ImmediateExecutor

import java.io.File
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.functions.Function0

import org.me.edispatchesapp.R

/**
 * Shared callback implementation; [kind] selects which behaviour each callback method runs,
 * and [first] / [second] hold the captured values for that behaviour.
 */
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Action,
    RxConsumer,
    InstanceFactory,
    ActionCallback,
    Source,
    TrackInfoFactory,
    CompletableSubscribeHandler,
    FutureResolver<Any?>,
    GuardedWork,
    PreferenceChangeListener {
    /**
     * Fixes kind at 26 and stores the executor as first and the function as second, the order
     * attachCompleter reads them in; attachCompleter never checks kind, so only the types of first
     * and second matter there.
     */
    constructor(executor: Executor, function: Function0<*>) : this(26, executor, function)

    /**
     * Builds one candidate per format in group, in format order. Kind 19 first finds the smallest
     * format that still fills the viewport and flags each format as within the viewport or not.
     * Every other kind wraps each format in a TrackOption with second as an optional string.
     */
    override fun dispatch(rendererIndex: Int, group: TrackGroupInfo, formatSupport: IntArray): SequenceList {
        when (kind) {
            19 -> {
                val f2 = first as SelectionParameters
                // second must be an IntArray with an entry at rendererIndex, or this throws before
                // any candidate is built.
                val mixedMimeTypeSupport = (second as IntArray)[rendererIndex]
                val viewportWidth = f2.viewportWidth
                val viewportHeight = f2.viewportHeight
                val orientationMayChange = f2.viewportOrientationMayChange
                var minimumPixelCount = Int.MAX_VALUE
                if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
                    for (i in 0 until group.length) {
                        val format = group.formats[i]
                        val formatwidth = format.width
                        val formatheight = format.height
                        // Formats with an unknown (-1) or zero side cannot be fitted, so they play
                        // no part in the minimum.
                        if (formatwidth > 0 && formatheight > 0) {
                            val maxWidth: Int
                            val maxHeight: Int
                            // When the viewport may rotate, match its orientation to the format's.
                            if (orientationMayChange && (formatwidth > formatheight) != (viewportWidth > viewportHeight)) {
                                // Example: a 1080x1920 portrait viewport and a 1920x1080 landscape
                                // format, with rotation allowed, gives maxWidth 1920 and maxHeight
                                // 1080, so the format is fitted as if the screen were turned.
                                maxHeight = viewportWidth
                                maxWidth = viewportHeight
                            } else {
                                maxWidth = viewportWidth
                                maxHeight = viewportHeight
                            }
                            // Cross-multiplying compares aspect ratios without division.
                            // scaledWidth >= scaledHeight means the format is at least as wide,
                            // relative to its height, as the bounds, so width is the limiting
                            // side. Example: 1280x720 into 1920x1080 gives 1382400 on both sides,
                            // so the fitted size is Point(1920, ceil(1382400 / 1280) = 1080).
                            val scaledWidth = formatwidth * maxHeight
                            val scaledHeight = formatheight * maxWidth
                            // Largest size with the format's aspect ratio that fits the viewport.
                            val viewportSize = if (scaledWidth >= scaledHeight) {
                                Point(maxWidth, MediaUtil.ceilDivide(scaledHeight, formatwidth))
                            } else {
                                Point(MediaUtil.ceilDivide(scaledWidth, formatheight), maxHeight)
                            }
                            val formatpixelCount = formatwidth * formatheight
                            // A format qualifies when both sides reach 98% of the fitted size,
                            // truncated. Example: fitted 1920x1080 gives thresholds 1881 and 1058,
                            // so a 1920x1080 format qualifies with 2073600 pixels and becomes the
                            // minimum if nothing smaller qualifies.
                            if (formatwidth >= (viewportSize.x * 0.98f).toInt()
                                && formatheight >= (viewportSize.y * 0.98f).toInt()
                                && formatpixelCount < minimumPixelCount
                            ) {
                                minimumPixelCount = formatpixelCount
                            }
                        }
                    }
                }
                val builder = ImmutableSequence.builder()
                for (i in 0 until group.length) {
                    val format = group.formats[i]
                    // A -1 on either side marks an unknown size. Such a format is flagged within
                    // the viewport only when no minimum was found.
                    val pixelCount = if (format.width != -1 && format.height != -1) {
                        format.width * format.height
                    } else {
                        -1
                    }
                    // Example: with minimum 2073600, a 1280x720 format (921600) is within the
                    // viewport and a 3840x2160 format (8294400) is not.
                    val withinViewport = minimumPixelCount == Int.MAX_VALUE || (pixelCount != -1 && pixelCount <= minimumPixelCount)
                    builder.add(TrackCandidate(rendererIndex, group, i, f2, formatSupport[i], mixedMimeTypeSupport, withinViewport))
                }
                return builder.build()
            }
            else -> {
                // second may be null here; the same value is handed to every TrackOption.
                val f2 = first as SelectionParameters
                val s = second as String?
                val builder = ImmutableSequence.builder()
                for (i in 0 until group.length) {
                    builder.add(TrackOption(rendererIndex, group, i, f2, formatSupport[i], s))
                }
                return builder.build()
            }
        }
    }

    /**
     * Receives the value delivered to this consumer. Each kind casts it to a different type: a
     * Bitmap for 2, a Uri for 21, a marker for 22, and a File for every other kind.
     */
    override fun accept(value: Any) {
        val k = kind
        when (k) {
            // The bitmap is stored only when the key is absent, so the first bitmap cached under a
            // key is kept and later ones are dropped.
            2 -> {
                val state = first as MultiTypeWrapper
                val key = second as String
                val bitmap = value as Bitmap
                // The cache sits two wrapper targets deep.
                val cache = (state.target as MultiTypeWrapper).target as MemoryCache
                if (cache.get(key) == null) {
                    cache.put(key, bitmap)
                }
            }
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the paths configured for the given authority. In that case pendingPhotoUri
            // is left unchanged and the camera is not launched.
            4 -> (first as PoiNewAttachmentFragment).run {
                val uri = FileProvider.getUriForFile(
                    second as Context,
                    "app.fileprovider.example",
                    value as File,
                )
                pendingPhotoUri = uri
                cameraLauncher.launch(uri)
            }
            // Documents and images are handed to their readers. Any other attachment gets a themed
            // placeholder. In all three cases the preview's click listener is set afterwards with
            // the same uri.
            21 -> (first as PoiEditAttachmentFragment).run {
                val att = second as PoiAttachment
                val uri = value as Uri
                if (att.isDocument) readAttachmentSilently(uri)
                else if (att.isImage) readAttachment(uri)
                else {
                    // When loadingView or previewImage is null, the matching calls are skipped
                    // through the safe calls rather than throwing.
                    loadingView?.visibility = View.GONE
                    previewImage?.setImageResource(R.drawable.ic_file_unknown)
                    previewImage?.setBackgroundColor(
                        com.bumptech.glide.d_2.h(previewImage, R.attr.colorSurface),
                    )
                    previewImage?.imageTintList = ColorStateList.valueOf(
                        com.bumptech.glide.d_2.h(previewImage, R.attr.colorOnSurface),
                    )
                    previewImage?.visibility = View.VISIBLE
                }
                previewImage
                    ?.setOnClickListener(ViewClickHandler(5, this, uri))
            }
            // When gmap is null, all three map calls are skipped. Otherwise the map is cleared, so
            // only this marker remains, and the camera moves to the edited POI's position at zoom
            // 18.
            22 -> (first as PoiEditFragment).run {
                val state = second as PoiEditState
                val marker = value as l7.e_2
                gmap?.clear()
                gmap?.addMarker(marker)
                gmap?.moveCamera(f4_2.i(state.edited.poi.getPosition(), 18.0f))
            }
            else -> (first as PoiNewAttachmentFragment).run {
                val uri = FileProvider.getUriForFile(
                    second as Context,
                    "app.fileprovider.example",
                    value as File,
                )
                pendingPhotoUri = uri
                cameraLauncher.launch(uri)
            }
        }
    }

    /**
     * Completes a future by running block on ex. The shared flag records cancellation, and the
     * Unit returned is the value attachCompleter hands back to the adapter.
     */
    override fun attachCompleter(completer: FutureCompleter<Any?>): Any? {
        val ex = first as Executor
        val block = second as Function0<*>
        // The flag is shared by the cancel listener and the task handed to ex.
        val cancelled = AtomicBoolean(false)
        val listener = CancelFlagListener(cancelled, 1)
        // ImmediateExecutor runs the listener on whichever thread cancels the future.
        completer.addCancellationListener(listener, ImmediateExecutor.INSTANCE)
        // The cancellation listener is attached before the task is submitted, so a cancel that
        // arrives while the task is still queued on ex is already recorded in the flag.
        ex.execute(androidx.fragment.app.e_2(cancelled, completer, block))
        return Unit
    }

    /**
     * Kind 5 builds a LibraryVersionEntry for cid from the value picked by sdk.kind. Every other
     * kind runs the component's own factory inside a trace section named cid.
     */
    override fun create(container: DependencyContainer): Any? {
        return when (kind) {
            5 -> {
                val cid = first as String
                val sdk = second as VersionExtractor
                val ctx = container.get(Context::class.java)
                LibraryVersionEntry(
                    cid,
                    when (sdk.kind) {
                        4 -> {
                            ctx.applicationInfo?.targetSdkVersion?.toString()
                                ?: ""
                        }

                        5 -> {
                            ctx.applicationInfo?.minSdkVersion?.toString()
                                ?: ""
                        }

                        6 -> {
                            // The features are checked in order and the first match wins. A device
                            // reporting both the television and watch features therefore yields
                            // "tv", and one reporting none yields "".
                            when {
                                ctx.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                                ctx.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
                                ctx.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                                ctx.packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
                                else -> ""
                            }
                        }

                        else -> {
                            // A null installer, for example for an app installed outside a store,
                            // yields "" without calling the formatter.
                            val installerPackageName = ctx.packageManager.getInstallerPackageName(ctx.packageName)
                            if (installerPackageName != null) {
                                FirebaseCommonRegistrar.a(installerPackageName)
                            } else {
                                ""
                            }
                        }
                    },
                )
            }
            else -> {
                val cid = first as String
                val component = second as ComponentSpec
                try {
                    // The finally block ends the trace section even when the factory throws, so
                    // begin and end calls stay paired on this thread.
                    Trace.beginSection(cid)
                    component.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Each branch checks isDisposed before its work and again before signalling, so a subscriber
     * that disposed during slow work receives nothing.
     */
    override fun subscribe(emitter: CallbackObserver) {
        when (kind) {
            16 -> {
                val query = first as AddressLocation
                val ctx = second as Context
                val text = com.bumptech.glide.c_2.b(query.address1, query.address2, ", ")
                if (!emitter.isDisposed()) {
                    // A stored location is used as is, and geocoding runs only when it is null. If
                    // neither yields a position, the emitter gets neither success nor error.
                    val pos: LatLng? = query.location
                        ?: app.alerts.MapUtils.geocodeAddress(ctx, text)
                    if (pos != null && !emitter.isDisposed()) {
                        emitter.trySuccess(LocationUpdate(pos.q, pos.r, text))
                    }
                }
            }
            17 -> {
                val resolver = first as PlaceSearchViewModel
                val model = second as LabeledStrings
                var result: Place? = null
                // j counts failed attempts and indexes RETRY_DELAYS_MS, so that array needs at
                // least 3 entries. There is a sleep after every null result, the third included.
                // Example: three nulls mean three sleeps, then the "No results from places" error.
                var j = 0
                try {
                    // Retry a few times, waiting between attempts.
                    while (!emitter.isDisposed() && result == null && j < 3) {
                        result = resolver.fetchPlace(model)
                        if (result == null && !emitter.isDisposed()) {
                            Thread.sleep(PlaceSearchViewModel.RETRY_DELAYS_MS[j].toLong())
                            j++
                        }
                    }
                    if (!emitter.isDisposed()) {
                        if (result != null) {
                            emitter.trySuccess(result)
                        } else {
                            emitter.tryError(RuntimeException("No results from places"))
                        }
                    }
                } catch (interrupt: InterruptedException) {
                    // Restores the thread's interrupt status. No error is sent in this case, so
                    // the subscriber gets no terminal signal.
                    Thread
                        .currentThread()
                        .interrupt()
                } catch (rte: RuntimeException) {
                    // A RuntimeException from fetchPlace ends the retry loop at once and is sent
                    // as the error.
                    if (!emitter.isDisposed()) {
                        emitter.tryError(rte)
                    }
                }
            }
            else -> {
                // Converts the icon id to a circular bitmap for the context. A null bitmap ends
                // the subscription without any signal.
                val ctx = first as Context
                val icon = second as Int
                var ret: Bitmap? = null
                try {
                    if (!emitter.isDisposed()) {
                        ret = PoiIcon.getPoiIcon(icon).getCircleBitmap(ctx)
                    }
                    if (ret != null && !emitter.isDisposed()) {
                        emitter.trySuccess(ret)
                    }
                } catch (xcp: RuntimeException) {
                    if (!emitter.isDisposed()) {
                        emitter.tryError(xcp)
                    }
                }
            }
        }
    }

    /**
     * Stores the new value as a string, so a Boolean false becomes "false". Turning the setting
     * off also resets the snooze-until time to 0. Returning true lets the Preference save the new
     * value.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        val fragment = first as SettingsAlertsPreferenceFragment
        ViewUtils.putStringPreference(second as Context, "show_alert_notif_warning", newValue.toString())
        if (newValue is Boolean && !newValue) {
            val context = fragment.requireContext()
            // requireContext throws IllegalStateException if the fragment is no longer attached,
            // and that happens after the first preference write has already been made.
            ViewUtils.putLongPreference(context, "alertNotificationWarningSnoozeUntil", 0L)
        }
        return true
    }

    @Throws(IOException::class)
    override fun subscribeCompletable(emitter: Emitter) {
        val fragment = first as ComposePriorityBlastFragment
        val source = second as String
        if (!emitter.isDisposed()) {
            val ctx = fragment.context
            // When the fragment has no context, no player is created, but the completable still
            // completes.
            if (ctx != null) {
                val url = Uri.parse(source)
                val player = MediaPlayer()
                fragment.mediaPlayer = player
                player.setAudioAttributes(ComposePriorityBlastFragment.SPEECH_ATTRIBUTES)
                player.setDataSource(ctx, url)
                player.setOnBufferingUpdateListener(BufferingUpdateListener(fragment, 0))
                player.setOnInfoListener(PlaybackInfoListener(fragment, 0))
                player.setOnErrorListener(PlaybackErrorListener(fragment, 0))
                player.prepare()
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete()
        }
    }

    /**
     * Kind 13 opens the response sheet for a CAD alert and every other kind opens it for an audio
     * alert. The analytics event is logged before the host check, so it is recorded even when the
     * sheet is not shown.
     */
    fun onAction() {
        when (kind) {
            13 -> (first as DashboardFragment).run {
                val alert = second as CadAlertMinimal
                logEventWithType("dashboard_respond", "alert_type", "cad")
                val host = activity
                if (host != null && isFragmentActive()) {
                    RespondBottomFragment().apply {
                        eventLinkId = alert.eventLinkId
                        cadAlert = alert
                    }.show(
                        host.supportFragmentManager,
                        "sheet_response",
                    )
                }
            }
            else -> (first as DashboardFragment).run {
                val alert = second as AudioAlert
                logEventWithType("dashboard_respond", "alert_type", "audio")
                val host = activity
                if (host != null && isFragmentActive()) {
                    RespondBottomFragment().apply {
                        eventLinkId = alert.eventLinkId
                        audioAlert = alert
                    }.show(
                        host.supportFragmentManager,
                        "sheet_response",
                    )
                }
            }
        }
    }

    /**
     * Both branches read first as the UploadWorker and return null.
     */
    override fun execute(): Any? {
        val p = first as UploadWorker
        when (kind) {
            27 -> {
                @Suppress("UNCHECKED_CAST")
                val l = second as Iterable<Long>
                val store = p.eventStore as j5.h_2
                // An empty id list runs no statement. Example: ids 3 and 7 build "DELETE FROM
                // events WHERE _id in (3, 7)".
                if (l.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + l.joinToString(", ", "(", ")")
                    store.i().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val l = second as HashMap<String, Int>
                // Each map entry is written separately to healthMetricsStore, passing its count
                // widened to Long together with its key.
                for ((key, value) in l) {
                    (p.healthMetricsStore as j5.h_2)
                        .w(
                            value.toLong(),
                            f5.c_2.INVALID_PAYLOD,
                            key,
                        )
                }
                return null
            }
        }
    }

    /**
     * Maps storedToken to a result whose type depends on kind: an image load (1), account requests
     * (7, 8, 10, 11), or a map filter for every other kind.
     */
    override fun apply(storedToken: Any?): Any? {
        return when (kind) {
            1 -> {
                val url = first as String?
                val target = second as ImageView
                val ph = storedToken as Drawable
                // A null url shows only the placeholder drawable, with disk caching off. A
                // non-null url loads its 250 by 250 form, showing the placeholder while it loads.
                if (url == null) {
                    Glide
                        .with(target.context)
                        .load(ph)
                        .apply(
                            RequestOptions()
                                .diskCacheStrategy(
                                    DiskCacheStrategy.NONE,
                                ),
                        ).into(target)
                } else {
                    val sizedUrl = MediaUrls.resizedUrl(250, 250, url)
                    Glide
                        .with(target.context)
                        .load(sizedUrl)
                        .placeholder(ph)
                        .into(target)
                }
                Signal.DONE
            }
            // second is passed as the second argument and storedToken as the first, the same order
            // kind 10 uses.
            7 -> (first as EmailConfirmViewModel).run {
                val cred = second as String
                val user = storedToken as String
                repository.checkEmail(user, cred)
            }
            8 -> (first as SignUpViewModel).run {
                val pinNum = second as String
                val login = storedToken as String
                val request = repository.publicApi.validatePin(
                    EDValidatePin(
                        login,
                        pinNum,
                    ),
                )
                val mapper = ResultMapper(7)
                // The request's result passes through the mapper, and subscribeOn moves the
                // subscription onto the IO scheduler.
                ZipOperator(request, mapper, 1).subscribeOn(Schedulers.IO)
            }
            10 -> (first as SignupViewModel).run {
                val password = second as String
                val login = storedToken as String
                repository.checkEmail(login, password)
            }
            11 -> (first as CredentialsViewModel).run {
                val login = second as String
                val pass = storedToken as String
                val accounts = repository
                val result: Call2<*>
                // The two checked crypto exceptions are turned into an error Call2 rather than
                // thrown; any other exception still propagates to the caller.
                result = try {
                    val request = accounts.publicApi.checkSignin(EDCheckSignin(login, pass))
                    val mapper = FoundMapper(9)
                    ZipOperator(request, mapper, 1).subscribeOn(Schedulers.IO)
                } catch (e: NoSuchAlgorithmException) {
                    Call2.error<Any>(e)
                } catch (e: InvalidKeyException) {
                    Call2.error<Any>(e)
                }
                result
            }
            else -> (first as MapViewModel).run {
                val s = second as Context
                val l = storedToken as List<*>
                // The cast to List<PoiType> is unchecked, so a wrong element type surfaces only
                // when MapFilter uses the elements.
                val overlay = MapFilter(s, l as List<PoiType>)
                // The filter is kept in mapParams as well as returned.
                mapParams = overlay
                overlay
            }
        }
    }

    /**
     * Runs the branch for kind 0, 3, 9 or 12, and the dashboard refresh for every other kind.
     */
    override fun run() {
        when (kind) {
            0 -> (first as ChatActivity).currentAvatar = second as KeyTriple
            3 -> {
                val service: JobService = first as ChatUploadService
                val parameters = second as JobParameters
                // Passing false tells the scheduler the job should not be rescheduled.
                service.jobFinished(parameters, false)
            }
            9 -> {
                val fragment = first as FinishSetupFragment
                // The view is optional; after the progress indicator is hidden, it is re-enabled
                // when present.
                val view = second as View?
                val progress = fragment.progressIndicator
                if (progress != null) {
                    progress.visibility = View.INVISIBLE
                }
                if (view != null) {
                    view.isEnabled = true
                }
            }
            12 -> {
                val fragment = first as DashboardFragment
                val entry = second as Detector
                // The stream plays only while the fragment has a host and isFragmentActive()
                // holds.
                val activity = fragment.activity as MainActivity?
                if (activity != null && fragment.isFragmentActive()) {
                    activity.playDetectorStream(entry)
                }
            }
            else -> {
                val holder = first as DashboardStateHolder
                val context = second as Context
                // The refresh time is stored before the new state is published. Status 3 is chosen
                // only when an alert source exists and reports active alerts; a null source gives
                // 2.
                ViewUtils.putLongPreference(context, "dashboardLastRefreshed", Clock.nowMillis())
                val builder = holder.stateBuilder
                val alerts = holder.alertSource
                builder.status = if (alerts != null && alerts.hasActiveAlerts()) 3 else 2
                holder.stateData.publish(builder.build())
            }
        }
    }
}
