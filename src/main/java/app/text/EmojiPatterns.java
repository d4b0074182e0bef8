package app.text;

import kotlin.text.Regex;

/** Runs of emoji: pictographs, symbols, flags, keycaps, skin tones and their joiners. */
public final class EmojiPatterns {
    public static final Regex EMOJI = new Regex(
            "[\\x{1F000}-\\x{1FAFF}\\x{2600}-\\x{27BF}\\x{2300}-\\x{23FF}\\x{2B00}-\\x{2BFF}\\x{2190}-\\x{21FF}"
                    + "\\x{3030}\\x{303D}\\x{3297}\\x{3299}\\x{00A9}\\x{00AE}\\x{203C}\\x{2049}\\x{2122}\\x{2139}"
                    + "\\x{20E3}\\x{FE0F}\\x{200D}\\x{E0020}-\\x{E007F}]+");

    private EmojiPatterns() {
    }
}
