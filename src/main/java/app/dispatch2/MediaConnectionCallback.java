/*
 * Finishes the media browser connection for a BasePlaybackActivity. Once connected, it builds a
 * MediaControllerCompat from the browser's session token, registers the activity's controller
 * callback, installs the controller on the activity and then calls the activity's onConnected
 * hook. If the controller cannot be built, the exception is logged and the hook is never called.
 * Suspended and failed connections are ignored.
 */
package app.dispatch2;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import app.diagnostics.SupportDiagnostics;

public final class MediaConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
    public final BasePlaybackActivity activity;

    public MediaConnectionCallback(final BasePlaybackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onConnected() {
        final BasePlaybackActivity activity = this.activity;
        final MediaSessionCompat.Token token = activity.mediaBrowser.getSessionToken();
        try {
            // The constructor throws before the assignment happens, so on failure
            // activity.mediaController keeps its previous value and registration is skipped.
            activity.mediaController = new MediaControllerCompat(activity, token);
        } catch (final IllegalArgumentException e) {
            SupportDiagnostics.logThrowable(e);
            return;
        }

        // The callback is registered before the activity is told it is connected, so state changes
        // triggered from onConnected reach it.
        activity.mediaController.registerCallback(activity.controllerCallback);
        MediaControllerCompat.setMediaController(activity, activity.mediaController);

        activity.onConnected();
    }

    @Override
    public final void onConnectionSuspended() {

    }

    @Override
    public final void onConnectionFailed() {

    }
}
