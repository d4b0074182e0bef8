/*
 * Holds the collaborators that InputBoxClickListener reads when a send click happens. These are an
 * event listener for the message_submitted event, the PendingEvents whose queue is drained, and
 * the uploader with its attachment store. It implements ComposerCallbacks but does nothing beyond
 * storing its constructor arguments.
 */
package app.ui;

import app.state.EventListener2;
import app.state.MediaUploadContext;
import app.state.PendingEvents;
import app.state.PoiDetailsLoader;
import app.state.ServiceHolder;

public final class ComposerSubmitter implements ComposerCallbacks {
    public final EventListener2 eventLogger;
    public final ServiceHolder timeProvider;
    public final PendingEvents draftStore;
    public final MediaUploadContext uploader;
    public final PoiDetailsLoader attachmentStore;

    public ComposerSubmitter(
            final EventListener2 eventLogger,
            final ServiceHolder timeProvider,
            final PendingEvents draftStore,
            final MediaUploadContext uploader,
            final PoiDetailsLoader attachmentStore
    ) {
        this.eventLogger = eventLogger;
        this.timeProvider = timeProvider;
        this.draftStore = draftStore;
        this.uploader = uploader;
        this.attachmentStore = attachmentStore;
    }
}
