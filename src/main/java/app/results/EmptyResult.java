package app.results;

/**
 * A result that carries no value: what a body-less call hands downstream in place of the
 * response (kind 0) or of its failure.
 */
public final class EmptyResult {
    public final int kind;

    public EmptyResult(int kind) {
        this.kind = kind;
    }
}
