// Stands in for Guava's CharMatcher.is(char) under a shortened name: matches the one character.
package f9;

public final class d_2 extends c_2 {
    public final char match;

    public d_2(char match) {
        this.match = match;
    }

    @Override
    public boolean matches(char c) {
        return c == match;
    }
}
