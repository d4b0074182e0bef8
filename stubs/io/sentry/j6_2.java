// Stands in for Sentry's SpanFinishedCallback under its shortened name: told of a span that finished.
package io.sentry;

public interface j6_2 {
    void d(h6_2 span);
}
