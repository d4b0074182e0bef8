// Stands in for Guava's CharMatcher (which characters a splitter cuts at or trims) under a shortened name.
package f9;

public abstract class c_2 {
    public abstract boolean matches(char c);
}
