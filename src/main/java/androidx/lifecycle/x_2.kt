/*
 * While b.i handles the event, a holds the lower of the old and new states. Afterwards a holds the
 * new state.
 */
package androidx.lifecycle

class x_2 {

    lateinit var a: o_2
    lateinit var b: u_2

    fun a(owner: w_2, event: n_2) {
        val newState: o_2 = event.a()
        val current: o_2 = a
        a = if (newState < current) newState else current
        b.i(owner, event)
        a = newState
    }
}
