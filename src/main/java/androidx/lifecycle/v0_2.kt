/*
 * Bundles a receiver r with a case number q into a no-argument function. invoke uses q to pick one
 * action and casts r to the type that case expects, so a mismatched pair throws
 * ClassCastException. Some cases simply delegate: they run a Runnable, call a Callable or return
 * r. Others do several steps: checking a work continuation for cycles inside a database bracket,
 * running a compiled statement after job ids are handed off, building an SQLiteOpenHelper, cutting
 * an emoji bitmap from a cached sprite sheet, reading a back stack entry's SavedStateHandle, and
 * creating a NavController with restored saved state. The object holds no mutable state, so each
 * invoke repeats the full work.
 */
package androidx.lifecycle

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle

import androidx.navigation.fragment.NavHostFragment

import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.internal.measurement.y3_2

import io.sentry.c4_2
import io.sentry.m6_2

import java.io.File
import java.lang.ref.SoftReference
import java.util.concurrent.Callable

import kotlin.jvm.functions.Function0

import zendesk.classic.messaging.MessagingActivity

/**
 * q is fixed at construction, so one instance always performs the same case. Any q outside 0..16
 * falls to the else branch.
 */
class v0_2(val r: Any?, val q: kotlin.Int) : Function0<Any?> {

    override operator fun invoke(): Any? {
        when (q) {
            // w0_2 creates its lazy value from this case, passing its ViewModelStoreOwner as r.
            0 -> return u0_2.d(r as m1_2)
            1 -> {
                val holder = r as g2.l_2
                // Returns true when holder.a.o() is false. Otherwise the result is holder.a.r().
                return !holder.a.o() || holder.a.r()
            }
            2 -> {
                (r as Runnable).run()
                // Returns Unit so the Function0 contract still yields a value.
                return Unit
            }
            3 -> return (r as Callable<*>).call()
            4 -> return (r as g2.q0_2).b()
            5 -> return (r as qb.b1_2).e(":memory:")
            6 -> {
                val call = r as i2.u_2
                return call.q.e(call.r)
            }
            7 -> {
                val continuation = r as i3.n_2
                val logTag = r3.b_2.a
                val workManager = continuation.a
                // ids starts as a copy of continuation.e, so the loop below compares the
                // continuation's own ids against what N returns.
                val ids = HashSet<String>()
                ids.addAll(continuation.e)
                val prerequisiteIds = i3.n_2.N(continuation)
                // A continuation has a cycle when one of its own ids is also among its prerequisites
                var hasCycle = false
                for (id in ids) {
                    if (prerequisiteIds.contains(id)) {
                        hasCycle = true
                        break
                    }
                }
                if (!hasCycle) {
                    ids.removeAll(continuation.e)
                }
                if (hasCycle) {
                    throw IllegalStateException("WorkContinuation has cycles ($continuation)")
                }
                val database = workManager.c
                val configuration = workManager.b
                // c, t and h bracket the work. t runs only if both calls in the try return
                // normally, while h runs on every path, including when one of them throws.
                database.c()
                val needsScheduling = try {
                    r3.g_2.b(database, configuration, continuation)
                    val result = r3.b_2.a(continuation)
                    database.t()
                    result
                } finally {
                    database.h()
                }
                // i3.h_2.b runs only after the bracket has closed, and only when r3.b_2.a returned
                // true.
                if (needsScheduling) {
                    i3.h_2.b(configuration, workManager.c, workManager.e)
                }
                return Unit
            }
            8 -> {
                var span: io.sentry.g1? = null
                val workManager = r as i3.q_2
                val database = workManager.c
                val context = workManager.a
                val logTag = l3.d_2.v
                // On API 34 and higher, cancelAll runs before the per-job loop below.
                if (Build.VERSION.SDK_INT >= 34) {
                    l3.b_2.b(context).cancelAll()
                }
                // jobScheduler may be null. It is passed on unchecked to l3.d_2.e and l3.d_2.d.
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val jobs: ArrayList<JobInfo>? = l3.d_2.e(context, jobScheduler)
                // A null or empty list skips the loop, so l3.d_2.d receives no ids.
                if (jobs != null && !jobs.isEmpty()) {
                    for (info in jobs) {
                        l3.d_2.d(jobScheduler, info.id)
                    }
                }
                val workSpecDao = database.A()
                val statement = workSpecDao.m
                val roomDatabase = workSpecDao.a
                // A span exists only when c4_2.d() returns a parent. Each later use goes through
                // ?., so a null parent just skips tracing.
                val parentSpan = c4_2.d()
                if (parentSpan != null) {
                    span = parentSpan.t("db.sql.room", "androidx.work.impl.model.WorkSpecDao")
                }
                // roomDatabase.b() runs before the statement is acquired. The outer finally hands
                // compiledStatement back through statement.j even if c() throws, and the span is
                // marked OK only after u() and t() both return.
                roomDatabase.b()
                val compiledStatement = statement.a()
                try {
                    roomDatabase.c()
                    try {
                        compiledStatement.u()
                        roomDatabase.t()
                        span?.a(m6_2.OK)
                    } finally {
                        roomDatabase.h()
                        span?.i()
                    }
                } finally {
                    statement.j(compiledStatement)
                }
                // Skipped if any step above throws.
                i3.h_2.b(workManager.b, database, workManager.e)
                return Unit
            }
            // Returns the activity's own field q, not this object's q.
            9 -> return (r as MessagingActivity).q
            10 -> {
                val owner: w_2 = r as n2.f_2
                // The cast to w_2 gives access to lifecycle. The observer is built from the same
                // owner with case 0.
                owner.lifecycle.a(n2.a_2(owner, 0))
                return Unit
            }
            // Returns the receiver unchanged, acting as a constant supplier.
            11 -> return r
            12 -> {
                var emoji = r as rc.a_2
                // Follows f links until one is null and returns the last object reached. For
                // example, a whose f is b, with b.f null, returns b.
                while (true) {
                    val base = emoji.f ?: return emoji
                    emoji = base
                }
            }
            13 -> {
                val openHelper = r as s2.h_2
                val name = openHelper.r
                val helper: SQLiteOpenHelper
                // The absolute path under noBackupFilesDir is used only when a name exists and t
                // is set. Otherwise r is passed as given, including null.
                if (name != null && openHelper.t) {
                    val noBackupFilesDir = openHelper.q.noBackupFilesDir
                    val file = File(noBackupFilesDir, name)
                    helper = s2.g_2(openHelper.q, file.absolutePath, n0.c_2(8), openHelper.s, openHelper.u)
                } else {
                    helper = s2.g_2(openHelper.q, openHelper.r, n0.c_2(8), openHelper.s, openHelper.u)
                }
                helper.setWriteAheadLoggingEnabled(openHelper.w)
                return helper
            }
            14 -> {
                val emojiDrawable = r as tc.a_2
                // This throws until qc.EmojiManager.c has been set. The !! on the next line then throws
                // NullPointerException if qc.EmojiManager.b is null.
                if (qc.EmojiManager.c == null) {
                    throw IllegalStateException("Please install an EmojiProvider through the EmojiManager.install() method first.")
                }
                qc.EmojiManager.b!!
                val emoji = emojiDrawable.r
                val context = emojiDrawable.q
                val sheetIndex = emoji.c
                val row = emoji.d
                val point = Point(sheetIndex, row)
                // Cut bitmaps are cached by Point(sheetIndex, row), so a repeat request wraps the
                // cached bitmap in a new BitmapDrawable without touching the sheet.
                val cache = rc.b_2.d
                val cached = cache.get(point) as Bitmap?
                val drawable: Drawable
                if (cached != null) {
                    drawable = BitmapDrawable(context.resources, cached)
                } else {
                    val sheets = rc.b_2.c
                    // Sheets are held through SoftReference, so get() can return null once memory
                    // is reclaimed. The check repeats inside the lock on rc.b_2.b, so a thread
                    // that waited reuses the sheet just stored instead of decoding again.
                    var sheet = sheets[sheetIndex]?.get() as Bitmap?
                    if (sheet == null) {
                        synchronized(rc.b_2.b) {
                            sheet = sheets[sheetIndex]?.get() as Bitmap?
                            if (sheet == null) {
                                sheet = BitmapFactory.decodeResource(
                                    context.resources,
                                    (rc.b_2.a.get(sheetIndex) as Number).toInt()
                                )
                                sheets[sheetIndex] = SoftReference(sheet)
                            }
                        }
                    }
                    // Each emoji occupies a 64x64 cell with a 1px border in the sprite sheet
                    val bitmap = Bitmap.createBitmap(sheet!!, 1, row * 66 + 1, 64, 64)
                    cache.put(point, bitmap)
                    drawable = BitmapDrawable(context.resources, bitmap)
                }
                // The drawable gets square bounds whose side is s after toInt.
                val size = emojiDrawable.s.toInt()
                drawable.setBounds(0, 0, size, size)
                return drawable
            }
            15 -> {
                val entryState = (r as u1.j).x
                // The handle can be reached only after b is set and before the lifecycle state is
                // DESTROYED. Each condition has its own exception.
                if (!entryState.b) {
                    throw IllegalStateException(
                        "You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state)."
                    )
                }
                if ((entryState.k as y_2).d == o_2.DESTROYED) {
                    throw IllegalStateException(
                        "You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed."
                    )
                }
                // The lookup key is the DefaultKey prefix followed by x1.b_2's qualified name, so
                // each provider has one key for this class.
                val provider = ra.e_2.b(entryState.c as u1.j, (entryState.n as xd.c_2).value as i1_2)
                val reference = x1.b_2::class
                val providerImpl = provider.a as za.n_2
                val qualifiedName: kotlin.String = reference.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                return (providerImpl.j(reference, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName) as x1.b_2).a
            }
            16 -> {
                val fragment = r as NavHostFragment
                val context = fragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                val navController: u1.o_2 = u1.c0_2(context)
                val navInflater = navController.h
                val controllerImpl = navController.b
                val lifecycleObserver = controllerImpl.q
                val navigatorProvider = controllerImpl.r
                // lifecycleObserver moves from the previous fragment in m to this one only when m
                // differs. Repeating this case for the same fragment leaves the registration
                // alone.
                if (fragment != controllerImpl.m) {
                    controllerImpl.m?.lifecycle?.b(lifecycleObserver)
                    controllerImpl.m = fragment
                    fragment.lifecycle.a(lifecycleObserver)
                }
                val viewModelStore = fragment.viewModelStore
                // The ViewModelStore may change only while f is empty. A change after that throws.
                if (controllerImpl.n != z6.e_2.j(viewModelStore)) {
                    if (!controllerImpl.f.isEmpty()) {
                        throw IllegalStateException("ViewModelStore should be set before setGraph call")
                    }
                    controllerImpl.n = z6.e_2.j(viewModelStore)
                }
                val dialogContext = fragment.requireContext()
                val dialogFragmentManager = fragment.childFragmentManager
                // Both navigators use the child fragment manager. w1.d_2 is added first, then
                // w1.f_2 with the container id.
                navigatorProvider.a(w1.d_2(dialogContext, dialogFragmentManager))
                val fragmentContext = fragment.requireContext()
                val fragmentManager = fragment.childFragmentManager
                val id = fragment.id
                // An id of 0 or -1 falls back to the fixed container resource id. Any other id is
                // used as it is.
                val containerId = if (id == 0 || id == -1) org.me.edispatchesapp.R.id.nav_host_fragment_container else id
                navigatorProvider.a(w1.f_2(fragmentContext, fragmentManager, containerId))
                // Saved state is read before the provider for the same key is registered further
                // down.
                val savedState = fragment.savedStateRegistry.a("android-support-nav:fragment:navControllerState")
                if (savedState != null) {
                    // Sets the class loader so the Bundle can unmarshal the Parcelable values it
                    // holds.
                    savedState.setClassLoader(context.classLoader)
                    val backStackStates = controllerImpl.l
                    val navigatorState: Bundle?
                    if (savedState.containsKey("android-support-nav:controller:navigatorState")) {
                        navigatorState = savedState.getBundle("android-support-nav:controller:navigatorState")
                        // If the key is present but holds null, y3_2.l is called with the key and
                        // then NullPointerException is thrown. The arrays below are guarded the
                        // same way.
                        if (navigatorState == null) {
                            y3_2.l("android-support-nav:controller:navigatorState")
                            throw NullPointerException()
                        }
                    } else {
                        navigatorState = null
                    }
                    controllerImpl.d = navigatorState
                    // e becomes null when the backStack key is absent.
                    controllerImpl.e = if (savedState.containsKey("android-support-nav:controller:backStack"))
                        (w3_2.v("android-support-nav:controller:backStack", savedState) as List<Bundle>).toTypedArray()
                    else null
                    // l is cleared only when saved state exists, and then it is refilled from the
                    // backStackStates keys.
                    backStackStates.clear()
                    if (savedState.containsKey("android-support-nav:controller:backStackDestIds")
                        && savedState.containsKey("android-support-nav:controller:backStackIds")
                    ) {
                        val destIds = savedState.getIntArray("android-support-nav:controller:backStackDestIds")
                        if (destIds == null) {
                            y3_2.l("android-support-nav:controller:backStackDestIds")
                            throw NullPointerException()
                        }
                        val backStackIds = savedState.getStringArrayList("android-support-nav:controller:backStackIds")
                        if (backStackIds == null) {
                            y3_2.l("android-support-nav:controller:backStackIds")
                            throw NullPointerException()
                        }
                        var index = 0
                        // destIds and backStackIds are paired by position. For example, destIds
                        // [7, 9] with ids ["a", "b"] puts 7 to "a" and 9 to "b". An empty entry is
                        // stored as null, and if backStackIds is shorter than destIds, get throws.
                        for (destId in destIds) {
                            controllerImpl.k.put(
                                destId,
                                if (backStackIds.get(index) != "") backStackIds.get(index) else null
                            )
                            index++
                        }
                    }
                    if (savedState.containsKey("android-support-nav:controller:backStackStates")) {
                        val stateIds = savedState.getStringArrayList("android-support-nav:controller:backStackStates")
                        if (stateIds == null) {
                            y3_2.l("android-support-nav:controller:backStackStates")
                            throw NullPointerException()
                        }
                        // Each listed id is read from its own key with the id appended. An id
                        // whose key is missing is skipped and gets no entry in l.
                        for (stateId in stateIds) {
                            val key = "android-support-nav:controller:backStackStates:" + stateId
                            if (savedState.containsKey(key)) {
                                val states = w3_2.v(
                                    "android-support-nav:controller:backStackStates:" + stateId,
                                    savedState
                                ) as List<Bundle>
                                val deque = ArrayDeque<u1.k_2>(states.size)
                                for (state in states) {
                                    deque.addLast(u1.k_2(state))
                                }
                                backStackStates.put(stateId, deque)
                            }
                        }
                    }
                    // A missing key reads as false with one default and true with the other
                    val deepLinkHandled = savedState.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    // A stored true gives true and a stored false gives false. A missing key reads
                    // false and then true, becomes null, and the elvis below turns it into false.
                    val restoredDeepLinkHandled: Boolean? =
                        if (!deepLinkHandled && savedState.getBoolean("android-support-nav:controller:deepLinkHandled", true)) null
                        else deepLinkHandled
                    navController.e = restoredDeepLinkHandled ?: false
                }
                // Registers providers for both keys so the controller state and the graph id are
                // written when the fragment's state is saved.
                fragment.savedStateRegistry.c("android-support-nav:fragment:navControllerState", c.f_2(navController, 2))
                val graphIdState = fragment.savedStateRegistry.a("android-support-nav:fragment:graphId")
                if (graphIdState != null) {
                    // A restored graph id overrides s before the graph is chosen.
                    fragment.s = graphIdState.getInt("android-support-nav:fragment:graphId")
                }
                fragment.savedStateRegistry.c("android-support-nav:fragment:graphId", c.f_2(fragment, 3))
                val graphId = fragment.s
                // A nonzero s is inflated with no start arguments. Otherwise the arguments' graph
                // id is used with startDestinationArgs, and when both are 0 no graph is set.
                if (graphId != 0) {
                    controllerImpl.q((navInflater.value as u1.d0_2).b(graphId), null)
                } else {
                    val arguments = fragment.arguments
                    // Missing arguments read as 0.
                    val argumentGraphId = arguments?.getInt("android-support-nav:fragment:graphId") ?: 0
                    val startDestinationArgs = arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    if (argumentGraphId != 0) {
                        controllerImpl.q((navInflater.value as u1.d0_2).b(argumentGraphId), startDestinationArgs)
                    }
                }
                return navController
            }
            else -> {
                // Every q outside 0..16 lands here, and r must be a String.
                val uriPattern = r as kotlin.String
                return u1.u_2(uriPattern, null, null)
            }
        }
    }
}
