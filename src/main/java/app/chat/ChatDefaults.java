package app.chat;

import java.util.List;

/**
 * The preference keys the chat login uses: the chat user id and its access token.
 */
public final class ChatDefaults {

    public static final List<String> entries = List.of("matrixUser", "matrixToken");

    private ChatDefaults() {
    }
}
