// Stands in for savedstate's own making of its Recreator (internal to the library's Kotlin code).
package androidx.savedstate;

import androidx.lifecycle.LifecycleEventObserver;

public final class Recreators {
    private Recreators() {
    }

    public static LifecycleEventObserver of(SavedStateRegistryOwner owner) {
        return new Recreator(owner);
    }
}
