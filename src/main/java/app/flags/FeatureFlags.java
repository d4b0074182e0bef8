package app.flags;

/**
 * A process-wide switch. ChatUploadService turns it off while it takes the repository provider
 * and on again once it has it.
 */
public final class FeatureFlags {
    public static volatile boolean enabled = true;

    private FeatureFlags() {
    }

    public static void set(boolean value) {
        enabled = value;
    }
}
