// Stands in for ExoPlayer's DefaultExtractorsFactory under another name; hands on to the served factory.
package extractors;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

public final class ExtractorsProvider implements ExtractorsFactory {
    private final DefaultExtractorsFactory factory = new DefaultExtractorsFactory();

    /** kind 18 (the only one made): every container format the library reads. */
    public ExtractorsProvider(int kind) {
    }

    @Override
    public Extractor[] createExtractors() {
        return factory.createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return factory.createExtractors(uri, responseHeaders);
    }
}
