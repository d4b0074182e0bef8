// Stands in for Material's ViewUtils.RelativePadding under its shortened name: a start, b top, c end, d bottom.
package m8;

public final class s_2 {
    public int a;
    public int b;
    public int c;
    public int d;
}
