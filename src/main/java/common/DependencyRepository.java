package common;

/**
 * Two values captured together under a kind: a cache resolver made from a media scope and its
 * source key (kind 4), or the holder whose second value is the CAD alert DAO that
 * SettingsCallbackDispatcher kind 27 reads a stored alert from.
 */
public final class DependencyRepository {
    public final int kind;
    public final Object first;
    public final Object second;

    public DependencyRepository(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
