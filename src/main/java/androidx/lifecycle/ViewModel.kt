package androidx.lifecycle

import viewmodel.CloseableRegistry
import java.io.Closeable

public abstract class ViewModel {
    private val impl = CloseableRegistry()

    public open fun onCleared() {
    }

    /**
     * Closes every registered [AutoCloseable] once and then calls [onCleared].
     */
    // The served ViewModelStore (lifecycle 2.8) calls this under its module-mangled name.
    @JvmName("clear\$lifecycle_viewmodel_release")
    internal fun clear() {
        val impl: CloseableRegistry? = this@ViewModel.impl
        if (impl != null && !impl.isCleared) {
            // isCleared is set before closing, so addCloseable(key, ...) calls arriving later
            // close their object at once instead of registering it.
            impl.isCleared = true
            synchronized(impl.lock) {
                // Keyed objects are closed before unkeyed ones, and only the unkeyed list is
                // emptied, so getCloseable still returns a keyed object after clear, already
                // closed.
                for (value: AutoCloseable in impl.keyToCloseables.values) {
                    CloseableRegistry.close(value)
                }
                for (closeable in impl.closeables) {
                    CloseableRegistry.close(closeable as AutoCloseable)
                }
                impl.closeables.clear()
            }
        }
        // onCleared runs on every call to clear, including repeat calls after the registry is
        // already cleared.
        onCleared()
    }

    /**
     * Add a [AutoCloseable] object that will be [closed][AutoCloseable.close] when
     * the [ViewModel] is cleared.
     *
     * If another [AutoCloseable] was already registered under [key], it is replaced and closed.
     *
     * If a [ViewModel] has already been [cleared][clear], adding an [AutoCloseable] will
     * close the object immediately.
     *
     * @param key A unique key to associate with this [AutoCloseable]
     *            that can be used to retrieve it in [getCloseable].
     * @param closeable An object that needs to be cleared when this [ViewModel] is cleared.
     */
    public fun addCloseable(key: String, closeable: AutoCloseable) {
        val impl: CloseableRegistry? = this@ViewModel.impl
        if (impl != null) {
            if (impl.isCleared) {
                CloseableRegistry.close(closeable)
                return
            }
            val oldValue: AutoCloseable?
            synchronized(impl.lock) { oldValue = impl.keyToCloseables.put(key, closeable) }
            CloseableRegistry.close(oldValue)
        }
    }

    /**
     * Add a [AutoCloseable] object that will be [closed][AutoCloseable.close] when
     * this [ViewModel] is cleared.
     *
     * @param closeable An object that needs to be cleared when this [ViewModel] is cleared.
     *
     * @see addCloseable
     */
    public open fun addCloseable(closeable: AutoCloseable) {
        val impl: CloseableRegistry? = this@ViewModel.impl
        impl?.addCloseable(closeable)
    }

    /**
     * Add a [Closeable] object that will be [closed][Closeable.close] when
     * this [ViewModel] is cleared.
     *
     * @param closeable An object that needs to be cleared when this [ViewModel] is cleared.
     *
     */
    @Deprecated(
        message = "Use addCloseable(AutoCloseable) instead."
    )
    public open fun addCloseable(closeable: Closeable) {
        val impl: CloseableRegistry? = this@ViewModel.impl
        impl?.addCloseable(closeable)
    }

    /**
     * Return a [AutoCloseable] object associated with the provided [key] that was
     * added with [addCloseable], if it exists.
     *
     * @param key The key that was provided in [addCloseable].
     * @return The [AutoCloseable] associated with [key] if it exists.
     */
    public fun <T : AutoCloseable> getCloseable(key: String): T? {
        val impl: CloseableRegistry? = this@ViewModel.impl
        if (impl != null) {
            val v: AutoCloseable?
            synchronized(impl.lock) { v = impl.keyToCloseables.get(key) }
            @Suppress("UNCHECKED_CAST")
            return v as T?
        }
        return null
    }
}
