/*
 * b() merges the pending Bundle c with what a.a returns for the provider key, sets b and forces
 * the lazy d, which is built by v0_2 case 0. a() returns c plus each entry's non-empty state,
 * passed with its key to b5_2.s. It then clears b, so the next b() reads a.a again.
 */
package androidx.lifecycle

import android.os.Bundle

import c.f_2

import com.google.android.gms.internal.measurement.b5_2

class w0_2(savedStateRegistry: n2.d_2, viewModelStoreOwner: m1_2) :
    n2.c_2 {
    public val a: n2.d_2 = savedStateRegistry
    public var b = false
    public var c: Bundle? = null
    public val d: xd.c_2 = xd.c_2(v0_2(viewModelStoreOwner, 0))

    override fun a(): Bundle {
        val bundle: Bundle = q3.f_2.a()

        val bundle2 = this.c
        if (bundle2 != null) {
            bundle.putAll(bundle2)
        }
        for (entry in (d.value as x0_2).a.entries) {
            val key = entry.key as String
            val state = ((entry.value as r0_2).b.v as f_2).a()
            if (!state.isEmpty()) {
                b5_2.s(key, bundle, state)
            }
        }
        this.b = false
        return bundle
    }

    public fun b() {
        if (!this.b) {
            val restored: Bundle? = this.a.a("androidx.lifecycle.internal.SavedStateHandlesProvider")

            val bundle = q3.f_2.a()
            val bundle2 = this.c
            if (bundle2 != null) {
                bundle.putAll(bundle2)
            }
            if (restored != null) {
                bundle.putAll(restored)
            }
            this.c = bundle
            this.b = true

            // Forces the lazy value to be created
            d.value as x0_2
        }
    }
}
