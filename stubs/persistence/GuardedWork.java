// Stands in for the data transport library's SynchronizationGuard.CriticalSection under another name: work run while the event store is held.
package persistence;

public interface GuardedWork {
    Object execute();
}
