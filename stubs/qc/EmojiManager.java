// Stands in for the emoji library's EmojiManager: the installed provider, its categories, every emoji by its text and one pattern matching them.
package qc;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.text.Regex;

public final class EmojiManager {
    /** Every emoji and variant, keyed by its unicode text. */
    public static final LinkedHashMap<String, rc.a_2> a = new LinkedHashMap<>(3000);
    /** The installed provider; null until the application installs one. */
    public static rc.b_2 b;
    /** The provider's categories; null means nothing is installed yet. */
    public static rc.c_2[] c;
    /** Matches any installed emoji, longest first. */
    public static Regex d;
    /** Guards the map, the provider and the pattern while they are replaced. */
    public static final Guard e = new Guard();

    public static final class Guard {
        public final ReentrantLock a = new ReentrantLock();
    }
}
