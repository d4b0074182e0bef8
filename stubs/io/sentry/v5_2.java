// Stands in for Sentry's SentryOptions under its shortened name; the served options do the work.
package io.sentry;

public class v5_2 extends SentryOptions {
}
