/*
 * Drives the play/pause button, spinner, seek bar and time labels for one item (mediaDescription)
 * against the shared media controller. State and position updates are applied only while the
 * controller's current media id matches this item; otherwise the controls show a stopped look and
 * position polling stops. Button actions become PlayerTask jobs, run as deferred operations on the
 * IO scheduler with errors sent to ErrorSnackbars. Their subscriptions are collected in
 * disposables and cleared on stop and destroy. startPlayback queues and prepares the item before
 * handing off to the parent.
 */
package app.dispatch2;

import app.async.Call2;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.alerts.VolumeOverride;
import app.diagnostics.SupportDiagnostics;
import app.disposables.DisposableSet;
import app.callbacks.ActionCallbacks;
import app.completables.DeferredOperator;
import app.rx.Schedulers;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import org.me.edispatchesapp.R;

public class MediaPlayerFragment extends PlaybackFragment2 {
    /**
     * Collects the subscription of every PlayerTask job started below, so that onStop can end
     * them.
     */
    public final DisposableSet disposables = new DisposableSet(0);
    public SeekBar seekBar;
    public CircularProgressIndicator progressIndicator;
    public TextView remainingText;
    public TextView elapsedText;
    public ImageButton playButton;
    public MediaDescriptionCompat mediaDescription;
    /**
     * Track length in milliseconds, taken from the state extras' max_duration. While it stays 0,
     * remaining rounds to 0 and the time labels are not written.
     */
    public long maxDuration = 0;

    @Override
    public final void onStop() {
        // Clearing here ends pending player jobs when the fragment leaves the screen. Actions
        // taken after a restart add new subscriptions.
        this.disposables.clear();
        super.onStop();
    }

    @Override
    public final void onDestroyView() {
        // Removing the listeners drops the views' references to this fragment. seekBar is also
        // nulled, so the null checks in later callbacks skip it.
        if (this.seekBar != null) {
            this.seekBar.setOnSeekBarChangeListener(null);
            this.seekBar = null;
        }
        if (this.playButton != null) {
            this.playButton.setOnClickListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        // Clearing is skipped once the set has been disposed.
        if (!this.disposables.disposed) {
            this.disposables.clear();
        }
        super.onDestroy();
    }

    @Override
    public final void onMetadataUpdated(final MediaMetadataCompat metadata) {
        // When another item is current, the bar is reset to 0 of 10 and disabled, and both labels
        // are hidden. When this item is current, nothing changes here, because the state extras
        // fill the bar in.
        if (!this.isCurrentMedia(metadata)) {
            if (this.seekBar != null) {
                this.seekBar.setProgress(0);
                this.seekBar.setMax(10);
                this.seekBar.setEnabled(false);
            }

            if (this.remainingText != null) {
                this.remainingText.setVisibility(View.INVISIBLE);
            }

            if (this.elapsedText != null) {
                this.elapsedText.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void onPlaybackStateUpdated(PlaybackStateCompat item) {
        if (item == null) {
            return;
        }

        final MediaControllerCompat controller = this.mediaController;
        // Without a controller, or when another item is current, the controls take the stopped
        // look and polling ends. The state itself is not examined.
        if (controller == null || !this.isCurrentMedia(controller.getMetadata())) {
            if (this.playButton != null) {
                this.playButton.setImageResource(R.drawable.ic_play_circle);
                this.playButton.setVisibility(View.VISIBLE);
            }

            if (this.progressIndicator != null) {
                this.progressIndicator.setVisibility(View.GONE);
            }

            this.cancelPolling();
            return;
        }

        final Bundle extras = item.getExtras();
        if (extras != null) {
            // mediaDescription is non-null here because isCurrentMedia returned true above. The
            // "-1" default makes a missing duration_id fail the match.
            final String playingId = extras.getString("duration_id", "-1");
            if (playingId.equals(this.mediaDescription.getMediaId())) {
                if (extras.containsKey("max_duration")) {
                    this.maxDuration = extras.getLong("max_duration");
                    if (this.seekBar != null) {
                        this.seekBar.setMax((int) this.maxDuration);
                    }

                    // Rounds milliseconds to the nearest second: 61499 gives 61 and 61500 gives
                    // 62. The remaining > 0 check keeps a duration under 500 ms from writing
                    // "00:00".
                    final int remaining = (int) ((this.maxDuration + 500) / 1000); // in seconds
                    if (this.remainingText != null && remaining > 0) {
                        this.remainingText.setText(DateUtils.formatElapsedTime(remaining));
                    }
                }
            }

            // The bar is enabled and the labels shown whenever extras exist, even if the id
            // differs or max_duration is absent.
            if (this.seekBar != null) {
                this.seekBar.setEnabled(true);
            }

            if (this.remainingText != null) {
                this.remainingText.setVisibility(View.VISIBLE);
            }

            if (this.elapsedText != null) {
                this.elapsedText.setVisibility(View.VISIBLE);
            }
        }

        switch (item.getState()) {
            case PlaybackStateCompat.STATE_CONNECTING:
            case PlaybackStateCompat.STATE_BUFFERING:
                if (this.playButton != null) {
                    // While connecting or buffering, the spinner replaces the button. Polling is
                    // left as it is.
                    this.playButton.setVisibility(View.INVISIBLE);
                }
                if (progressIndicator != null) {
                    this.progressIndicator.setVisibility(View.VISIBLE);
                }
                break;
            case PlaybackStateCompat.STATE_STOPPED:
                if (this.progressIndicator != null) {
                    this.progressIndicator.setVisibility(View.GONE);
                }
                if (this.playButton != null) {
                    this.playButton.setImageResource(R.drawable.ic_play_circle);
                    this.playButton.setVisibility(View.VISIBLE);
                }
                // Stopped and paused both restore the play icon and stop polling the position.
                this.cancelPolling();
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                this.showPlaying();
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                if (this.playButton != null) {
                    this.playButton.setImageResource(R.drawable.ic_play_circle);
                    this.playButton.setVisibility(View.VISIBLE);
                }
                if (this.progressIndicator != null) {
                    this.progressIndicator.setVisibility(View.GONE);
                }
                this.cancelPolling();
                break;
            // On error the spinner is hidden and the button shown with its current icon. Polling
            // is not cancelled.
            case PlaybackStateCompat.STATE_ERROR:
                if (this.progressIndicator != null) {
                    this.progressIndicator.setVisibility(View.GONE);
                }
                if (this.playButton != null) {
                    this.playButton.setVisibility(View.VISIBLE);
                }
                break;
            // Any other state leaves the controls untouched.
            default:
                break;
        }
    }

    @Override
    public final void onPositionChanged(final long position) {
        final MediaControllerCompat controller = this.mediaController;
        if (controller == null || !this.isCurrentMedia(controller.getMetadata())) {
            return;
        }

        // While isSeeking is true, the bar keeps the user's drag position. The labels below still
        // follow the player.
        if (!this.isSeeking) {
            if (this.seekBar != null) {
                this.seekBar.setProgress((int) position);
            }
        }

        final int remaining = (int) ((this.maxDuration + 500) / 1000); // in seconds
        if (remaining > 0) {
            // Example: maxDuration 61500 gives remaining 62, and position 10900 truncates to
            // elapsed 10. The labels then read "00:52" and "00:10".
            final int elapsed = (int) (position / 1000); // in seconds

            if (this.remainingText != null) {
                // remainingText gets the time left and elapsedText the time passed. A position
                // past the rounded duration would go negative, so the time left is then not
                // updated.
                if (remaining - elapsed >= 0) {
                    this.remainingText.setText(DateUtils.formatElapsedTime(remaining - elapsed));
                }
            }

            if (this.elapsedText != null) {
                this.elapsedText.setText(DateUtils.formatElapsedTime(elapsed));
            }
        }
    }

    @Override
    public final void onPlaybackReady() {
        // The PlayerTask 0 job starts only when VolumeOverride.isPlaying reports false, so a ready
        // callback during playback does not launch it.
        if (!VolumeOverride.isPlaying(this.mediaController)) {
            final Call2 operation = new DeferredOperator(new PlayerTask(this, 0), 2).subscribeOn(Schedulers.IO);
            final ActionCallbacks callbacks = new ActionCallbacks(0, new app.rx.RxCallbacks(5), ErrorSnackbars.errorConsumer);
            operation.subscribe(callbacks);
            // Registered so that onStop or onDestroy can end the job if the fragment goes away
            // first.
            this.disposables.add(callbacks);
        }
    }

    /**
     * Starts polling the position, then sets the pause icon and hides the spinner.
     */
    public void showPlaying() {
        this.startPositionPolling();
        if (this.playButton != null) {
            this.playButton.setImageResource(R.drawable.ic_pause_circle);
            this.playButton.setVisibility(View.VISIBLE);
        }
        if (this.progressIndicator != null) {
            this.progressIndicator.setVisibility(View.GONE);
        }
    }

    public final void restartPlayback() {
        // PlayerTask mode 4, with its own RxCallbacks and the shared error consumer, added to
        // disposables like every other action.
        final Call2 operation = new DeferredOperator(new PlayerTask(this, 4), 2).subscribeOn(Schedulers.IO);
        final ActionCallbacks callbacks = new ActionCallbacks(0, new app.rx.RxCallbacks(4), ErrorSnackbars.errorConsumer);
        operation.subscribe(callbacks);
        this.disposables.add(callbacks);
    }

    public final boolean isCurrentMedia(final MediaMetadataCompat metadata) {
        // Returns false when either side is missing. An item whose id gets a true result from
        // com.bumptech.glide.c_2.u never counts as current.
        if (metadata != null && this.mediaDescription != null) {
            final String audioId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            final String mediaId = this.mediaDescription.getMediaId();
            return !com.bumptech.glide.c_2.u(mediaId) && mediaId.equals(audioId);
        }

        return false;
    }

    public final void stopPlayback() {
        // PlayerTask mode 3, run and tracked the same way as restartPlayback.
        final Call2 operation = new DeferredOperator(new PlayerTask(this, 3), 2).subscribeOn(Schedulers.IO);
        final ActionCallbacks callbacks = new ActionCallbacks(0, new app.rx.RxCallbacks(9), ErrorSnackbars.errorConsumer);
        operation.subscribe(callbacks);
        this.disposables.add(callbacks);
    }

    public final void togglePlayback() {
        final MediaControllerCompat controller = this.mediaController;
        if (controller == null) {
            return;
        }

        // When another item is current, a tap runs PlayerTask 1 rather than acting on that item's
        // state.
        if (!this.isCurrentMedia(controller.getMetadata())) {
            final Call2 operation = new DeferredOperator(new PlayerTask(this, 1), 2).subscribeOn(Schedulers.IO);
            final ActionCallbacks callbacks = new ActionCallbacks(0, new app.rx.RxCallbacks(6), ErrorSnackbars.errorConsumer);
            operation.subscribe(callbacks);
            this.disposables.add(callbacks);
            return;
        }

        // For this item, a playing state runs PlayerTask 2 and any other state runs PlayerTask 1.
        // With no playback state, the tap does nothing.
        final PlaybackStateCompat playbackState = this.mediaController.getPlaybackState();
        if (playbackState != null) {
            if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                final Call2 operation = new DeferredOperator(new PlayerTask(this, 2), 2).subscribeOn(Schedulers.IO);
                final ActionCallbacks callbacks = new ActionCallbacks(0, new app.rx.RxCallbacks(7), ErrorSnackbars.errorConsumer);
                operation.subscribe(callbacks);
                this.disposables.add(callbacks);
                return;
            }

            final Call2 operation = new DeferredOperator(new PlayerTask(this, 1), 2).subscribeOn(Schedulers.IO);
            final ActionCallbacks callbacks = new ActionCallbacks(0, new app.rx.RxCallbacks(8), ErrorSnackbars.errorConsumer);
            operation.subscribe(callbacks);
            this.disposables.add(callbacks);
        }
    }

    @Override
    public final void startPlayback() {
        // The item is queued and prepared first, so the parent's startPlayback runs with it in the
        // queue.
        this.addToQueueAndPrepare();
        super.startPlayback();
    }

    public final void addToQueueAndPrepare() {
        if (this.mediaDescription == null) {
            return;
        }

        final MediaControllerCompat controller = this.mediaController;
        if (controller != null) {
            final MediaMetadataCompat metadata = controller.getMetadata();
            if (metadata != null) {
                // If this item is already current, it is not added again, which avoids a duplicate
                // queue entry and a second prepare.
                if (this.isCurrentMedia(metadata)) {
                    return;
                }
            }
        }

        final MediaDescriptionCompat mediaDescription = this.mediaDescription;

        final MediaControllerCompat mediaController = this.mediaController;
        if (mediaController != null) {
            // Runtime failures from the controller are logged rather than thrown, so startPlayback
            // still goes on to the parent call.
            try {
                mediaController.addQueueItem(mediaDescription);
                if (this.mediaController.getTransportControls() != null) {
                    this.mediaController.getTransportControls().prepare();
                }
            } catch (final RuntimeException e) {
                SupportDiagnostics.logThrowable(e);
            }
        }
    }
}
