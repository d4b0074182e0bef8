/*
 * MultiTypeWrapper is one class that implements many unrelated callback, loader-factory, reader
 * and provider interfaces. Each instance holds a single `target` object and a `kind` number. Every
 * overridden method casts `target` to the type that method needs, so an instance answers only the
 * interfaces that match the object it was built with. A mismatched call fails with a
 * ClassCastException. The secondary constructors choose `target` and `kind` for common cases: a
 * shared or sized cache, an analytics object, or a big-endian byte reader. `kind` then picks the
 * branch in `build` and `get`. The companion object holds static helpers for analytics events,
 * initials avatars, user icons, POI keys and chat image loading.
 */
package app.dispatch2

import app.observables.ObservableFlatMap
import app.async.Call2
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import app.bitmap.ByteReader.EndOfFileException
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalsator.meltavan.ui.MainActivity
import com.zalsator.meltavan.ui.map.PoiIcon

import app.activityresult.MediaRequest
import app.attachments.AttachmentMenuListener
import app.binder.RemoteProxy
import com.bumptech.glide.load.resource.bitmap.CircleCrop as BitmapTransform
import app.bitmap.ByteReader
import com.bumptech.glide.load.resource.bitmap.Downsampler as Downsampling
import app.cache.MemoryCache
import app.calls.BodyConverter
import gf.i as CallFuture
import app.calls.CallWrapperAdapter
import app.api.ApiResponse as HttpResponse
import app.calls.RemoteCall
import app.chat.AudioAlertLoader
import app.chat.CallbackDispatcher
import app.chat.MediaUrls
import app.chat.MultiTaskCallback
import app.chat.TextMessageItem
import app.common.StreamObserver
import app.common.ThemeAttrs
import app.avatar.AvatarUtils
import androidx.core.content.ContextCompat as PermissionCheck
import app.contracts.MediaTypes
import com.bumptech.glide.load.DecodeFormat as BitmapFormat
import app.delegate.CompatDelegate
import app.delegate.PanelState
import app.diagnostics.SupportDiagnostics
import app.disposables.Completion
import app.dynamic.ObjectHandle
import app.dynamic.WrappedObject
import app.functions.ValueSupplier
import com.bumptech.glide.load.resource.gif.GifOptions as GifDecodeOptions
import app.gmsbase.CancelCallback
import app.gmsbase.CancelCallbackProxy
import app.common.Checks
import app.inject.Provider2 as InstanceProvider
import app.listeners.ListenerNotifier
import app.mapsbinder.ProjectionDelegate
import app.mapsmodel.VisibleArea
import app.measurement.EventInterceptor
import app.measurement.EventRecorder
import app.measurement.MeasurementHost
import androidx.appcompat.view.menu.MenuBuilder.Callback as MenuCallback
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import androidx.appcompat.view.menu.MenuPresenter.Callback as PresenterCallback
import app.menu.TaskRunnable
import com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory
import com.bumptech.glide.load.model.ModelLoaderFactory as LoaderFactory
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.MultiModelLoaderFactory as MultiLoaderFactory
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.model.UriLoader.LocalUriFetcherFactory as UriFetcherFactory
import com.bumptech.glide.load.model.UriLoader as UriModelLoader
import com.bumptech.glide.load.data.DataFetcher
import auth.MainActivityCallback as ReselectHandler
import app.navbar.NavBarView
import app.meltavan.net.WrapperAdapter
import app.parcels.ParcelCodec
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.BaseRequestOptions as RequestOptionsBase
import app.res.ResourceHolder
import app.results.EmptyResult
import app.rpc.LocationResultCallback
import app.mainthread.MainScheduler
import app.operators.MappedOperator
import app.rx.Schedulers
import com.bumptech.glide.signature.ObjectKey as KeySignature
import app.state.AppComponent
import app.state.MessagingViewModel
import app.state.ServiceProvider
import app.cache.CacheUtils
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import androidx.core.view.WindowInsetsCompat as InsetsCompat
import app.viewcompat.InsetsListener

import io.reactivex.rxjava3.exceptions.CompositeException
import io.sentry.ILogger
import io.sentry.v5_2
import io.sentry.x4
import io.sentry.y3_2
import io.sentry.z4_2

import java.io.File
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.HashMap
import java.util.Locale
import java.util.Optional
import java.util.concurrent.CountDownLatch

import okhttp3.ResponseBody

import org.me.edispatchesapp.R

import zendesk.classic.messaging.MessagingActivity

/**
 * Apart from the two constructor fields, the only mutable state is `lastInsets`, which
 * `onApplyInsets` alone reads and writes. Instances used for other roles never touch it.
 */
class MultiTypeWrapper : InsetsListener, LoaderFactory<Any?, Any?>, AssetFetcherFactory<Any?>, UriFetcherFactory<Any?>, ListenerNotifier,
    OnCompleteListener<Any?>, ByteReader, CallWrapperAdapter, BodyConverter, PresenterCallback, StreamObserver,
    io.sentry.l1_2, y3_2, InstanceProvider, AttachmentMenuListener, OnCanceledListener, EventInterceptor,
    ValueSupplier, MenuCallback {
    /**
     * Selects behaviour where one interface has several meanings. In `build`, 4 makes an asset
     * loader, 5 a resource loader, and anything else a URI loader. In `get`, 23 returns a view
     * model and anything else a resources holder. The constructors set it to 10 for byte buffers
     * and 22 for analytics.
     */
    @JvmField
    val kind: Int
    /**
     * The delegate that every interface method casts and forwards to. It is fixed at construction,
     * and its runtime type decides which methods can be called without a ClassCastException.
     */
    @JvmField
    val target: Any?
    private var lastInsets: InsetsCompat? = null

    /**
     * Stores both values as given, with no check that `target` suits the methods later called for
     * this `kind`.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * A null target makes this a no-op. Otherwise the same name fills both the screen-name and
     * screen-class parameters of one screen-view event, which is passed to the analytics object's
     * `a` method.
     */
    fun logScreenView(name: String?) {
        val fbAnal = this.target as FirebaseAnalytics?
        if (fbAnal != null) {
            val params = Bundle()
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, name)
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, name)
            fbAnal.a(FirebaseAnalytics.Event.SCREEN_VIEW, params)
        }
    }

    /**
     * `capacity` is stored as `kind` and also chooses the target. 1 gives the shared instance, 7
     * an empty HashMap and 19 a new io.sentry.transport.p_2. Any other value gives a MemoryCache.
     * For example, a 256 MiB max heap is 268435456 bytes, which is 262144 KB divided by 8, so the
     * cache size is 32768.
     */
    constructor(capacity: Int) {
        this.kind = capacity
        this.target = when (capacity) {
            // Locking on the class object means concurrent first callers create only one shared
            // instance. Building it with 0 takes the MemoryCache branch, so the shared instance
            // wraps a heap-sized cache.
            1 -> synchronized(MultiTypeWrapper::class.java) {
                // Shared instance, created on first use
                if (instance == null) {
                    instance = MultiTypeWrapper(0)
                }
                instance
            }
            7 -> HashMap<Any?, Any?>()
            19 -> io.sentry.transport.p_2()
            // Cache sized at an eighth of the maximum heap, in kilobytes
            else -> MemoryCache(((Runtime.getRuntime().maxMemory() / 1024L).toInt()) / 8, 1)
        }
    }

    /**
     * `kind` 22 marks an analytics wrapper. Each call builds a new wrapper around the object
     * `getInstance` returns for the context.
     */
    constructor(context: Context) {
        this.kind = 22
        this.target = FirebaseAnalytics.getInstance(context)
    }

    /**
     * The caller's buffer is kept by reference, so every read or skip below moves the caller's own
     * position. The big-endian order is set on that same buffer.
     */
    constructor(buffer: ByteBuffer) {
        this.kind = 10
        this.target = buffer
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * The LatLng goes into a request parcel and is sent with transaction code 2. The reply carries
     * a strong binder, which is wrapped as a handle and unwrapped into the Point. The reply is
     * recycled only after the binder has been read from it. RemoteException comes back as the
     * unchecked RuntimeRemoteException.
     */
    fun toScreenLocation(latLng: LatLng?): Point? {
        Checks.checkNotNull(latLng)
        try {
            val delegate: RemoteProxy = this.target as ProjectionDelegate
            val obtain: Parcel = delegate.obtainData()
            ParcelCodec.writeParcelable(obtain, latLng)
            val reply: Parcel = delegate.transactForReply(obtain, 2)
            val asInterface: ObjectHandle = WrappedObject.asHandle(reply.readStrongBinder())
            reply.recycle()
            return WrappedObject.unwrap(asInterface) as Point?
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Passes the subscription straight through, so the downstream observer can dispose the
     * upstream work.
     */
    override fun onSubscribe(d: Completion) {
        (target as StreamObserver).onSubscribe(d)
    }

    /**
     * A sub-menu never owns a panel, so the search goes by the root menu. Panels are matched by
     * identity (===), not equality. Null panels, or no match, mean nothing is closed.
     */
    override fun onCloseMenu(menuItem: MenuModel, b: Boolean) {
        val target = target as CompatDelegate
        var menu = menuItem
        val rootMenu = menu.getRootMenu()
        val isSubMenu = rootMenu !== menu
        if (isSubMenu) {
            menu = rootMenu
        }
        val panels = target.panels
        val size = if (panels != null) panels.size else 0
        var panel: PanelState? = null
        for (i in 0 until size) {
            val candidate = panels[i]
            if (candidate != null && candidate.menu === menu) {
                panel = candidate
                break
            }
        }
        if (panel != null) {
            // For a sub-menu, the panel-closed callback gets the root menu first, and the panel is
            // then closed with `true`, ignoring `b`. A root menu is closed with `b` as given.
            if (isSubMenu) {
                target.callOnPanelClosed(panel.featureId, panel, rootMenu)
                target.closePanel(panel, true)
                return
            }
            target.closePanel(panel, b)
        }
    }

    /**
     * Both a null and an empty name are caught here. The warning is logged only when the recorder
     * has a host, and the event is dropped either way.
     */
    override fun onEvent(name: String?,
                         origin: String?,
                         params: Bundle?) {
        val firebaseAnal = this.target as EventRecorder
        if (TextUtils.isEmpty(name)) {
            val host = firebaseAnal.host
            if (host != null) {
                val log = host.logger
                MeasurementHost.checkActive(log)
                log.warnings.log(origin, "AppId not known when logging event")
            }
            return
        }
        // The event is not recorded on the calling thread. It is posted as a TaskRunnable of kind
        // 9 that carries this wrapper and the three arguments.
        firebaseAnal.scheduler().post(TaskRunnable(this, name, origin, params, 9))
    }

    /**
     * The wrapped converter does the parsing. Its result goes into an Optional, so a null body
     * value becomes Optional.empty() and is not passed on as null.
     */
    override fun convert(value: Any?): Any? {
        val container = value as ResponseBody
        val ktWrapper = target as BodyConverter
        return Optional.ofNullable(ktWrapper.convert(container))
    }

    /**
     * The branch decides what `target` must be. With 4 it must be an AssetManager, and this
     * wrapper serves as the asset fetcher factory through `buildFetcher`. With 5 it must be
     * Resources, and the loader delegates to whatever `q` builds for Uri to AssetFileDescriptor.
     * Otherwise this wrapper is the URI fetcher factory through `build(uri)`, which needs a
     * ContentResolver target.
     */
    override fun build(q: MultiLoaderFactory): ModelLoader<Any?, Any?> {
        return when (kind) {
            4 -> AssetUriLoader(target as AssetManager, this)
            5 -> ResourceLoader(target as Resources, q.build(Uri::class.java, AssetFileDescriptor::class.java))
            else -> UriModelLoader(this)
        } as ModelLoader<Any?, Any?>
    }

    override fun teardown() {
        // The loaders hold nothing to release
    }

    override fun e(): Boolean {
        // The served options have no separate fatal logger; their logger takes the report
        return x4.d().c((target as v5_2).logger)
    }

    override fun onMenuModeChange(menuItem: MenuModel) {
    }

    /**
     * The roles are reversed here: the listener comes in as the argument and the target is the
     * LocationResult. One wrapper can therefore deliver the same result to each callback it is
     * handed.
     */
    override fun notifyListener(other_target: Any?) {
        (other_target as LocationResultCallback).onLocationResult(target as LocationResult)
    }

    /**
     * Under 23, a null view model from the provider makes `requireNonNull` throw a
     * NullPointerException with the given message. Any other `kind` expects a ServiceProvider
     * whose value is Resources, and wraps it in a new ResourceHolder on each call.
     */
    override fun get(): Any? {
        return when (kind) {
            23 -> {
                val viewModel = (target as AppComponent).viewModelProvider.get() as MessagingViewModel
                java.util.Objects.requireNonNull(viewModel, "Cannot return null from a non-@Nullable @Provides method")
                viewModel
            }
            else -> {
                val resources = (target as ServiceProvider).get() as Resources
                ResourceHolder(resources)
            }
        }
    }

    /**
     * The first byte read becomes the high byte. Kotlin evaluates the left operand first, so bytes
     * 0x12 then 0x34 give 0x1200 or 0x34 = 0x1234 (4660). With one byte left, that byte is
     * consumed before the second read throws EndOfFileException.
     */
    @Throws(EndOfFileException::class)
    override fun readUInt16(): Int {
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    /**
     * Nested sub-menus and windows without an action bar are ignored. The window callback is also
     * skipped when it is null or the delegate is destroyed. The method returns true on every path.
     */
    override fun onOpenSubMenu(menuItem: MenuModel): Boolean {
        val target = target as CompatDelegate
        // Only the root menu reports the panel as opened
        if (menuItem === menuItem.getRootMenu() && target.hasActionBar) {
            val callback = target.window.callback
            if (callback != null && !target.destroyed) {
                callback.onMenuOpened(108, menuItem)
            }
        }
        return true
    }

    /**
     * The target must itself be a java.lang.reflect.Type, and it is returned unchanged as the
     * response type.
     */
    override fun responseType(): Type {
        return target as Type
    }

    /**
     * `scopes` and `options` are checked first, with the given messages. A callback is built only
     * when the target's cache dir path is non-null and `y3_2.u` accepts it with the options'
     * logger. The sender is built from the options' serializer, logger, flush timeout and maximum
     * queue size, and shares that logger with the callback. In any other case the error is logged
     * and null is returned.
     */
    override fun k(scopes: io.sentry.z0_2, options: v5_2): MultiTaskCallback? {
        com.bumptech.glide.c_2.A(scopes, "Scopes are required")
        com.bumptech.glide.c_2.A(options, "SentryOptions is required")
        val cacheDirPath = (target as io.sentry.android.core.l_2).q.cacheDirPath
        if (cacheDirPath != null && y3_2.u(cacheDirPath, options.logger)) {
            val sender = io.sentry.a0_2(scopes,
                options.serializer,
                options.logger, options.flushTimeoutMillis,
                options.maxQueueSize)
            val logger: ILogger = options.logger
            val cacheDir = File(cacheDirPath)
            return MultiTaskCallback(
                logger, cacheDirPath,
                sender,
                cacheDir, 5
            )
        }
        options.logger.k(z4_2.ERROR, "No cache dir path is defined in options.")
        return null
    }

    /**
     * Insets are stored only when fitsSystemWindows is set; otherwise null is stored. Layout is
     * requested only when the stored value changes. Drawing is enabled only when the status bar
     * foreground is set and the top inset is above 0. The app bar keeps its own copy privately, so
     * the last value is kept here.
     */
    override fun onApplyInsets(p1: View, insets: InsetsCompat): InsetsCompat {
        val `this` = target as AppBarLayout
        val newInset: InsetsCompat? = if (`this`.fitsSystemWindows) insets else null
        // The comparison uses equals on the insets object. Repeated identical insets, or null
        // following null, therefore skip the draw-flag update and the layout request.
        if (lastInsets != newInset) {
            lastInsets = newInset
            `this`.setWillNotDraw(
                !(`this`.statusBarForeground != null && (newInset?.systemWindowInsetTop ?: 0) > 0)
            )
            `this`.requestLayout()
        }
        // The insets are passed on unchanged
        return insets
    }

    /**
     * When the item is already selected and a reselect listener exists, the more and status tabs
     * pop back to their destination, which stays on the stack. Every reselect path returns true,
     * whether or not the pop succeeded. For a new selection, the method returns false when there
     * is no listener or the listener returns true, and returns true when the listener returns
     * false.
     */
    override fun onMenuItemSelected(p0: MenuModel, item: MenuItem): Boolean {
        val v = this.target as NavBarView
        if (v.reselectedListener != null && item.itemId == v.selectedItemId) {
            // Reselecting a tab returns to its start destination
            val activity: MainActivity = (v.reselectedListener as ReselectHandler).activity
            if (item.itemId == R.id.menu_more) {
                val controller = activity.navController
                if (controller.popBackStack(R.id.more_dest, false, false)) {
                    return true
                }
            } else if (item.itemId == R.id.menu_status) {
                val controller = activity.navController
                if (controller.popBackStack(R.id.status_dest, false, false)) {
                    return true
                }
            }
        } else {
            val listener = v.selectedListener
            if (listener == null || listener.onNavigationItemSelected(item)) {
                return false
            }
        }
        return true
    }

    /**
     * The loader from `build` uses this for every non-asset, non-resource `kind`. The target must
     * be a ContentResolver, which opens the URI as a stream.
     */
    override fun build(uri: Uri): DataFetcher<Any?> {
        return com.bumptech.glide.load.data.StreamLocalUriFetcher(target as ContentResolver, uri) as DataFetcher<Any?>
    }

    @Throws(EndOfFileException::class)
    override fun readUInt8(): Short {
        val byteBufferInstance: ByteBuffer = target as ByteBuffer
        if (byteBufferInstance.remaining() < 1) {
            throw EndOfFileException()
        }
        return (byteBufferInstance.get().toInt() and 0xFF).toShort()
    }

    /**
     * Transaction code 2 is sent with no reply parcel and flag 1, which is IBinder.FLAG_ONEWAY, so
     * the call does not wait for the remote side. The request parcel is recycled in `finally`,
     * whether or not transact throws.
     */
    override fun onCanceled() {
        val exitDataInService = target as CancelCallback
        try {
            val proxy: RemoteProxy = exitDataInService as CancelCallbackProxy
            val data = proxy.obtainData()
            try {
                proxy.remote.transact(2, data, null, 1)
            } finally {
                data.recycle()
            }
        } catch (byteBufferInstance: RemoteException) {
            // The remote side is gone; nothing to notify
        }
    }

    /**
     * The latch is counted down whatever the task's outcome, so a thread waiting on it is released
     * on success and on failure alike.
     */
    override fun onComplete(pendingReverseGeocodeResult: Task<Any?>) {
        (target as CountDownLatch).countDown()
    }

    /**
     * A null error is turned into a NullPointerException and sent down `onError`. The same happens
     * to anything the downstream `onNext` throws, and then `onComplete` is skipped. If `onError`
     * itself throws, fatal errors are rethrown, and the rest are joined with the first error and
     * handed to io.sentry.config.a_2.E.
     */
    override fun onError(error: Throwable?) {
        val `this` = target as StreamObserver
        // Errors are delivered as an empty result followed by completion
        try {
            if (error == null) {
                throw NullPointerException("error == null")
            }
            `this`.onNext(EmptyResult(0))
        } catch (th: Throwable) {
            try {
                `this`.onError(th)
            } catch (inner: Throwable) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(inner)
                io.sentry.config.a_2.E(
                    CompositeException(th, inner)
                )
            }
            return
        }
        `this`.onComplete()
    }

    /**
     * A null response throws to the caller and nothing reaches downstream. Otherwise the response
     * content is dropped, and downstream gets only an EmptyResult(0).
     */
    override fun onNext(responseIn: Any?) {
        val response = responseIn as HttpResponse<*>?
        val `this` = target as StreamObserver
        if (response == null)
            throw NullPointerException("response == null")
        `this`.onNext(EmptyResult(0))
    }

    /**
     * The document picker is taken from the activity's `A` holder and launched with
     * `MessagingActivity.B` as its argument.
     */
    override fun onSelectDocumentClicked() {
        val pickers = (target as MessagingActivity).A
        val mimeTypes = MessagingActivity.B
        pickers.documentPicker.launch(mimeTypes)
    }

    /**
     * A new MediaRequest with the DEFAULT media type is built on each click before the gallery
     * picker is launched.
     */
    override fun onSelectMediaClicked() {
        val galleryPicker = (target as MessagingActivity).A.galleryPicker
        val request = MediaRequest()
        request.mediaType = MediaTypes.DEFAULT
        galleryPicker.launch(request)
    }

    /**
     * The save URI is created and stored in `q` before the permission check, so it exists both
     * when the camera starts and when the permission prompt is shown. A result of 0 is
     * PackageManager.PERMISSION_GRANTED. Without it, only the permission request with code 1001 is
     * made and the camera is not started here.
     */
    override fun onTakePhotoClicked() {
        val firstTarget = target as MessagingActivity
        firstTarget.q = firstTarget.x.createUriToSaveTakenPicture()
        if (PermissionCheck.checkSelfPermission(firstTarget.y.activity, "android.permission.CAMERA") == 0) {
            firstTarget.A.launchCamera(firstTarget.q)
            return
        }
        ActivityCompat.requestPermissions(firstTarget.y.activity, arrayOf("android.permission.CAMERA"), 1001)
    }

    /**
     * The AssetUriLoader that `build` creates for `kind` 4 calls this to open the asset path as a
     * stream.
     */
    override fun buildFetcher(param1: AssetManager, param2: String): DataFetcher<Any?> {
        return com.bumptech.glide.load.data.StreamAssetPathFetcher(param1, param2) as DataFetcher<Any?>
    }

    /**
     * The call is enqueued, not executed, so this returns the CallFuture at once. The future's
     * completion comes through the WrapperAdapter of kind 15.
     */
    override fun adapt(system: RemoteCall): Any? {
        val interfaceWrapperWithContext = CallFuture<Any?>(system)
        system.enqueue(WrapperAdapter(interfaceWrapperWithContext, 15))
        return interfaceWrapperWithContext
    }

    /**
     * The skip is clamped to what is left in the buffer. With 10 bytes remaining, a request for 25
     * moves the position by 10 and returns 10.
     */
    override fun skip(byteCount: Long): Long {
        val buffer = target as ByteBuffer
        val result: Int = Math.min(buffer.remaining().toLong(), byteCount).toInt()
        buffer.position(buffer.position() + result)
        return result.toLong()
    }

    /**
     * `remaining` is the number of bytes requested, and they are copied to the start of `bytes`.
     * With a request of 8 and 3 left in the buffer, 3 are copied and 3 is returned. The next call
     * returns -1, as does a request of 0.
     */
    override fun read(remaining: Int, bytes: ByteArray): Int {
        val byteBuffer = target as ByteBuffer
        val read: Int = Math.min(remaining, byteBuffer.remaining())
        if (read == 0) {
            return -1
        }
        byteBuffer.get(bytes, 0, read)
        return read
    }

    /**
     * The Point is wrapped as a binder object, not written as a parcelable, and sent with
     * transaction code 1. The reply is read as a LatLng through its CREATOR and recycled before
     * the LatLng is returned.
     */
    fun toLatLng(screenLocation: Point?): LatLng? {
        try {
            val delegate: RemoteProxy = this.target as ProjectionDelegate
            val wrapped = WrappedObject(screenLocation)
            val obtain: Parcel = delegate.obtainData()
            ParcelCodec.writeInterface(obtain, wrapped)
            val reply: Parcel = delegate.transactForReply(obtain, 1)
            val createFromParcel: LatLng = ParcelCodec.readParcelable(
                reply,
                LatLng.CREATOR
            ) as LatLng
            reply.recycle()
            return createFromParcel
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Transaction code 3 takes an empty request parcel. The reply holds a VisibleArea read through
     * its CREATOR.
     */
    fun getVisibleRegion(): VisibleArea? {
        try {
            val delegate: RemoteProxy = this.target as ProjectionDelegate
            val reply: Parcel = delegate.transactForReply(delegate.obtainData(), 3)
            val region = ParcelCodec.readParcelable(
                reply,
                VisibleArea.CREATOR
            ) as VisibleArea
            reply.recycle()
            return region
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * The loader gets this wrapper, the view, the mime type and the message id. Its work is set to
     * subscribe on the background scheduler and deliver on the main scheduler. The dispatcher
     * applies the result for `url` to `imageview`, and both are combined in a MappedOperator of
     * kind 4.
     */
    fun loadThumbnail(imageview: ImageView, url: String?, mimeType: String?, messageId: Int): MappedOperator {
        val incomingDispatcher = AudioAlertLoader(messageId, this, imageview, mimeType)
        val stream: Call2<*> = ObservableFlatMap(incomingDispatcher, 1)
            .subscribeOn(Schedulers.BACKGROUND).observeOn(MainScheduler.instance())
        val dispatcher = CallbackDispatcher(1, url, imageview)
        return MappedOperator(4, stream, dispatcher)
    }

    /**
     * Completion is forwarded directly; the failure path that completes instead goes through
     * `onError` above.
     */
    override fun onComplete() {
        (target as StreamObserver).onComplete()
    }

    companion object {
        /**
         * Set lazily by the capacity constructor with `kind` 1, under the class lock. It stays
         * null until that constructor first runs.
         */
        @JvmField
        var instance: MultiTypeWrapper? = null

        /**
         * A new wrapper, and so a new analytics lookup, is made on each call. The name and text go
         * into a `v0_2` built with the delegate, null and false, which the delegate's `a` method
         * receives.
         */
        @JvmStatic
        fun logEvent(context: Context, name: String?, text: String?) {
            val fbAnal = MultiTypeWrapper(context).target as FirebaseAnalytics?
            if (fbAnal != null) {
                val delegate = fbAnal.a
                delegate.a(com.google.android.gms.internal.measurement.v0_2(delegate, null, name, text, false))
            }
        }

        /**
         * Draws on a 200×200 ARGB_8888 bitmap, filled as a full circle or a full square depending
         * on `round`. The text is the first letter of each space-separated word, and words that
         * start with a non-letter are skipped. For example, "3rd Alpha Beta" gives "AB".
         */
        @JvmStatic
        fun createInitialsBitmap(name: String?, backgroundColor: Int, initialsColor: Int, round: Boolean): Bitmap {
            val result = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            val paint = Paint()
            paint.color = backgroundColor

            if (round) {
                val radius = 200 / 2f
                canvas.drawCircle(radius, radius, radius, paint)
            } else {
                canvas.drawRect(0.0f, 0.0f, 200f, 200f, paint)
            }
            val stringBuilder = StringBuilder()

            if (!com.bumptech.glide.c_2.u(name)) {
                var nameForIcon: String = name!!
                // The "- Sub Account: None" suffix is removed first, and only otherwise is the
                // name cut at " - ". So "Alpha Beta - Sub Account: None" gives "AB", with no
                // split.
                if (nameForIcon.contains("- Sub Account: None")) {
                    nameForIcon = nameForIcon.replace("- Sub Account: None", "")
                } else if (nameForIcon.contains(" - ")) {
                    // Only the piece after the first separator is kept: "X - Alpha Beta - Y"
                    // becomes "Alpha Beta".
                    nameForIcon = nameForIcon.split(" - ")[1]
                }
                for (s in nameForIcon.split(" ")) {
                    if (s.isNotEmpty() && Character.isLetter(s[0])) {
                        stringBuilder.append(s[0])
                    }
                }
            }
            var initials = stringBuilder.toString()

            // If `c_2.u` holds for the collected letters, "??" is drawn. Three or more letters are
            // cut to the first two and uppercased, so "Alpha Beta Gamma" gives "AB".
            if (com.bumptech.glide.c_2.u(initials)) {
                initials = "??"
            } else if (initials.length >= 2) {
                initials = initials.substring(0, 2).uppercase(Locale.getDefault())
            }
            val textPaint = Paint()
            textPaint.color = initialsColor
            textPaint.typeface = Typeface.DEFAULT_BOLD
            textPaint.textSize = 100.0f
            textPaint.isAntiAlias = true
            textPaint.textAlign = Paint.Align.CENTER

            // The measured text height sets the baseline, with integer division. A height of 72
            // gives (72 + 200) / 2 = 136. The centre text alignment puts the middle of the text at
            // x = 100.
            val textBounds = Rect()
            textPaint.getTextBounds(initials, 0, initials.length, textBounds)

            // Center the text vertically in the 200px square
            canvas.drawText(initials, 100f, ((textBounds.height() + 200) / 2).toFloat(), textPaint)
            return result
        }

        /**
         * The URL is loaded as a 250×250 resized image with a circle crop. ARGB_8888 is used for
         * both the bitmap and the gif decoders. The "notification" signature keeps these cache
         * entries apart from other loads of the same URL. The load waits for the result, so
         * callers must be off the main thread. Any exception is logged and leads to the fallback.
         */
        @JvmStatic
        fun loadUserIcon(context: Context, iconUrl: String?, initials: String?, whiteText: Int): Bitmap? {
            val empty = com.bumptech.glide.c_2.u(iconUrl)
            var result: Bitmap? = null
            if (!empty) {
                try {
                    val manager = com.bumptech.glide.Glide.with(context)
                    val options: RequestOptionsBase<*> = manager.asBitmap().load(MediaUrls.resizedUrl(250, 250, iconUrl))
                        .transform(BitmapTransform())
                    val format = BitmapFormat.PREFER_ARGB_8888
                    val requestBuilder = (options.set(Downsampling.DECODE_FORMAT, format)
                        .set(GifDecodeOptions.DECODE_FORMAT, format) as RequestBuilder<Bitmap>)
                        .signature(KeySignature("notification"))
                    // Blocks until the bitmap is loaded
                    val futureTarget = requestBuilder.submit()
                    result = futureTarget.get() as Bitmap
                } catch (e4: Exception) {
                    SupportDiagnostics.logThrowable(e4)
                }
            }
            if (result == null) {
                // Fall back on an icon with the initials
                val typedValue: TypedValue = ThemeAttrs.resolveOrThrow(R.attr.colorSurface, context, "no color when creating user icon")
                val resourceId = typedValue.resourceId
                // `whiteText` becomes the circle's background and the surface color becomes the
                // letters' color, because of the parameter order of `createInitialsBitmap`.
                result = createInitialsBitmap(
                    initials,
                    whiteText,
                    if (resourceId != 0) AvatarUtils.getColor(context, resourceId) else typedValue.data,
                    true
                )
            }
            return result
        }

        @JvmStatic
        fun buildPoiKey(poiType: PoiIcon, withBorder: Boolean, withLabel: Boolean): String {
            // The three parts are joined with no separator. Id 7 with border and no label gives
            // "7truefalse".
            return poiType.id.toString() + withBorder.toString() + withLabel.toString()
        }

        /**
         * A non-empty `replyTo` is parsed as a URI and loaded as is. Otherwise the saved
         * attachment file comes first, then a 500×500 resized `relatesTo`, then the direct
         * `relatesTo` URL. Each load is centre-cropped into the view.
         */
        @JvmStatic
        fun loadImageInto(imgView: ImageView, data: TextMessageItem) {
            val replyTo = data.replyTo
            val relatesTo = data.relatesTo
            if (com.bumptech.glide.c_2.u(replyTo)) {
                // Prefer a local copy of the file when one was saved
                val file = File(CacheUtils.attachmentDir(imgView.context, data.eventId), data.text)
                if (file.exists()) {
                    val manager = com.bumptech.glide.Glide.with(imgView.context)
                    // The file is handed to the loader as a content URI from the FileProvider.
                    // That call throws IllegalArgumentException if the file lies outside the
                    // provider's configured paths.
                    val uriForFile = FileProvider.getUriForFile(
                        imgView.context,
                        "com.zalsator.meltavan.fileprovider",
                        file
                    )
                    manager.asDrawable()
                        .load(uriForFile).centerCrop()
                        .into(imgView)
                    return
                }
                // The `thumbnailUrl` value is compared with the gif and webp mime strings,
                // ignoring case. Only these two formats skip the resized URL.
                val thumbnail = data.thumbnailUrl
                if (!"image/gif".equals(thumbnail, ignoreCase = true) &&
                    !"image/webp".equals(thumbnail, ignoreCase = true)) {
                    val manager = com.bumptech.glide.Glide.with(imgView.context)
                    val url = MediaUrls.resizedUrl(500, 500, relatesTo)
                    manager.asDrawable()
                        .load(url).centerCrop()
                        .into(imgView)
                    return
                }
                // Animated formats are loaded without resizing
                val manager = com.bumptech.glide.Glide.with(imgView.context)
                val url = MediaUrls.directUrl(relatesTo, null, false)
                manager.asDrawable()
                    .load(url).centerCrop()
                    .into(imgView)
                return
            }
            val manager = com.bumptech.glide.Glide.with(imgView.context)
            val uri = Uri.parse(data.replyTo)
            manager.asDrawable()
                .load(uri).centerCrop()
                .into(imgView)
        }
    }
}
