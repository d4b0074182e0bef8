// Stands in for EmojiCompat's MetadataRepoLoader under another name: starts loading in the background and reports to the callback when done.
package startup;

public interface AsyncInitializer {
    void initAsync(app.cache.CacheUtils callback);
}
