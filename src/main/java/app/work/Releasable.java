package app.work;

/**
 * A registered listener that lets go of what it holds when its owner clears its listeners.
 */
public interface Releasable {
    void release();
}
