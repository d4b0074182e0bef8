/*
 * Packs many small deferred actions into one Function0 type: the constructor's integer q picks a
 * branch in invoke, and r carries the one object that branch casts and acts on. A caller builds an
 * instance such as v0_2(owner, 0) and passes it where a no-argument function is expected, for
 * example as the initializer of lazy, so the work runs only when invoked. Branches that only cause
 * side effects return Unit, and the rest return a value. A wrong type in r fails with
 * ClassCastException at that branch's cast.
 */
package androidx.lifecycle

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.database.sqlite.SQLiteOpenHelper
import androidx.room.RoomDatabase
import androidx.room.RoomDatabases
import androidx.savedstate.Recreators
import androidx.savedstate.SavedStateRegistryOwner
import androidx.sqlite.SQLiteDriver
import androidx.work.Logger
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.utils.EnqueueRunnable
import androidx.work.impl.utils.EnqueueChecks
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.fragment.NavHostFragment

import java.io.File
import java.lang.ref.SoftReference
import java.util.concurrent.Callable

import zendesk.classic.messaging.MessagingActivity

/**
 * Both fields are fixed at construction, so every call of invoke runs the same branch on the same
 * object.
 */
class v0_2(val r: Any?, val q: kotlin.Int) : Function0<Any?> {

    override operator fun invoke(): Any? {
        when (q) {
            // ViewModelProvider.get returns the view model already stored under this fixed key, or
            // creates it through the given factory on first request; w0_2 uses this branch as its
            // lazy initializer.
            0 -> return ViewModelProvider(r as ViewModelStoreOwner, t0_2())
                .get("androidx.lifecycle.internal.SavedStateHandlesVM", x0_2::class.java)
            1 -> {
                val database = r as RoomDatabase
                // True when the database is not in compatibility mode; in that mode it is true
                // only once the database is open.
                return !RoomDatabases.inCompatibilityMode(database) || database.isOpenInternal
            }
            2 -> {
                (r as Runnable).run()
                // Unit is returned because run has no result.
                return Unit
            }
            // Kotlin has no checked exceptions, so anything call throws leaves invoke unchanged.
            3 -> return (r as Callable<*>).call()
            4 -> return (r as g2.q0_2).b()
            // ":memory:" is the SQLite name for a private in-memory database rather than a file
            // path.
            5 -> return (r as SQLiteDriver).open(":memory:")
            6 -> {
                val call = r as i2.u_2
                return call.q.open(call.r)
            }
            7 -> {
                val continuation = r as WorkContinuationImpl
                val logTag = Logger.tagWithPrefix("EnqueueRunnable")
                val workManager = continuation.workManagerImpl
                // The ids are copied into a set so the loop below checks each distinct id once.
                val ids = HashSet<String>()
                ids.addAll(continuation.ids)
                val prerequisiteIds = WorkContinuationImpl.prerequisitesFor(continuation)
                // A continuation has a cycle when one of its own ids is also among its prerequisites
                var hasCycle = false
                // Example: ids {A, B} with prerequisites {B, C} stops at B and throws below; with
                // prerequisites {C} nothing matches and enqueueing goes on.
                for (id in ids) {
                    if (prerequisiteIds.contains(id)) {
                        hasCycle = true
                        break
                    }
                }
                if (!hasCycle) {
                    ids.removeAll(continuation.ids)
                }
                if (hasCycle) {
                    throw IllegalStateException("WorkContinuation has cycles ($continuation)")
                }
                val database = workManager.workDatabase
                val configuration = workManager.configuration
                // The content-URI trigger check and the insert share one transaction, so a failing
                // check or insert is rolled back and leaves no rows.
                database.beginTransaction()
                // endTransaction sits in finally so it runs even when a check or the insert throws.
                // setTransactionSuccessful is reached only when both return normally.
                val needsScheduling = try {
                    EnqueueChecks.checkContentUriTriggerWorkerLimits(database, configuration, continuation)
                    // addToDatabase reports whether any work needs scheduling, and that flag
                    // decides the scheduling step below.
                    val result = EnqueueRunnable.addToDatabase(continuation)
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                // Scheduling runs only after endTransaction has returned, so nothing is scheduled when the
                // try block throws.
                if (needsScheduling) {
                    Schedulers.schedule(configuration, workManager.workDatabase, workManager.schedulers)
                }
                return Unit
            }
            8 -> {
                val workManager = r as WorkManagerImpl
                val database = workManager.workDatabase
                val context = workManager.applicationContext
                // Cancels every job WorkManager has with JobScheduler (in all namespaces on SDK 34
                // and above).
                SystemJobScheduler.cancelAllInAllNamespaces(context)
                // Every work spec loses its scheduled state, in one transaction.
                database.workSpecDao().resetScheduledState()
                // This runs after the cancel and the reset, so scheduling starts from the cleared
                // state.
                Schedulers.schedule(workManager.configuration, database, workManager.schedulers)
                return Unit
            }
            9 -> return (r as MessagingActivity).q
            10 -> {
                val owner = r as SavedStateRegistryOwner
                owner.lifecycle.addObserver(Recreators.of(owner))
                return Unit
            }
            // r comes back as given, with no cast.
            11 -> return r
            12 -> {
                var emoji = r as rc.a_2
                while (true) {
                    // Example: a chain r → x → y where y.f is null returns y; if r.f is already
                    // null, r itself is returned.
                    val base = emoji.f ?: return emoji
                    emoji = base
                }
            }
            13 -> {
                val openHelper = r as s2.h_2
                val name = openHelper.r
                val helper: SQLiteOpenHelper
                // A non-null name with flag t places the file under noBackupFilesDir by absolute
                // path; a null name or t false passes r as it is.
                if (name != null && openHelper.t) {
                    val noBackupFilesDir = openHelper.q.noBackupFilesDir
                    val file = File(noBackupFilesDir, name)
                    helper = s2.g_2(openHelper.q, file.absolutePath, openHelper.s)
                } else {
                    helper = s2.g_2(openHelper.q, openHelper.r, openHelper.s)
                }
                // The setting is applied before the helper is returned, so no caller sees it
                // without the setting.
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
                // Sheet index and row form the cache key, for example sheet 3 row 7 gives Point(3,
                // 7).
                val point = Point(sheetIndex, row)
                val cache = rc.b_2.d
                // A cache hit skips both the sheet lookup and the crop.
                val cached = cache.get(point) as Bitmap?
                val drawable: Drawable
                if (cached != null) {
                    drawable = BitmapDrawable(context.resources, cached)
                } else {
                    val sheets = rc.b_2.c
                    // Sheets are held through SoftReference, so a sheet freed under memory
                    // pressure reads as null and is decoded again.
                    var sheet = sheets[sheetIndex]?.get() as Bitmap?
                    if (sheet == null) {
                        // The second read under the lock on b lets only one of two threads that
                        // both missed the sheet decode it; the first read outside the lock avoids
                        // locking while the sheet is still held.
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
                    // For row 2 the crop above starts at x = 1, y = 2 * 66 + 1 = 133; the cropped
                    // bitmap is cached under its Point so later requests skip the crop.
                    cache.put(point, bitmap)
                    drawable = BitmapDrawable(context.resources, bitmap)
                }
                val size = emojiDrawable.s.toInt()
                // The bounds are a square from the origin, whether the bitmap came from the cache
                // or from a fresh crop.
                drawable.setBounds(0, 0, size, size)
                return drawable
            }
            15 -> {
                // The entry's own lazy handle rejects access before creation and after DESTROYED.
                return (r as NavBackStackEntry).savedStateHandle
            }
            16 -> {
                // The fragment's own lazy controller restores its state and sets its graph.
                return (r as NavHostFragment).navController
            }
            else -> {
                // Every q above 16, and any negative q, reaches this branch, so r must then be a
                // String.
                val uriPattern = r as kotlin.String
                return NavDeepLink(uriPattern)
            }
        }
    }
}
