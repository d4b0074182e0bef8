// Stands in for ExoPlayer's Util constants under a shortened name; hands on to the served ones.
package h6;

import com.google.android.exoplayer2.util.Util;

public final class v_2 {
    /** The device's SDK level (Util.SDK_INT). */
    public static final int a = Util.SDK_INT;
    /** Device, model, manufacturer and SDK level, for logs (Util.DEVICE_DEBUG_INFO). */
    public static final String e = Util.DEVICE_DEBUG_INFO;

    private v_2() {
    }
}
