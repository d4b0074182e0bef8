/*
 * Serves as a SavedStateRegistry provider for the SavedStateHandle objects held in the map of the
 * view model d. Calling b merges state restored under the fixed key into c once. saveState then
 * writes c back out together with each handle's current non-empty state.
 */
package androidx.lifecycle

import android.os.Bundle

import androidx.savedstate.SavedStateRegistry

import com.google.android.gms.internal.measurement.b5_2

class w0_2(savedStateRegistry: SavedStateRegistry, viewModelStoreOwner: ViewModelStoreOwner) :
    SavedStateRegistry.SavedStateProvider {
    public val a: SavedStateRegistry = savedStateRegistry
    public var b = false
    public var c: Bundle? = null
    /**
     * v0_2 branch 0 builds this lazily, so the view model is looked up only when saveState or b
     * first reads it.
     */
    public val d: Lazy<Any?> = lazy(v0_2(viewModelStoreOwner, 0))

    override fun saveState(): Bundle {
        val bundle: Bundle = Bundle()

        val bundle2 = this.c
        if (bundle2 != null) {
            bundle.putAll(bundle2)
        }
        for (entry in ((d.value as x0_2).a as Map<*, *>).entries) {
            val key = entry.key as String
            val state = (entry.value as SavedStateHandle).savedStateProvider().saveState()
            if (!state.isEmpty()) {
                b5_2.s(key, bundle, state)
            }
        }
        // Clearing b lets a later call to b merge again.
        this.b = false
        return bundle
    }

    public fun b() {
        if (!this.b) {
            // consumeRestoredStateForKey hands the bundle over only once and returns null
            // afterwards, so c keeps what was restored.
            val restored: Bundle? = this.a.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider")

            val bundle = Bundle()
            val bundle2 = this.c
            if (bundle2 != null) {
                bundle.putAll(bundle2)
            }
            if (restored != null) {
                // Restored entries are put last, so they replace keys of the same name already in
                // c.
                bundle.putAll(restored)
            }
            this.c = bundle
            this.b = true

            // Forces the lazy value to be created
            d.value as x0_2
        }
    }
}
