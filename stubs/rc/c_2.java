// Stands in for the emoji library's EmojiCategory: the emojis of one category.
package rc;

public final class c_2 {
    private final a_2[] emojis;

    public c_2(a_2[] emojis) {
        this.emojis = emojis;
    }

    public a_2[] a() {
        return emojis;
    }
}
