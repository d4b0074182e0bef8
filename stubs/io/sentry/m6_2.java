// Stands in for Sentry's span status (io.sentry.SpanStatus) under its shortened name.
package io.sentry;

public enum m6_2 {
    OK
}
