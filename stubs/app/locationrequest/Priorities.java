// Stands in for Play services' location Priority check.
package app.locationrequest;

public final class Priorities {
    private Priorities() {
    }

    /** Accepts high accuracy (100), balanced (102), low power (104) and passive (105). */
    public static int validate(int priority) {
        if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
            throw new IllegalArgumentException("priority " + priority + " must be a Priority.PRIORITY_* constant");
        }
        return priority;
    }
}
