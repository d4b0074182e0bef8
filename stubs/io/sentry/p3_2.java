// Stands in for Sentry's Scope.IWithTransaction under its shortened name: told the scope's transaction (or null).
package io.sentry;

public interface p3_2 {
    void b(i1_2 transaction);
}
