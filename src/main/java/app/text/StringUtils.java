package app.text;

/** Null-safe string checks. */
public final class StringUtils {
    public static final String EMPTY_STRING = "";

    private StringUtils() {
    }

    /** True when the text is null or empty. */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** True when the text is not null and not empty. */
    public static boolean hasLength(String text) {
        return text != null && !text.isEmpty();
    }

    /** True when the text holds at least one character that is not whitespace. */
    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
