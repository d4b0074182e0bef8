// Stands in for ExoPlayer's progressive extractor factory (ProgressiveMediaExtractor.Factory) under another name; hands on to the served adapter.
package extraction;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;

public final class ExtractorFactory implements ProgressiveMediaExtractor.Factory {
    public final ExtractorsFactory extractors;

    /** kind 4 (the only one made): each media period reads through the bundled extractors. */
    public ExtractorFactory(ExtractorsFactory extractors, int kind) {
        this.extractors = extractors;
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return new BundledExtractorsAdapter(extractors);
    }
}
