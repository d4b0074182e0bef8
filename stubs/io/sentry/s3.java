// Stands in for Sentry's ScopeCallback under its shortened name: changes the given scope.
package io.sentry;

public interface s3 {
    void g(x0_2 scope);
}
