// Stands in for Google datatransport's Encoding (not served) under its shortened name: a payload's encoding, a its name.
package z4;

public final class c_2 {
    public final String a;

    public c_2(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.a = name;
    }
}
