// Stands in for Glide's AssetUriLoader.AssetFetcherFactory under its shortened name: p gives the fetcher for an asset path (buildFetcher).
package d4;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.DataFetcher;

public interface e0_2<Data> {
    DataFetcher<Data> p(AssetManager assets, String path);
}
