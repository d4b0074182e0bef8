/*
 * Shows the current livestream in a bottom bar. Metadata updates fill in the stream title and a
 * description line that can carry an alert time. Playback state updates switch between a loading
 * spinner and the play/stop controls with a live label. Views are looked up in onViewCreated and
 * kept in fields, so a callback that arrives before then finds null views; onMetadataUpdated
 * checks for that, onPlaybackStateUpdated does not. Button clicks go to PlaybackControlListener
 * with one code per button, and the disposable set is cleared at every stop and disposed once at
 * destroy.
 */
package app.dispatch2;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.TimeZone;

import app.disposables.DisposableSet;
import app.time.TimeFormats;
import org.me.edispatchesapp.R;
import time.TimeFormatter;

public class BottomLivestreamFragment extends PlaybackFragment2 {
    public TextView description;
    /**
     * Holds subscriptions for the fragment's lifetime: it is emptied in onStop and disposed for
     * good in onDestroy.
     */
    public final DisposableSet disposables = new DisposableSet(0);
    public LinearLayout playingControls;
    public ProgressBar loadingProgress;
    public TextView liveText;
    public TextView streamName;
    public ImageButton playButton;

    /**
     * Only the title, the description and the extras bundle reach the views; the other metadata
     * fields are read and their values dropped. The description text is still passed on when there
     * is no alert time, and null then goes in as the time part.
     */
    @Override
    public final void onMetadataUpdated(MediaMetadataCompat mediaMetadataCompat) {
        LocalDateTime ofInstant;
        if (mediaMetadataCompat != null && this.isActive()) {
            mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            String title = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE);
            mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE);
            String descriptionText = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION);
            Uri.parse(mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
            Bundle bundle = mediaMetadataCompat.getBundle();
            mediaMetadataCompat.getBitmap(MediaMetadataCompat.METADATA_KEY_ART);
            TextView textView = this.streamName;
            if (textView != null) {
                textView.setText(title);
            }
            TextView textView2 = this.description;
            if (textView2 != null) {
                // The alert time is in epoch seconds; a missing key yields 0, which counts as no
                // time.
                long alertTime = bundle.getLong("com.zalsator.meltavan.media.alertTime", 0L);
                String timeZoneId = bundle.getString("com.zalsator.meltavan.media.timezone");
                String timeText;
                if (alertTime > 0) {
                    if (com.bumptech.glide.c_2.u(timeZoneId)) {
                        timeZoneId = TimeZone.getDefault().getID();
                    }
                    // A zone id that ZoneId.of does not recognise falls back to the device zone.
                    timeZoneId = TimeFormatter.knownZoneId(timeZoneId);
                    // The same alertTime gives a different wall-clock hour in each zone, so the
                    // zone chosen above decides what is displayed.
                    ofInstant = LocalDateTime.ofInstant(Instant.ofEpochSecond(alertTime), ZoneId.of(timeZoneId));
                    timeText = TimeFormats.format(ofInstant, timeZoneId);
                } else {
                    timeText = null;
                }
                textView2.setText(com.bumptech.glide.c_2.b(descriptionText, timeText, " • "));
            }
        }
    }

    /**
     * States are PlaybackStateCompat codes: 1 stopped, 3 playing, 6 buffering, 8 connecting and 7
     * error. Any other code, such as 2 for paused, leaves the views as they are. Visibility values
     * are View constants: 0 visible, 4 invisible but keeping its space, and 8 gone. The view
     * fields are used without null checks, so this must only run while the view exists.
     */
    @Override
    public final void onPlaybackStateUpdated(PlaybackStateCompat playbackStateCompat) {
        if (playbackStateCompat != null) {
            int state = playbackStateCompat.getState();
            if (state != 1) {
                if (state != 3) {
                    if (state != 6 && state != 8) {
                        if (state != 7) {
                            return;
                        }
                        // Error puts the bar in the same layout as stopped, with the play icon.
                        this.loadingProgress.setVisibility(8);
                        this.liveText.setVisibility(4);
                        this.playingControls.setVisibility(0);
                        this.playButton.setImageResource(R.drawable.ic_play_circle);
                        return;
                    }
                    // While buffering or connecting, the controls become invisible rather than
                    // gone, so they keep their space while the spinner shows; liveText keeps
                    // whatever visibility it had.
                    this.playingControls.setVisibility(4);
                    this.loadingProgress.setVisibility(0);
                    return;
                }
                // Playing shows the live label and switches the button to the stop icon.
                this.loadingProgress.setVisibility(8);
                this.liveText.setVisibility(0);
                this.playingControls.setVisibility(0);
                this.playButton.setImageResource(R.drawable.ic_stop_circle);
                return;
            }
            // Stopped hides the spinner and the live label, and shows the controls with play.
            this.loadingProgress.setVisibility(8);
            this.liveText.setVisibility(4);
            this.playingControls.setVisibility(0);
            this.playButton.setImageResource(R.drawable.ic_play_circle);
        }
    }

    /**
     * Position updates do not change anything in this bar.
     */
    @Override
    public final void onPositionChanged(long position) {
    }

    /**
     * Inflated without attaching, because the fragment manager adds the returned view to the
     * container itself.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_bottom_livestream, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        // The disposed flag keeps the set from being disposed a second time.
        if (!this.disposables.disposed) {
            this.disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // Removes the play button's listener once the view goes away; the field still points at
        // the old view afterwards.
        ImageButton imageButton = this.playButton;
        if (imageButton != null) {
            imageButton.setOnClickListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onStop() {
        // Only clears here; the final dispose is left to onDestroy.
        this.disposables.clear();
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // All views come from fragment_bottom_livestream. A missing id gives null, and the
        // listener calls below would then throw.
        this.streamName = (TextView) view.findViewById(R.id.stream_name);
        this.playButton = (ImageButton) view.findViewById(R.id.play_button);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.clear_button);
        this.description = (TextView) view.findViewById(R.id.description);
        this.loadingProgress = (ProgressBar) view.findViewById(R.id.loading_progress);
        this.playingControls = (LinearLayout) view.findViewById(R.id.stream_playing_controls);
        this.liveText = (TextView) view.findViewById(R.id.live_text);
        // Code 0 marks the play/stop button and code 1 the clear button inside the shared listener
        // class; the clear button is not kept in a field.
        this.playButton.setOnClickListener(new PlaybackControlListener(this, 0));
        imageButton.setOnClickListener(new PlaybackControlListener(this, 1));
    }
}
