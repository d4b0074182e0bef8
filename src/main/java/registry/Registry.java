package registry;

/**
 * An owner of keyed rows that MediaPlayerListener's keyed-lookup form fills in; MediaPlayerListener
 * only keeps it, so it asks nothing of it.
 */
public interface Registry {
}
