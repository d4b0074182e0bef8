/*
 * Turns ExoPlayer events into PlaybackController updates. Errors stop playback and pass the error
 * code's constant name to the controller as the error message, and player states map to session
 * playback states. When playback reaches its end, the listener calls the service's
 * MediaSessionCallback.onStop, which can start the next queued item, and then reports the stopped
 * state.
 */
package app.media;

import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.zalsator.meltavan.services.audio.AudioPlaybackService;

import app.cache.schema.MediaPlayerListener;
import app.diagnostics.SupportDiagnostics;

public final class PlayerListener implements Player.Listener {
    /**
     * The controller whose stop, setError and updatePlaybackState receive every event; its
     * listener field leads to the service for the end-of-playback path.
     */
    public final PlaybackController owner;

    public PlayerListener(PlaybackController owner) {
        this.owner = owner;
    }

    /**
     * Maps the error code to the name of its constant so the message is readable.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        String errorString;
        // Codes are matched against the library's constants; a code with no case falls through to
        // the default branch.
        switch(error.errorCode) {
            case PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW:
                errorString = "ERROR_CODE_BEHIND_LIVE_WINDOW";
                break;
            case PlaybackException.ERROR_CODE_DECODER_INIT_FAILED:
                errorString = "ERROR_CODE_DECODER_INIT_FAILED";
                break;
            case PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED:
                errorString = "ERROR_CODE_DECODER_QUERY_FAILED";
                break;
            case PlaybackException.ERROR_CODE_DECODING_FAILED:
                errorString = "ERROR_CODE_DECODING_FAILED";
                break;
            case PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES:
                errorString = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
                break;
            case PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED:
                errorString = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
                break;
            case PlaybackException.ERROR_CODE_DRM_CONTENT_ERROR:
                errorString = "ERROR_CODE_DRM_CONTENT_ERROR";
                break;
            case PlaybackException.ERROR_CODE_DRM_DEVICE_REVOKED:
                errorString = "ERROR_CODE_DRM_DEVICE_REVOKED";
                break;
            case PlaybackException.ERROR_CODE_DRM_DISALLOWED_OPERATION:
                errorString = "ERROR_CODE_DRM_DISALLOWED_OPERATION";
                break;
            case PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED:
                errorString = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
                break;
            case PlaybackException.ERROR_CODE_DRM_LICENSE_EXPIRED:
                errorString = "ERROR_CODE_DRM_LICENSE_EXPIRED";
                break;
            case PlaybackException.ERROR_CODE_DRM_PROVISIONING_FAILED:
                errorString = "ERROR_CODE_DRM_PROVISIONING_FAILED";
                break;
            case PlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED:
                errorString = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
                break;
            case PlaybackException.ERROR_CODE_DRM_SYSTEM_ERROR:
                errorString = "ERROR_CODE_DRM_SYSTEM_ERROR";
                break;
            case PlaybackException.ERROR_CODE_DRM_UNSPECIFIED:
                errorString = "ERROR_CODE_DRM_UNSPECIFIED";
                break;
            case PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK:
                errorString = "ERROR_CODE_FAILED_RUNTIME_CHECK";
                break;
            case PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS:
                errorString = "ERROR_CODE_IO_BAD_HTTP_STATUS";
                break;
            case PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED:
                errorString = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
                break;
            case PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND:
                errorString = "ERROR_CODE_IO_FILE_NOT_FOUND";
                break;
            case PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE:
                errorString = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
                break;
            case PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED:
                errorString = "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
                break;
            case PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT:
                errorString = "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
                break;
            case PlaybackException.ERROR_CODE_IO_NO_PERMISSION:
                errorString = "ERROR_CODE_IO_NO_PERMISSION";
                break;
            case PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE:
                errorString = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
                break;
            case PlaybackException.ERROR_CODE_IO_UNSPECIFIED:
                errorString = "ERROR_CODE_IO_UNSPECIFIED";
                break;
            case PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED:
                errorString = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
                break;
            case PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED:
                errorString = "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
                break;
            case PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED:
                errorString = "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
                break;
            case PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED:
                errorString = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
                break;
            case PlaybackException.ERROR_CODE_REMOTE_ERROR:
                errorString = "ERROR_CODE_REMOTE_ERROR";
                break;
            case PlaybackException.ERROR_CODE_TIMEOUT:
                errorString = "ERROR_CODE_TIMEOUT";
                break;
            case PlaybackException.ERROR_CODE_UNSPECIFIED:
                errorString = "ERROR_CODE_UNSPECIFIED";
                break;
            case PlaybackException.ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED:
                errorString = "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
                break;
            case PlaybackException.ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED:
                errorString = "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
                break;
            // These two audio track codes are matched by number and named explicitly.
            case 5001:
                errorString = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
                break;
            case 5002:
                errorString = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
                break;
            default:
                // Example: 1_000_003 is reported as "custom error code" and 999_999 as "invalid
                // error code".
                if (error.errorCode >= 1_000_000)
                    errorString = "custom error code";
                else
                    errorString = "invalid error code";
        }
        // Playback is stopped first, and the error message is set after the stop.
        owner.stop();
        owner.setError(errorString);
    }
    /**
     * Maps each player state to a session playback state; unknown states are ignored.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING: {
                // Buffering is reported as it happens, whatever playWhenReady is.
                owner.updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING);
                break;
            }
            case Player.STATE_READY: {
                // A ready player is reported as playing or paused according to playWhenReady.
                owner.updatePlaybackState(playWhenReady ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED);
                break;
            }
            case Player.STATE_ENDED: {
                final PlaybackController controller = owner;
                MediaPlayerListener mediaPlayerListener = controller.listener;
                SupportDiagnostics.logVerbose("MediaPlayerListener onPlaybackCompleted");
                // The listener's host is cast to AudioPlaybackService to reach its session
                // callback. When that callback is null, completion is only logged and the queue
                // does not advance.
                MediaSessionCallback callback = ((AudioPlaybackService) mediaPlayerListener.host).mediaSessionCallback;
                if (callback != null) {
                    // onStop may start the next item through addAndPlay before the stopped state
                    // is published on the next line.
                    callback.onStop();
                } else {
                    SupportDiagnostics.logVerbose("MediaPlayerListener onPlaybackCompleted callback null");
                }
                controller.updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);
                break;
            }
            case Player.STATE_IDLE: {
                // An idle player is reported as paused, not stopped.
                owner.updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
                break;
            }
            default: {
                break;
            }
        }
    }
}
