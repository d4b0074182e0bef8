// Stands in for the emoji library's EmojiRange: an emoji found in a text and the range of characters it covers.
package qc;

import kotlin.ranges.IntRange;

public final class e_2 {
    public final rc.a_2 emoji;
    public final IntRange range;

    public e_2(rc.a_2 emoji, IntRange range) {
        this.emoji = emoji;
        this.range = range;
    }
}
