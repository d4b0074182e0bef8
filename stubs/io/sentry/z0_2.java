// Stands in for Sentry's scopes (the served IHub) under its shortened name.
package io.sentry;

public interface z0_2 extends IHub {
}
