/*
 * Supplies a ViewModel factory whose create ignores the requested class and the extras and returns
 * a new x0_2 on every call.
 */
package androidx.lifecycle;

import kotlin.reflect.KClass;

public final class t0_2 implements ViewModelProvider.Factory {
    @Override
    public final ViewModel create(KClass kClass, androidx.lifecycle.viewmodel.CreationExtras creationExtras) {
        return new x0_2();
    }
}
