// Stands in for the step of Sentry's ActivityLifecycleIntegration that binds an activity's transaction to the scope (applyScope).
package io.sentry.android.core;

import io.sentry.Sentry;
import io.sentry.SentryLevel;
import io.sentry.i1_2;
import io.sentry.p3_2;
import io.sentry.x0_2;

public final class e_2 implements p3_2 {
    public final ActivityLifecycleIntegration integration;
    public final x0_2 scope;
    public final i1_2 transaction;

    public e_2(ActivityLifecycleIntegration integration, x0_2 scope, i1_2 transaction) {
        this.integration = integration;
        this.scope = scope;
        this.transaction = transaction;
    }

    /** Binds the transaction only to a scope that has none; one already there stays. */
    @Override
    public void b(i1_2 current) {
        if (current == null) {
            scope.L(transaction);
            return;
        }
        Sentry.getCurrentHub().getOptions().getLogger().log(SentryLevel.DEBUG,
                "Transaction '%s' won't be bound to the Scope since there's one already in there.", transaction.getName());
    }
}
