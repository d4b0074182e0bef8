// Stands in for Glide's DiskCacheStrategy under another name: shouldCache tells whether data from a source goes to the disk cache (the served strategy's isDataCacheable).
package app.load;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class ExpirationPolicy {
    public final DiskCacheStrategy strategy;

    public ExpirationPolicy(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }

    public boolean shouldCache(DataSource dataSource) {
        return strategy.isDataCacheable(dataSource);
    }
}
