// Stands in for Glide's ModelLoader.LoadData under another name: the key of the source being loaded and the fetcher that loads it.
package app.load;

import com.bumptech.glide.load.data.DataFetcher;

import cachekeys.CacheKey;

public final class FetchRunner {
    public final CacheKey sourceKey;
    public final DataFetcher<?> fetcher;

    public FetchRunner(CacheKey sourceKey, DataFetcher<?> fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
