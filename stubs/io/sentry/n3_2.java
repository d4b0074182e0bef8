// Stands in for Sentry's Scope.IWithPropagationContext under its shortened name: told the scope's propagation context.
package io.sentry;

public interface n3_2 {
    void a(storage.PropagationScope scope);
}
