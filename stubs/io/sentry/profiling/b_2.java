// Stands in for Sentry 8's ProfileConverterProvider (7.22.5 has none) under its shortened name: the service type looked up through ServiceLoader.
package io.sentry.profiling;

public interface b_2 {
}
