package app.core;

/**
 * The result of a block that runs only for its effect: Kotlin's Unit, under the names callers
 * read it by.
 */
public final class UnitResult {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
    public static final kotlin.Unit instance = kotlin.Unit.INSTANCE;
    public static final kotlin.Unit value = kotlin.Unit.INSTANCE;

    private UnitResult() {
    }
}
