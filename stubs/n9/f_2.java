// Stands in for Tink's key status (com.google.crypto.tink.KeyStatus) under a shortened name; no member is called.
package n9;

public final class f_2 {
}
