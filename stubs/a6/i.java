// Stands in for ExoPlayer's ID3 frame predicate under its shortened name; the decoder calls evaluate.
package a6;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

public interface i extends Id3Decoder.FramePredicate {
    /** Whether the ID3 frame with this major version and id characters is decoded. */
    boolean a(int majorVersion, int id0, int id1, int id2, int id3);

    @Override
    default boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        return a(majorVersion, id0, id1, id2, id3);
    }
}
