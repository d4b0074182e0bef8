// Stands in for Glide's ModelLoaderFactory under its shortened name: d builds the loader (build).
package d4;

public interface v_2<Model, Data> {
    u_2<Model, Data> d(a0_2 factory);
}
