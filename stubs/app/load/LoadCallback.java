// Stands in for Glide's DataFetcherGenerator.FetcherReadyCallback under another name: how a source load reports to its decode job (setStatus asks the job to run again, as reschedule does).
package app.load;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import cachekeys.CacheKey;

public interface LoadCallback {
    void setStatus(int status);

    void onLoadSucceeded(CacheKey sourceKey, Object data, DataFetcher<?> fetcher, DataSource dataSource, CacheKey attemptedKey);

    void onLoadFailed(CacheKey attemptedKey, Exception e, DataFetcher<?> fetcher, DataSource dataSource);
}
