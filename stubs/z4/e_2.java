// Stands in for Google datatransport's Transformer (not served) under its shortened name: apply turns a value into its payload.
package z4;

public interface e_2 {
    Object apply(Object value);
}
