// Stands in for ExoPlayer's FlagSet (the event flags one listener iteration saw) under its shortened name; hands on to the served FlagSet.
package h6;

import com.google.android.exoplayer2.util.FlagSet;

public final class b_2 {
    public final FlagSet flags;

    public b_2(FlagSet flags) {
        this.flags = flags;
    }
}
