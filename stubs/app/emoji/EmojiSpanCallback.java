// Stands in for emoji2's EmojiProcessor.EmojiProcessCallback (package-private in the served emoji2 1.2.0).
package app.emoji;

/** Called for each emoji found in a text; getResult gives what the matches built. */
public interface EmojiSpanCallback {
    boolean handleEmoji(CharSequence text, int start, int end, EmojiMatch span);

    Object getResult();
}
