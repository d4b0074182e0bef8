package app.dispatch2;

/**
 * Marks the main screen's activity, so that fragments shown in several hosts can tell when they
 * are shown in the main one.
 */
public interface MainHost {
}
