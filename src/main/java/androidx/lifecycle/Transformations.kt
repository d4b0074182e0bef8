/*
 * Builds MediatorLiveData results that follow a source LiveData: map seeds its result with the
 * transformed current value, and switchMap with the current value of the LiveData that transform
 * returns, each only when that value exists.
 */
package androidx.lifecycle

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

public fun <X, Y> LiveData<X>.map(transform: Function1<X, Y>): MediatorLiveData<Y> {
    val t = transform
    @Suppress("UNCHECKED_CAST")
    val result: MediatorLiveData<Y> = if (isInitialized) MediatorLiveData(t.invoke(`value` as X)) else MediatorLiveData()
    // Each later change of the source runs the transform again through c1 branch 0, which writes
    // the output into result.
    result.addSource(this, e1_2(c1(0, result, t)))
    return result
}

fun <X, Y> MutableLiveData<X>.switchMap(transform: Function1<X, LiveData<Y>?>): MediatorLiveData<Y> {
    val z = Ref.ObjectRef<LiveData<Y>?>()
    @Suppress("UNCHECKED_CAST")
    val result: MediatorLiveData<Y> = if (isInitialized) {
        val target = transform.invoke(`value` as X)
        if (target != null && target.isInitialized) {
            MediatorLiveData(target.`value` as Y)
        } else {
            MediatorLiveData()
        }
    } else {
        MediatorLiveData()
    }
    result.addSource(this, e1_2(b1_2(transform, z, result, 0)))
    return result
}
