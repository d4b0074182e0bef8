// Stands in for emoji2's TypefaceEmojiRasterizer (absent in the served emoji2 1.2.0): the served EmojiMetadata and its flags.
package app.emoji;

import androidx.emoji2.text.EmojiMetadata;

public class EmojiMatch {
    public final EmojiMetadata metadata;
    // Bits 0-1: the glyph state (EmojiMetadata.HAS_GLYPH_*); bit value 4: drawn by the system font, no span.
    public int flags;

    public EmojiMatch(EmojiMetadata metadata) {
        this.metadata = metadata;
        this.flags = metadata.getHasGlyph();
    }
}
