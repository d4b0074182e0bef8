/*
 * Wraps a single untyped value and implements many unrelated callback interfaces over it, each
 * method casting value to the type it needs. The constructor chosen sets kind and usually value,
 * so a method works only on a holder built for it: a ByteArray for readSample, a CountDownLatch
 * for the task listeners, an EnumMap of consent sources for the consent methods, and an Int for
 * the property delegate. No method checks kind before casting, so calling a method on a holder of
 * another kind throws.
 */
package app.state

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Parcel
import android.view.View
import androidx.work.impl.WorkDatabase
import androidx.core.view.accessibility.AccessibilityViewCommand as AccessibilityAction
import app.analytics.AnalyticsRuntime
import app.analytics.AnalyticsService
import app.analytics.ConsentSource
import app.analytics.ConsentType
import app.binder.BinderProxy
import app.binder.ParcelHelper
import app.cache.CacheDebug
import app.cache.MemoryCache
import app.client.ApiClient
import app.client.RequestData
import app.common.CallbackHolder
import com.google.android.gms.dynamic.LifecycleDelegate as Delegate
import app.factory.ContextHolder as InstanceHolder
import app.inject.Provider2 as ValueProvider
import com.google.android.exoplayer2.upstream.DataReader as InputReader
import com.google.android.exoplayer2.util.ParsableByteArray as SampleBuffer
import com.google.android.exoplayer2.Format as TrackFormat
import app.media.TrackSink
import app.queue.ActionQueue
import app.queue.QueuedAction
import com.google.android.gms.common.api.internal.RemoteCall as RemoteInvocation
import app.client.ApiClient as ServiceClient
import app.rpc.ServiceProxy
import app.functions.Mapper
import md.g_2 as ZipCoordinator
import app.splash.SplashController
import app.splash.SplashControllerApi31
import com.google.android.material.behavior.SwipeDismissBehavior.OnDismissListener as DismissListener
import com.google.android.material.behavior.SwipeDirections
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import androidx.appcompat.app.AppCompatActivity as HostActivity
import app.coroutines.ListUtils as ListChecks
import compat.ViewSupport as ViewRegistry
import app.work.Releasable
import com.google.android.gms.internal.measurement.y3_2
import com.google.android.material.behavior.SwipeDismissBehavior
import com.zalsator.meltavan.data.database.CacheDatabase
import java.io.EOFException
import java.util.EnumMap
import java.util.LinkedList
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.CountDownLatch
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Holds a single value whose meaning depends on kind.
@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
class MultiHolder : ValueProvider,
  ReadWriteProperty<Any?, Int>,
  Mapper,
  TrackSink,
  OnSuccessListener<Any?>,
  OnFailureListener,
  OnCanceledListener,
  AccessibilityAction,
  RemoteInvocation<Any, Any> {
  
  /**
   * Read only by toString, which has its own formats for kinds 2 and 3; fixed at construction.
   */
  @JvmField val kind: Int

  @JvmField var value: Any? = null

  override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
	this.value = value
  }

  /**
   * Sends a one-way binder call: the interface token, then 0 for no data or 1 followed by the
   * data, as transaction 1 with no reply parcel. The parcel is recycled even if transact throws,
   * and the task completes with null only after the send returns.
   */
  override fun accept(client: Any, completion: Any) {
	val apiClient: ApiClient = client as ServiceClient
	val taskCompletion = completion as TaskCompletionSource<Any?>
	val proxy: BinderProxy = apiClient.service() as ServiceProxy
	val data = value as RequestData?
	val parcel = Parcel.obtain()
	
	parcel.writeInterfaceToken(proxy.descriptor)
	val marker = ParcelHelper.marker
	
	if(data == null) {
	  parcel.writeInt(0)
	} else {
	  parcel.writeInt(1)
	  data.writeToParcel(parcel, 0)
	}
	
	try {
	  proxy.remote.transact(1, parcel, null, 1)
	} finally {
	  parcel.recycle()
	}
	
	taskCompletion.setResult(null)
  }

  override fun apply(input: Any): Any {
	// The input is wrapped in a one-element array for the zipper, and a null result throws with
	// the given message.
	val result = ((value as ZipCoordinator).zipper as CallbackHolder).apply(arrayOf(input))
	Objects.requireNonNull(result, "The zipper returned a null value")
	
	return result
  }

  override fun readSample(input: InputReader, length: Int, allowEnd: Boolean): Int {
	val buffer = value as ByteArray
	// Reads at most the buffer size: with the 4096-byte buffer and a length of 10000, at most 4096
	// bytes are read, and the count read is returned.
	val read = input.read(buffer, 0, Math.min(buffer.size, length))
	
	// End of input returns -1 only when allowEnd is set; otherwise it throws EOFException.
	if(read == -1) {
	  if(!allowEnd) throw EOFException()
	  
	  return -1
	}
	
	return read
  }

  override fun perform(view: View, arguments: AccessibilityAction.CommandArguments?): Boolean {
	val behavior = value as SwipeDismissBehavior<*>
	
	if(behavior.canSwipeDismissView(view)) {
	  val rtl = view.layoutDirection == 1
	  val direction = SwipeDirections.of(behavior)
	  // The view slides out by its full width: left for direction 0 in right-to-left layouts or
	  // direction 1 in left-to-right ones, otherwise right. A 300px left-to-right view with
	  // direction 1 moves by -300.
	  val offset = if(direction == 0 && rtl || direction == 1 && !rtl) -view.width else view.width
	  val views: WeakHashMap<*, *> = ViewRegistry.viewCache
	  
	  view.offsetLeftAndRight(offset)
	  view.alpha = 0.0f
	  
	  val listener: DismissListener? = behavior.listener
	  listener?.onDismiss(view)
	  
	  return true
	}
	
	return false
  }

  override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
	// Reading before any setValue throws IllegalStateException naming the property.
	val current = this.value as Int? ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
	return current
  }

  override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, extra: y3_2?) {}

  override fun format(format: TrackFormat) {}

  override fun skipSample(buffer: SampleBuffer, length: Int) {
	// Sample bytes are skipped rather than stored, just as format and metadata are ignored.
	buffer.skipBytes(length)
  }

  override fun get(): Any {
	val store: StateStore = ((value as InstanceHolder).instance as StateModule).store
	
	return false
  }
  
  fun clearListeners() {
	// Each Releasable is released before the list is cleared, so no entry is dropped without
	// release.
	if(ListChecks.hasItems(value as ArrayList<*>?)) {
	  (value as ArrayList<Releasable>).forEach { listener ->
		listener.release()
	  }
	  
	  (value as ArrayList<*>).clear()
	}
  }

  fun resetState(delegate: Delegate?) {
	val queue = value as ActionQueue
	// The delegate is set first, then queued actions run in insertion order, and only then are the
	// queue and pending cleared.
	queue.delegate = delegate

	val iterator = (queue.actions as LinkedList<*>).iterator()
	while(iterator.hasNext()) (iterator.next() as QueuedAction).execute()
	(queue.actions as LinkedList<*>).clear()

	queue.pending = null
  }
  
  fun logEventWithArgs(i: Int, str: String?, list: List<Any?>, flagged: Boolean, alternate: Boolean) {
	val runtime = (value as AnalyticsService).runtime as AnalyticsRuntime
	val logger = runtime.logger

	AnalyticsRuntime.checkInitialized(logger)
	// For levels 2 and 5, flagged takes precedence over alternate; any level other than 1, 2, 4 or
	// 5 uses defaultLog.
	val loggerWithPrefix = when(i) {
	  1 -> logger.levelOneLog
	  2 -> if(flagged) logger.levelTwoFlaggedLog else if(!alternate) logger.levelTwoDefaultLog else logger.levelTwoAlternateLog
	  4 -> logger.levelFourLog
	  5 -> if(flagged) logger.levelFiveFlaggedLog else if(!alternate) logger.levelFiveDefaultLog else logger.levelFiveAlternateLog
	  else -> logger.defaultLog
	}

	// Up to three arguments are passed through; with none or more than three, only the message is
	// logged. For one argument the value comes before the message.
	when(list.size) {
	  1 -> loggerWithPrefix.logValue(list[0], str)
	  2 -> loggerWithPrefix.logPair(str, list[0], list[1])
	  3 -> loggerWithPrefix.logTriple(str, list[0], list[1], list[2])
	  else -> loggerWithPrefix.log(str)
	}
  }
  
  fun putPurposeFromCode(type: ConsentType, i: Int) {
	// Unlisted codes become UNSET, and both -20 and 0 map to API.
	val purpose = when(i) {
	  30 -> ConsentSource.INITIALIZATION
	  -10 -> ConsentSource.MANIFEST
	  -20 -> ConsentSource.API
	  -30 -> ConsentSource.TCF
	  0 -> ConsentSource.API
	  else -> ConsentSource.UNSET
	}

	(value as EnumMap<ConsentType, ConsentSource>).put(type, purpose)
  }

  fun putPurpose(type: ConsentType, source: ConsentSource?) {
	(value as EnumMap<ConsentType, ConsentSource?>).put(type, source)
  }

  /**
   * Success, failure and cancellation all count the latch down, so with the count of 1 from the
   * kind-11 constructor, the first outcome of any kind releases the waiters.
   */
  override fun onCanceled() {
	value.let { (value as CountDownLatch) }.countDown()
  }

  override fun onFailure(exception: Exception) {
	value.let { (value as CountDownLatch) }.countDown()
  }

  override fun onSuccess(data: Any?) {
	value.let { (value as CountDownLatch) }.countDown()
  }

  override fun toString(): String {
	return when(kind) {
	  2 -> {
		val current = value as Int?
		"NotNullProperty(${if(current != null) "value=$current" else "value not initialized yet"})"
	  }
	  3 -> {
		// Kind 3 writes a leading 1 followed by one value per ConsentType in declaration order,
		// with absent entries written as UNSET.
		StringBuilder("1").apply {
		  ConsentType.entries.forEach {
			append(((this@MultiHolder.value as EnumMap<ConsentType, ConsentSource>)[it] ?: ConsentSource.UNSET).value)
		  }
		}.toString()
	  }
	  else -> super.toString()
	}
  }

  constructor(int: Int, boolean: Boolean) {
	kind = int
  }

  constructor(value: Any?, kind: Int) {
	this.kind = kind
	this.value = value
  }

  /**
   * Kind 10 gets a 4096-byte read buffer, kind 11 a latch of count 1, and any other kind an empty
   * consent map.
   */
  constructor(int: Int) {
	kind = int
	value = when(int) {
	  10 -> ByteArray(4096)
	  11 -> CountDownLatch(1)
	  else -> EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
	}
  }

  constructor(enumMap: EnumMap<ConsentType, ConsentSource>) {
	kind = 3
	// Copies the entries into a new map, so later changes to the argument do not reach this
	// holder.
	value = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java).apply { putAll(enumMap) }
  }

  constructor(app: Application) {
	kind = 12
	value = CacheDatabase.getDatabase(app).subscriberDao
  }

  constructor(context: Context) {
	kind = 8
	val log: StringBuilder = CacheDebug.buffer
	value = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).let { am ->
	  val largeHeap = (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0
	  // The cache size is one seventh of the memory class in bytes: a 256 MB class gives 256 ×
	  // 1048576 / 7 = 38347922 bytes. The large class is used only when the app requests a large
	  // heap.
	  val memoryClass = if(largeHeap) am.largeMemoryClass else am.memoryClass

	  MemoryCache((memoryClass * 1048576L / 7L).toInt(), 0)
	}
  }

  constructor(workDatabase: WorkDatabase) {
	kind = 9
	value = workDatabase
  }

  constructor(contextWrapper: HostActivity) {
	kind = 1
	value = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
	  SplashControllerApi31(contextWrapper) else SplashController(contextWrapper)
  }

  companion object {
	/**
	 * Builds a kind-1 holder and installs its splash controller.
	 */
	@JvmStatic
	fun installSplash(activity: HostActivity) {
	  (MultiHolder(activity).value as SplashController).install()
	}
  }
}
