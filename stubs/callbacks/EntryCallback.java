// Stands in for navigation's fragment-view observer of one back-stack entry (FragmentNavigator).
package callbacks;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavigatorState;
import androidx.navigation.NavigatorStates;
import androidx.navigation.fragment.FragmentNavigator;

public final class EntryCallback implements LifecycleEventObserver {
    public final int kind;
    public final FragmentNavigator navigator;
    public final NavBackStackEntry entry;

    public EntryCallback(int kind, FragmentNavigator navigator, NavBackStackEntry entry) {
        this.kind = kind;
        this.navigator = navigator;
        this.entry = entry;
    }

    /** Kind 2: once the entry's fragment view is destroyed and the entry left the back stack, its transition is complete. */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        NavigatorState state = NavigatorStates.of(navigator);
        if (event == Lifecycle.Event.ON_DESTROY && !state.getBackStack().getValue().contains(entry)) {
            state.markTransitionComplete(entry);
        }
    }
}
