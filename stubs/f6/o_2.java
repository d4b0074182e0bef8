// Stands in for ExoPlayer's DefaultTrackSelector under its shortened name: s guards its state, w watches the spatializer, q and r are the invalidation listener and bandwidth meter it was given.
package f6;

public final class o_2 {
    public final Object s = new Object();
    public j w;
    public Object q;
    public Object r;
}
