package scoring;

/**
 * An entry ranked by its score; SortingComparator key 9 puts higher scores first.
 */
public final class ScoredEntry {
    public final int score;

    public ScoredEntry(int score) {
        this.score = score;
    }
}
