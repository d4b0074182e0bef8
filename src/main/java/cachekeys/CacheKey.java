package cachekeys;

import java.security.MessageDigest;

/**
 * The key of a cached image: it writes what identifies it into a digest, which gives the file name
 * on disk.
 */
public interface CacheKey {
    void updateDigest(MessageDigest digest);
}
