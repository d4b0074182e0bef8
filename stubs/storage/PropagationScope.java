// Stands in for Sentry's PropagationContext: the trace id and the baggage that travel with outgoing events and requests.
package storage;

public final class PropagationScope {
    public final Object traceId;
    public final Object baggage;

    public PropagationScope(Object traceId, Object baggage) {
        this.traceId = traceId;
        this.baggage = baggage;
    }
}
