// Stands in for Guava's ImmutableCollection.ArrayBasedBuilder under its shortened name: a the contents, b the size, c whether the next add must copy the array.
package g9;

public abstract class c0_2 {
    public Object[] a;
    public int b;
    public boolean c;

    protected c0_2(int initialCapacity) {
        u_2.d(initialCapacity, "initialCapacity");
        this.a = new Object[initialCapacity];
    }

    /** expandedCapacity: half as large again plus one, at least minCapacity. */
    public static int f(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        if (newCapacity < 0) {
            newCapacity = Integer.MAX_VALUE;
        }
        return newCapacity;
    }
}
