// Stands in for Guava's Supplier (as ExoPlayer takes it) under a shortened name.
package f9;

public interface s_2 extends com.google.common.base.Supplier<Object> {
}
