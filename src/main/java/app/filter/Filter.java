package app.filter;

/**
 * A support-chat helper made by kind, kept as Action.FILTER (kind 19); nothing reads it yet.
 */
public final class Filter {
    public final int kind;

    public Filter(int kind) {
        this.kind = kind;
    }
}
