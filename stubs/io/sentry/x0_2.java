// Stands in for Sentry's IScope under its shortened name; hands on to the served scope.
package io.sentry;

import io.sentry.protocol.t_2;

public final class x0_2 {
    public final IScope scope;

    public x0_2(IScope scope) {
        this.scope = scope;
    }

    /** Runs the callback with the scope's transaction, or null (withTransaction). */
    public void J(p3_2 callback) {
        scope.withTransaction(transaction -> callback.b(i1_2.of(transaction)));
    }

    /** Binds the transaction to the scope (setTransaction). */
    public void L(i1_2 transaction) {
        scope.setTransaction(transaction == null ? null : transaction.transaction);
    }

    /** Unbinds the scope's transaction (clearTransaction). */
    public void p() {
        scope.clearTransaction();
    }

    /** The scope's session, or null (getSession). */
    public g6_2 q() {
        Session session = scope.getSession();
        return session == null ? null : new g6_2(session);
    }

    /** The trace id and baggage of the scope's propagation context. */
    public storage.PropagationScope u() {
        PropagationContext context = scope.getPropagationContext();
        Baggage baggage = context.getBaggage();
        return new storage.PropagationScope(new t_2(context.getTraceId()), baggage == null ? null : new c_2(baggage));
    }

    /** The id of the session replay, t_2.r when none runs (getReplayId). */
    public t_2 i() {
        return new t_2(scope.getReplayId());
    }
}
