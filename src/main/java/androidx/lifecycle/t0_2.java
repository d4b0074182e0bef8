package androidx.lifecycle;

import kotlin.reflect.KClass;

/**
 * Ignores the requested class and extras and always returns a fresh x0_2.
 */
public final class t0_2 implements i1_2 {
    @Override
    public final g1 create(KClass kClass, r1.c_2 creationExtras) {
        return new x0_2();
    }
}
