// Stands in for ExoPlayer's MediaSourceList.MediaSourceHolder under its shortened name: its uid (b), the periods created from it (c) and its first window index in the playlist (d).
package n5;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public final class r0_2 {
    public final Object b = new Object();
    public final List<MediaSource.MediaPeriodId> c = new ArrayList<>();
    public int d;
}
