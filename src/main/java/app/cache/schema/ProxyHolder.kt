/*
 * Bundles several roles behind two untyped fields, target and lock, which each constructor fills
 * and each method casts to what its role needs. It relays result callbacks to a target, guards a
 * TokenRegistry with a per-instance lock, expands a preference group on click, and builds a
 * ContextRequestFactory on demand.
 */
package app.cache.schema

import android.content.Context
import android.os.Handler
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import app.coroutines.WorkInfo
import app.callbacks.ActionCallbacks
import app.disposables.Completion
import app.disposables.DisposableHelper
import app.db.queries.TokenRegistry
import app.callbacks.ResultCallback2
import app.prefs.PreferenceHost
import androidx.preference.Preference.OnPreferenceClickListener as PreferenceListener
import app.push.ScrollRunnable
import app.factory.ContextHolder
import app.request.ContextRequestFactory
import app.inject.Provider2
import app.supply.Supplier
import app.common.TaskParams
import com.zalsator.meltavan.data.database.CacheDatabase_Impl

class ProxyHolder : ResultCallback2, PreferenceListener, Provider2 {
    // Selects which of the roles this instance plays; only toString depends on it.
    val kind: Int
    @JvmField val target: Any
    @JvmField val lock: Any

    constructor(kind: Int, target: Any, lock: Any) {
        this.kind = kind
        this.target = target
        this.lock = lock
    }

    constructor(target: CacheDatabase_Impl) {
        kind = 0
        this.target = target
        lock = SizedPool(11)
    }

    /**
     * A fresh private object serves as the monitor, so registry calls made through this holder are
     * serialized with each other but not with code that reaches the registry another way.
     */
    constructor(target: TokenRegistry) {
        kind = 2
        this.target = target
        lock = Any()
    }

    constructor(lock: PreferenceHost, target: PreferenceGroup) {
        kind = 5
        this.lock = lock
        this.target = target
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 4, reachable through the three-argument constructor, prints target and
            // lock as lower and upper bounds.
            4 -> "Bounds{lower=" + target + " upper=" + lock + "}"
            else -> super.toString()
        }
    }

    override fun onSubscribe(completion: Completion) {
        DisposableHelper.notifyCompletion(lock as ActionCallbacks, completion)
    }

    override fun onError(e: Throwable) {
        (target as ResultCallback2).onError(e)
    }

    override fun onSuccess(o: Any?) {
        (target as ResultCallback2).onSuccess(o)
    }

    fun hasWorkSpec(id: TaskParams): Boolean {
        val containsKey: Boolean
        synchronized(lock) {
            containsKey = (target as TokenRegistry).tokens.containsKey(id)
        }
        return containsKey
    }

    /**
     * Calls remove under the lock, so the entry for id is taken out of the registry as well as
     * returned.
     */
    fun findWorkInfo(id: TaskParams): WorkInfo {
        val info: WorkInfo
        synchronized(lock) {
            info = (target as TokenRegistry).remove(id)
        }
        return info
    }

    /**
     * Removes and returns every entry recorded for the given work spec id in one locked step.
     */
    fun getWorkSpecsById(workSpecId: String): List<WorkInfo> {
        val list: List<WorkInfo>
        synchronized(lock) {
            list = (target as TokenRegistry).removeAllForWorkSpec(workSpecId)
        }
        return list
    }

    fun takeWorkInfo(id: TaskParams): WorkInfo {
        val info: WorkInfo
        synchronized(lock) {
            info = (target as TokenRegistry).tokenFor(id)
        }
        return info
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // Expand every child of the group, then resync the list.
        (target as PreferenceGroup).initialExpandedChildrenCount = Int.MAX_VALUE
        val host = lock as PreferenceHost
        val handler: Handler = host.handler
        val scrollRunnable: ScrollRunnable = host.scrollRunnable
        // Dropping any pending post before posting again leaves at most one queued scroll, however
        // often the preference is clicked.
        handler.removeCallbacks(scrollRunnable)
        handler.post(scrollRunnable)
        // True marks the click as handled.
        return true
    }

    override fun get(): Any {
        // Each call reads the held context and a fresh config from the supplier, then builds a new
        // factory.
        val context: Context = (target as ContextHolder).instance as Context
        val config = (lock as Supplier).get()
        return ContextRequestFactory(context, config as ConfigProvider)
    }
}
