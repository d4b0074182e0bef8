// Stands in for Glide's FactoryPools under another name: a thread-safe pool of up to size instances that the factory makes on demand; the served Glide does the work.
package pools;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.FactoryPools;

public final class PoolFactory {
    private PoolFactory() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Pools.Pool create(int size, FactoryPools.Factory factory) {
        return FactoryPools.threadSafe(size, factory);
    }
}
