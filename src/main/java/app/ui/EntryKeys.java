package app.ui;

/**
 * Keys with a meaning of their own in keyed lists.
 */
public final class EntryKeys {
    /** The key of placeholder rows shown while a list loads; such rows never match one another. */
    public static final String placeholderKey = "placeholder";
}
