// Stands in for Sentry's JSON deserializer step that reads the next value (JsonObjectDeserializer.NextValue) under its shortened name.
package io.sentry;

public interface t1_2 {
    Object c();
}
