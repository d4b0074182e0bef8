/*
 * Mirrors media-session updates into playback views. Metadata sets the title and a description
 * with an optional alert time. Playback-state updates switch the play button and spinner and set
 * the seek bar's maximum, and position updates move the seek bar and the time labels.
 * onPlaybackStateUpdated and onPositionChanged use seekBar, playButton and progressBar without
 * null checks, so these must be assigned before updates arrive. Work from observePlaybackState and
 * togglePlayback joins subscriptions, which onStop clears and onDestroy disposes.
 */
package app.dispatch2;

import app.async.Call2;
import android.net.Uri;
import android.os.BaseBundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import app.disposables.DisposableSet;
import app.rx.RxCallbacks;
import app.mainthread.MainScheduler;
import app.callbacks.ActionCallbacks;
import app.completables.DeferredOperator;
import app.rx.Schedulers;
import app.time.TimeFormats;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.TimeZone;

import org.me.edispatchesapp.R;
import time.TimeFormatter;

public abstract class BasePlaybackFragment extends PlaybackFragment2 {

    public final DisposableSet subscriptions;
    public TextView titleView;
    public TextView descriptionView;
    public SeekBar seekBar;
    public ImageButton playButton;
    public ProgressBar progressBar;
    public TextView remainingTimeView;
    public TextView elapsedTimeView;
    /**
     * Track length in milliseconds, taken from the max_duration extra; while it is 0,
     * onPositionChanged leaves the time labels unchanged.
     */
    public long durationMs;

    public BasePlaybackFragment() {
        this.subscriptions = new DisposableSet(0);
        this.durationMs = 0L;
    }

    @Override
    public void onMetadataUpdated(MediaMetadataCompat metadata) {
        // Ignored for null metadata or when isActive is false; the title and description come from
        // the standard MediaMetadataCompat display keys.
        if (metadata != null && isActive()) {
            metadata.getString("android.media.metadata.MEDIA_ID");
            String title = metadata.getString("android.media.metadata.DISPLAY_TITLE");
            metadata.getString("android.media.metadata.DISPLAY_SUBTITLE");
            String location = metadata.getString("android.media.metadata.DISPLAY_DESCRIPTION");
            Uri.parse(metadata.getString("android.media.metadata.MEDIA_URI"));
            BaseBundle extras = metadata.getBundle();
            metadata.getBitmap("android.media.metadata.ART");

            String formattedAlert;

            if (titleView != null) {
                titleView.setText(title);
            }

            if (descriptionView != null) {
                // The alert time is read as epoch seconds; a value of 0 or less shows no time.
                long alertTime = extras.getLong("com.zalsator.meltavan.media.alertTime", 0L);
                formattedAlert = null;

                if (alertTime > 0) {
                    String timezone = extras.getString("com.zalsator.meltavan.media.timezone");

                    // Falls back to the device zone when the zone id is missing or unknown.
                    if (com.bumptech.glide.c_2.u(timezone)) {
                        timezone = TimeZone.getDefault().getID();
                    }
                    timezone = TimeFormatter.knownZoneId(timezone);
                    LocalDateTime alertDate =
                            LocalDateTime.ofInstant(Instant.ofEpochSecond(alertTime),
                                    ZoneId.of(timezone));
                    formattedAlert = TimeFormats.format(alertDate, timezone);
                }
                // formattedAlert stays null when there is no alert time; c_2.b receives the
                // location, that value and a bullet separator.
                String text = com.bumptech.glide.c_2.b(location, formattedAlert, " \u2022 ");
                descriptionView.setText(text);
            }
        }
    }

    @Override
    public final void onPositionChanged(long position) {
        // While isSeeking is true the seek bar keeps its progress; otherwise progress is set in
        // milliseconds, the same unit as its maximum.
        if (!isSeeking) {
            seekBar.setProgress((int) position);
        }
        // Duration is rounded to the nearest second and position is truncated. For example,
        // durationMs 61,500 gives 62 and position 30,900 gives 30, so the remaining label shows 32
        // seconds and the elapsed label 30.
        int durationSec = (int) ((durationMs + 500L) / 1000L);

        if (durationSec > 0) {
            int positionSec = (int) (position / 1000L);
            TextView textView;

            if (remainingTimeView != null) {
                textView = remainingTimeView;
                textView.setText(
                        DateUtils.formatElapsedTime(durationSec - positionSec));
            }

            if (elapsedTimeView != null) {
                textView = elapsedTimeView;
                textView.setText(DateUtils.formatElapsedTime(positionSec));
            }
        }
    }

    public void onPlaybackClick() {
    }

    @Override
    public final void onPlaybackStateUpdated(PlaybackStateCompat state) {
        if (state != null) {
            BaseBundle extras = state.getExtras();

            // max_duration sets both durationMs and the seek bar maximum, in milliseconds.
            if (extras != null && extras.containsKey("max_duration")) {
                durationMs = extras.getLong("max_duration");
                seekBar.setMax((int) durationMs);
            }

            // These are PlaybackStateCompat values. Stopped (1) and paused (2) show the play icon
            // and call cancelPolling. Playing (3) calls startPositionPolling and shows the pause
            // icon. Buffering (6) and connecting (8) swap the button for the spinner, and error
            // (7) only restores the button. Other states change nothing.
            switch (state.getState()) {
                case 1:
                    playButton.setImageResource(R.drawable.ic_play_circle);
                    progressBar.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    cancelPolling();
                    return;

                case 2:
                    playButton.setImageResource(R.drawable.ic_play_circle);
                    progressBar.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    cancelPolling();
                    return;

                case 3:
                    startPositionPolling();
                    playButton.setImageResource(R.drawable.ic_pause_circle);
                    progressBar.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    return;

                case 6:
                case 8:
                    playButton.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    return;

                case 7:
                    progressBar.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    return;

                default:
            }
        }
    }

    /**
     * Wraps one PlaybackSync in a DeferredOperator run on the background scheduler and delivers to
     * a second PlaybackSync on the main thread. The subscription joins subscriptions, so the clear
     * in onStop and the dispose in onDestroy cover it.
     */
    public final void observePlaybackState() {
        PlaybackSync source =
                new PlaybackSync(this);
        Call2 task =
                new DeferredOperator(source, 0)
                        .subscribeOn(Schedulers.background)
                        .observeOn(MainScheduler.get());

        PlaybackSync observer = new PlaybackSync(this);
        TaskHandler taskHandler = new TaskHandler(1);
        ActionCallbacks action =
                new ActionCallbacks(0, taskHandler, observer);

        task.subscribe(action);
        subscriptions.add(action);
    }

    public final void togglePlayback() {
        // Reads the state once: when playing (3), DelayedAction and TaskHandler get 2, otherwise
        // 3. The work runs on the background scheduler with no main-thread hop, and errors go to
        // ErrorSnackbars.errorConsumer.
        int state = getPlaybackState();

        DelayedAction playbackAction;

        if (state == 3) {
            playbackAction = new DelayedAction(this, 2);
        } else {
            playbackAction = new DelayedAction(this, 3);
        }
        Call2 task =
                new DeferredOperator(playbackAction, 2)
                        .subscribeOn(Schedulers.background);

        TaskHandler taskHandler =
                new TaskHandler(state == 3 ? 2 : 3);

        RxCallbacks errorHandler =
                ErrorSnackbars.errorConsumer;
        ActionCallbacks action = new ActionCallbacks(0, taskHandler, errorHandler);

        task.subscribe(action);
        subscriptions.add(action);
    }

    @Override
    public final void onDestroy() {
        // The disposed check prevents disposing twice, and the subscriptions are released before
        // the superclass teardown.
        if (!subscriptions.disposed) {
            subscriptions.dispose();
        }
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // Listeners are detached before the view is destroyed; each field is null-checked first.
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
        }
        if (playButton != null) {
            playButton.setOnClickListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onStop() {
        // Work added by observePlaybackState or togglePlayback is cleared at every stop, while
        // onDestroy disposes the set itself.
        subscriptions.clear();
        super.onStop();
    }
}
