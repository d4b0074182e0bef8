// Stands in for SwipeDismissBehavior's own read of its swipe direction (a field the served library keeps package-private).
package com.google.android.material.behavior;

public final class SwipeDirections {
    private SwipeDirections() {
    }

    /** The behavior's swipe direction: SWIPE_DIRECTION_START_TO_END, _END_TO_START or _ANY. */
    public static int of(SwipeDismissBehavior<?> behavior) {
        return behavior.swipeDirection;
    }
}
