// Stands in for lifecycle's Transformations under its shortened name; the project's own map and
// switchMap (androidx/lifecycle/Transformations.kt) do the work.
package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class f1_2 {
    private f1_2() {
    }

    /** map: each value of the source, transformed. */
    public static MediatorLiveData a(LiveData source, Function1 transform) {
        return TransformationsKt.map(source, transform);
    }

    /** switchMap: the values of the live data the transform gives for the source's latest value. */
    public static MediatorLiveData b(MutableLiveData source, Function1 transform) {
        return TransformationsKt.switchMap(source, transform);
    }
}
