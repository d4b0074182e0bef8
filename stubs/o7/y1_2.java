// Stands in for Firebase Analytics' consent status (not served) under its shortened name.
package o7;

public enum y1_2 {
    UNINITIALIZED,
    POLICY,
    DENIED,
    GRANTED
}
