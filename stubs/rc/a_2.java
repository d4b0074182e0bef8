// Stands in for the emoji library's Emoji: its unicode text, its cell in a sprite sheet, its variants and the base it varies.
package rc;

import java.util.Arrays;
import java.util.List;

public final class a_2 {
    public final String a;
    /** Index of the sprite sheet holding this emoji. */
    public final int c;
    /** Row of this emoji's cell in the sheet. */
    public final int d;
    public final List<a_2> e;
    /** The emoji this one is a variant of; null for a base emoji. */
    public a_2 f;

    public a_2(String unicode, int sheet, int row, a_2... variants) {
        this.a = unicode;
        this.c = sheet;
        this.d = row;
        this.e = Arrays.asList(variants);
        for (a_2 variant : variants) {
            variant.f = this;
        }
    }
}
