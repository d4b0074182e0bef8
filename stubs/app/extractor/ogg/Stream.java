// Stands in for ExoPlayer's Ogg seeker state (DefaultOggSeeker: payload bounds, total granules, and its StreamReader's sample rate), whose fields the library keeps private.
package app.extractor.ogg;

public class Stream {
    public final Reader reader;
    public final long startPosition;
    public final long endPosition;
    public final long totalGranules;

    public Stream(Reader reader, long startPosition, long endPosition, long totalGranules) {
        this.reader = reader;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.totalGranules = totalGranules;
    }

    /** The stream's reader; sampleRate is granules per second. */
    public static class Reader {
        public long sampleRate;
    }
}
