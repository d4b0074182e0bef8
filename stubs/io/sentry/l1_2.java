// Stands in for Sentry's IVersionDetector under its shortened name: e tells whether mixed SDK versions are in use.
package io.sentry;

public interface l1_2 {
    boolean e();
}
