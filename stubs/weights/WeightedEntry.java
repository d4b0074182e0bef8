// Stands in for ExoPlayer's sliding-percentile sample: its arrival index and its weight.
package weights;

public final class WeightedEntry {
    public final int index;
    public final float weight;

    public WeightedEntry(int index, float weight) {
        this.index = index;
        this.weight = weight;
    }
}
