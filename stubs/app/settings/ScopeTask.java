// Stands in for Sentry's ActivityLifecycleIntegration scope callbacks under another name: kind 3 binds the transaction to the scope unless the scope already has one.
package app.settings;

import io.sentry.i1_2;
import io.sentry.p3_2;
import io.sentry.x0_2;

public final class ScopeTask implements p3_2 {
    public final int kind;
    public final i1_2 transaction;
    public final x0_2 scope;

    public ScopeTask(int kind, i1_2 transaction, x0_2 scope) {
        this.kind = kind;
        this.transaction = transaction;
        this.scope = scope;
    }

    @Override
    public void b(i1_2 current) {
        if (current == null) {
            scope.L(transaction);
        }
    }
}
