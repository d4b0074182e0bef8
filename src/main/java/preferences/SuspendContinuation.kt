/*
 * Continuation for PrefsOwner.onLoading: on resume it stores the result, sets the sign bit of
 * label and calls onLoading again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package preferences

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendContinuation(
    val owner: PrefsOwner,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var caller: PrefsOwner? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(obj: Result<Any?>): Any? {
        result = obj
        label = label or Integer.MIN_VALUE
        return owner.onLoading(null, this)
    }
}
