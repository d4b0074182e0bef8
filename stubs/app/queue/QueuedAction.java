// Stands in for Play services' deferred lifecycle step: one call held until the delegate exists.
package app.queue;

public interface QueuedAction {
    /** Runs the held call on the delegate. */
    void execute();
}
