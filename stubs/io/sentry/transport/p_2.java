// Stands in for a Sentry transport internal under its shortened name; its one user (MultiTypeWrapper kind 19, which the app never makes) only creates it.
package io.sentry.transport;

public final class p_2 {
}
