// Stands in for Google datatransport's SynchronizationGuard.CriticalSection (work run inside the event store's transaction guard).
package app.guard;

public interface GuardedTask {
    Object execute();
}
