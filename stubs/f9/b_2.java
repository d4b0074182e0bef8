// Stands in for Guava's CharMatcher.none() under a shortened name: matches no character (t), so nothing is trimmed.
package f9;

public final class b_2 extends c_2 {
    public static final b_2 t = new b_2();

    private b_2() {
    }

    @Override
    public boolean matches(char c) {
        return false;
    }
}
