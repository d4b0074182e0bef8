/*
 * Pairs a MediaFileResolver with an ExecutorService in final fields. Both references are stored as
 * given, without null checks.
 */
package app.state;

import java.util.concurrent.ExecutorService;

import zendesk.core.MediaFileResolver;

public final class MediaUploadContext {
    public final MediaFileResolver resolver;
    public final ExecutorService executor;

    public MediaUploadContext(MediaFileResolver mediaFileResolver, ExecutorService executorService) {
        this.resolver = mediaFileResolver;
        this.executor = executorService;
    }
}
