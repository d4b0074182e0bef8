package app.coroutines;

/**
 * Made by ChatUploadService's constructor with kind 0; the instance is not kept.
 */
public final class CoroutineHelper {
    public final int kind;

    public CoroutineHelper(int kind) {
        this.kind = kind;
    }
}
