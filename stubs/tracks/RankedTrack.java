// Stands in for ExoPlayer's audio track-selection facts: a track's rank, higher being preferred.
package tracks;

public final class RankedTrack implements Comparable<RankedTrack> {
    public final int rank;

    public RankedTrack(int rank) {
        this.rank = rank;
    }

    public int compareWith(RankedTrack other) {
        return Integer.compare(rank, other.rank);
    }

    @Override
    public int compareTo(RankedTrack other) {
        return compareWith(other);
    }
}
