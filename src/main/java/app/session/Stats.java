/*
 * Holds three mutable counters for hits, loads and misses.
 */
package app.session;

public final class Stats {
    public int hitCount;
    public int loadCount;
    public int missCount;

    public Stats() {
        this.hitCount = 0;
        this.missCount = 0;
        this.loadCount = 0;
    }

    /**
     * The argument is ignored; Java's int defaults leave all three counters at zero, the same as
     * the no-argument constructor.
     */
    public Stats(int i) {}
}
