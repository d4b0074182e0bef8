// Stands in for ExoPlayer's Log and Assertions helpers under a shortened name; hands on to the served ones.
package h6;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Log;

public final class h_2 {
    private h_2() {
    }

    /** An info line (Log.i). */
    public static void m(String tag, String message) {
        Log.i(tag, message);
    }

    /** The value, or an IllegalStateException when it is null (checkStateNotNull). */
    public static <T> T h(T value) {
        return Assertions.checkStateNotNull(value);
    }
}
