package base;

/**
 * Shared callbacks for the fragments' background tasks.
 */
public final class RxDefaults {
    /** Completion of a task whose result is already stored. */
    public static final app.functions.Action ON_COMPLETE = OnCompleteAction.instance;
}
