package app.lazy

import java.io.Serializable

private object UNINITIALIZED_VALUE
/**
 * An implementation of [Lazy] that is blocking (uses "synchronized" on itself) thus making it
 * safe to use an initializer that is not guaranteed to be thread-safe.
 */
public class SyncLazy<T>(private var initializer: (() -> T)?) : Lazy<T>, Serializable {

    /**
     * Volatile so a value written under the lock is seen by the lock-free read above.
     */
    @Volatile private var cachedValue: Any? = UNINITIALIZED_VALUE
    private val lock = this

    override val value: T
        get() {
            val tmp = cachedValue
            if (tmp !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return tmp as T
            }

            synchronized(lock) {
                // Read again under the lock, since another thread may have finished initializing
                // after the first check.
                val tmp0 = cachedValue
                if (tmp0 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST")
                    return tmp0 as T
                } else {
                    val tmp1 = initializer!!()
                    cachedValue = tmp1
                    // Dropped so it runs once and its captured references can be collected. If it
                    // throws, it is kept and the next read retries.
                    initializer = null
                    return  tmp1
                }
            }
        }

    override fun isInitialized(): Boolean = cachedValue !== UNINITIALIZED_VALUE

    /**
     * Does not trigger initialization.
     */
    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

}
