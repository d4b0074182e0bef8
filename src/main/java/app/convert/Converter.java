package app.convert;

/**
 * A support-chat helper made by kind, kept as Action.CONVERTER (kind 19); nothing reads it yet.
 */
public final class Converter {
    public final int kind;

    public Converter(int kind) {
        this.kind = kind;
    }
}
