package app.text;

/** Starts string builders (generated SQL, hashes) and passes them along a building chain. */
public final class StringTransformer {

    private StringTransformer() {
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return builderOf(start);
    }

    /** Hands the builder on unchanged, so a chain can go on appending to it. */
    public static StringBuilder transform(StringBuilder builder) {
        return builder;
    }
}
