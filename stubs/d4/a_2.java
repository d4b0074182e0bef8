// Stands in for Glide's UriLoader.LocalUriFetcherFactory under its shortened name: n gives the fetcher for a content uri (build).
package d4;

import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;

public interface a_2<Data> {
    DataFetcher<Data> n(Uri uri);
}
