package auth;

/**
 * Shared callbacks that take a value and need nothing done with it. Kind 14 is the default
 * consumer of operators whose callers pass no handler: the value is dropped.
 */
public final class IdUtils implements app.functions.Consumer {
    public final int kind;

    public IdUtils(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind != 14) {
            throw new IllegalStateException("Unknown consumer kind " + kind);
        }
        // Kind 14 drops the value on purpose: the operator's caller gave no handler.
    }
}
