package app.work;

/**
 * What an owner keeps in a list and lets go of when it clears the list: a map marker leaves its map.
 */
public interface Releasable {
    void release();
}
