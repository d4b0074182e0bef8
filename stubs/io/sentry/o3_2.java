// Stands in for Sentry's Scope.IWithSession under its shortened name: told the scope's session (or null).
package io.sentry;

public interface o3_2 {
    void a(g6_2 session);
}
