package androidx.lifecycle

class x_2 {

    lateinit var a: Lifecycle.State
    lateinit var b: LifecycleEventObserver

    /**
     * While b.onStateChanged runs, a holds the lower of the old and new states.
     */
    fun a(owner: LifecycleOwner, event: Lifecycle.Event) {
        val newState: Lifecycle.State = event.targetState
        val current: Lifecycle.State = a
        a = if (newState < current) newState else current
        b.onStateChanged(owner, event)
        a = newState
    }
}
