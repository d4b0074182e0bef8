package app.text;

import java.util.regex.Pattern;

/** Clean-up applied to a chat message's text before the emoji-only check. */
public final class MessageText {
    /** Removes all whitespace, so only the visible characters are checked. */
    public static final MessageText CLEANUP_PATTERN = new MessageText(Pattern.compile("\\s+"));

    public final Pattern pattern;

    public MessageText(Pattern pattern) {
        this.pattern = pattern;
    }

    /** The text with every match removed. */
    public String e(CharSequence text) {
        return pattern.matcher(text).replaceAll("");
    }
}
