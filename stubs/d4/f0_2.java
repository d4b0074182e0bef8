// Stands in for Glide's UnitModelLoader under its shortened name: the loader that hands the model itself on as the data.
package d4;

public final class f0_2<Model> implements u_2<Model, Model> {
    /** Built by its factory (given here). */
    public f0_2(Object factory) {
    }
}
