/*
 * Adapts a Function1 to a LiveData Observer: onChanged forwards each value to a, and equals and
 * hashCode follow the wrapped function, so two adapters around equal functions compare equal.
 */
package androidx.lifecycle

import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

class e1_2<T>(@JvmField val a: Function1<T, Any?>) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(value: T) {
        a.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = a

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        val thisFn = a
        val otherFn = other.getFunctionDelegate()
        return thisFn == otherFn
    }

    override fun hashCode(): Int {
        return a.hashCode()
    }
}
