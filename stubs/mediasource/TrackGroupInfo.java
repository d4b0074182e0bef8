// Stands in for ExoPlayer's TrackGroup as the track selector reads it: the group's formats and their count.
package mediasource;

import com.google.android.exoplayer2.Format;

public final class TrackGroupInfo {
    public final int length;
    public final Format[] formats;

    public TrackGroupInfo(Format... formats) {
        this.formats = formats;
        this.length = formats.length;
    }
}
