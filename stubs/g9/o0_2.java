// Stands in for Guava's ImmutableSet.Builder under its shortened name.
package g9;

public final class o0_2 extends c0_2 {
    public o0_2() {
        super(4);
    }
}
