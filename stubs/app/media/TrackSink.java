// Stands in for ExoPlayer's TrackOutput (where an extractor puts a track's format and samples) under the names the code uses.
package app.media;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.gms.internal.measurement.y3_2;
import java.io.IOException;

public interface TrackSink {
    /** Reads up to length sample bytes from input; -1 at the end of input when allowEnd. */
    int readSample(DataReader input, int length, boolean allowEnd) throws IOException;

    /** Takes the sample data already in buffer. */
    void skipSample(ParsableByteArray buffer, int length);

    void format(Format format);

    void sampleMetadata(long timeUs, int flags, int size, int offset, y3_2 extra);
}
