/*
 * Holds two untyped slots, primary and secondary, whose contents depend on which constructor ran,
 * and each method casts them to the types it assumes. The Context and ILogger constructor backs
 * loadDebugMeta, which reads a Sentry properties file from the app assets. The manager and opener
 * constructor backs e and f. e resolves the path, takes the in-process lock and an optional file
 * lock, and gets a connection from the wrapped q2.b_2. It then either runs g2.w_2.a on the
 * connection or sets synchronous mode and calls the open hooks.
 */
package app.cache.schema

import android.content.Context
import android.content.res.AssetManager
import android.util.SparseIntArray

import com.zalsator.meltavan.data.database.CacheDatabase_Impl

import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.internal.debugmeta.IDebugMetaLoader

import java.io.BufferedInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.Properties
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

class DatabaseOpener : q2.b_2, IDebugMetaLoader {
    @JvmField
    val primary: Any?

    @JvmField
    val secondary: Any?

    constructor(i: Int) {
        // Selector 4 stores a SparseIntArray with the GoogleApiAvailability instance, and any
        // other value stores an empty AtomicReference with s.e_2 built from 0.
        when (i) {
            4 -> {
                val d = com.google.android.gms.common.GoogleApiAvailability.getInstance()
                primary = SparseIntArray()
                secondary = d
            }
            else -> {
                primary = AtomicReference<Any?>()
                secondary = s.e_2<Any?, Any?>(0)
            }
        }
    }

    constructor(q: CacheDatabase_Impl) {
        primary = q
        secondary = EntityInserter(21)
    }

    constructor(context: Context, logger: ILogger) {
        val applicationContext: Context? = context.applicationContext
        // Falls back to the given context when applicationContext is null.
        primary = applicationContext ?: context
        secondary = logger
    }

    /**
     * The manager goes to secondary and the wrapped opener to primary, which is the placement e
     * and f cast back.
     */
    constructor(manager: g2.w_2, actual: q2.b_2) {
        secondary = manager
        primary = actual
    }

    override fun loadDebugMeta(): List<Properties>? {
        val logger = secondary as ILogger
        val assets: AssetManager = (primary as Context).assets
        try {
            // use closes the stream on the return path and on exceptions alike.
            BufferedInputStream(assets.open("sentry-debug-meta.properties")).use { stream ->
                val properties = Properties()
                properties.load(stream)
                return Collections.singletonList(properties)
            }
        } catch (e: FileNotFoundException) {
            logger.log(SentryLevel.INFO, "%s file was not found.", "sentry-debug-meta.properties")
        } catch (e: IOException) {
            logger.log(SentryLevel.ERROR, "Error getting Proguard UUIDs.", e)
        } catch (e: RuntimeException) {
            logger.log(SentryLevel.ERROR, e, "%s file is malformed.", "sentry-debug-meta.properties")
        }
        return null
    }

    // Opens the connection while holding the in-process lock and, when used, the file lock.
    override fun e(fileName: String): q2.a_2 {
        val manager = secondary as g2.w_2
        var path = fileName
        // ":memory:" is SQLite's in-memory name and has no file, so it is not resolved to a
        // database path.
        if (path != ":memory:") {
            path = (manager.c as androidx.room.DatabaseConfiguration).context.getDatabasePath(path).absolutePath
        }
        val exclusiveLock = h2.a_2(path, !manager.a && !manager.b && path != ":memory:")
        val threadLock: ReentrantLock = exclusiveLock.a
        threadLock.lock()
        try {
            val fileLock: ProcessFileLock? = exclusiveLock.b
            try {
                // Any failure taking the file lock is rethrown as IllegalStateException naming the
                // path, with the original as its cause.
                fileLock?.lock()
            } catch (t: Throwable) {
                throw IllegalStateException("Unable to open database '" + path
                        + "'. Was a proper path / name used in Room's database builder?", t)
            }
            try {
                // In this class manager.b is set only around g2.w_2.a below, so finding it true
                // here means e was entered again during that call.
                if (manager.b) {
                    throw IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?")
                }
                val connection = (primary as q2.b_2).e(path)
                if (!manager.a) {
                    try {
                        manager.b = true
                        g2.w_2.a(manager, connection)
                    } finally {
                        // Reset in finally, so a failing g2.w_2.a does not leave later opens
                        // reporting recursion.
                        manager.b = false
                    }
                } else {
                    if ((manager.c as androidx.room.DatabaseConfiguration).journalMode == androidx.room.RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING) {
                        i3.s_2.j(connection, "PRAGMA synchronous = NORMAL")
                    } else {
                        i3.s_2.j(connection, "PRAGMA synchronous = FULL")
                    }
                    g2.w_2.f(connection)
                    (manager.d as androidx.room.RoomOpenDelegate).onOpen(connection)
                }
                return connection
            } finally {
                // Closes the channel and then clears fileLock.channel even if close throws.
                if (fileLock != null) {
                    val channel = fileLock.channel as FileChannel?
                    if (channel != null) {
                        try {
                            channel.close()
                        } finally {
                            fileLock.channel = null
                        }
                    }
                }
            }
        } finally {
            // Unlocked last, after the file-lock cleanup, on every exit path including the
            // exceptions above.
            threadLock.unlock()
        }
    }

    override fun f(): Boolean {
        return (primary as q2.b_2).f()
    }
}
