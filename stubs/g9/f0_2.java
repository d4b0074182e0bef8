// Stands in for Guava's ImmutableList.Builder under its shortened name: g() builds the list.
package g9;

public final class f0_2 extends c0_2 {
    public f0_2() {
        super(4);
    }

    public f1_2 g() {
        c = true;
        return j0_2.g(b, a);
    }
}
