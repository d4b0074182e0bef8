// Stands in for navigation's own access to a Navigator's protected state (read from the same package).
package androidx.navigation;

public final class NavigatorStates {
    private NavigatorStates() {
    }

    public static NavigatorState of(Navigator<?> navigator) {
        return navigator.getState();
    }
}
