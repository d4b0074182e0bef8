/*
 * Playback screen for a live stream, built on PlaybackFragment2. onViewCreated binds the views and
 * locks the seek bar, replay and forward controls. The overridden metadata, position and
 * playback-state callbacks then update the header title, the elapsed timer, the spinner and the
 * play/stop button. The playback-state handler uses the views without null checks, so it must run
 * only after onViewCreated.
 */
package app.alert;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.dispatch2.PlaybackFragment2;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import org.me.edispatchesapp.R;

public class PlaybackStreamFragment extends PlaybackFragment2 {

    public TextView streamHeader;
    public TextView elapsedTime;
    public TextView remainingTime;
    public ImageButton playButton;
    public CircularProgressIndicator progressIndicator;

    /**
     * Nothing in this class adds to it; only the stop and destroy lifecycle methods act on it.
     */
    public final ed.a_2 disposables = new ed.a_2(0);

    /**
     * Last title taken from the metadata. It is reapplied to the header whenever playback enters
     * the playing state.
     */
    public String streamTitle;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_playback_stream, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // play and stop buttons
        playButton = view.findViewById(R.id.ib_play);
        // PlaybackClickListener kind 0 serves the single play/stop button. onPlaybackStateUpdated
        // switches its icon between play and stop.
        playButton.setOnClickListener(new PlaybackClickListener(this, 0));

        // header
        remainingTime = view.findViewById(R.id.tv_playtime_remaining);
        // The remaining-time slot shows the live label instead of a countdown.
        remainingTime.setText(R.string.live);
        streamHeader = view.findViewById(R.id.tv_stream_header);

        // timer
        elapsedTime = view.findViewById(R.id.tv_playtime_elapsed);

        // progress bar
        SeekBar progress = view.findViewById(R.id.sb_playback);
        // The seek bar is pinned at 100 and disabled, so the user cannot seek.
        progress.setProgress(100);
        progress.setEnabled(false);

        // progress indicator
        progressIndicator = view.findViewById(R.id.cpi_playback);

        // The change-stream button uses PlaybackClickListener kind 1.
        view.findViewById(R.id.mb_change_stream).setOnClickListener(new PlaybackClickListener(this, 1));

        // disabled buttons
        TextView replayButton = view.findViewById(R.id.tv_replay_button);
        replayButton.setEnabled(false);

        TextView forwardButton = view.findViewById(R.id.tv_forward_button);
        forwardButton.setEnabled(false);
    }

    @Override
    public final void onMetadataUpdated(MediaMetadataCompat metadata) {
        // Ignores null metadata and any update that arrives while the fragment is not active.
        if (metadata == null || !isActive()) {
            return;
        }

        // refresh metadata
        final String mediaId = metadata.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        final String title = metadata.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE);
        final String info = metadata.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE);
        final String description = metadata.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION);
        final Uri mediaUri = Uri.parse(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
        final android.os.Bundle extras = metadata.getBundle();
        final Bitmap art = metadata.getBitmap(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ART);

        // update data
        streamTitle = title;
        if (streamHeader != null) {
            streamHeader.setText(streamTitle);
        }
    }

    @Override
    public final void onPositionChanged(long position) {
        // Milliseconds are truncated to whole seconds. For example, 125400 ms becomes 125 and is
        // shown as 02:05 by formatElapsedTime.
        int positionInSeconds = (int) (position / 1000);
        if (elapsedTime != null) {
            elapsedTime.setText(DateUtils.formatElapsedTime(positionInSeconds));
        }
    }

    @Override
    public final void onPlaybackStateUpdated(PlaybackStateCompat state) {
        if (state == null) {
            return;
        }

        // States other than playing, connecting, buffering, error and stopped, such as paused,
        // leave the views unchanged.
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PLAYING: {
                // This branch is the only place where position polling is started.
                startPositionPolling();

                progressIndicator.setVisibility(View.GONE);

                remainingTime.setVisibility(View.VISIBLE);
                streamHeader.setText(streamTitle);
                streamHeader.setVisibility(View.VISIBLE);

                playButton.setImageResource(R.drawable.ic_stop_circle);
                playButton.setVisibility(View.VISIBLE);
                break;
            }
            case PlaybackStateCompat.STATE_CONNECTING:
            // Connecting and buffering replace the play button and live label with the spinner.
            // INVISIBLE keeps their space, so the layout does not shift.
            case PlaybackStateCompat.STATE_BUFFERING: {
                remainingTime.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.INVISIBLE);

                progressIndicator.setVisibility(View.VISIBLE);
                break;
            }
            // Unlike the stopped state, an error also hides the stream header.
            case PlaybackStateCompat.STATE_ERROR: {
                progressIndicator.setVisibility(View.GONE);
                streamHeader.setVisibility(View.GONE);
                remainingTime.setVisibility(View.INVISIBLE);
                playButton.setImageResource(R.drawable.ic_play_circle);
                playButton.setVisibility(View.VISIBLE);
                break;
            }
            // The spinner goes and play shows; header visibility stays as the previous state left it.
            case PlaybackStateCompat.STATE_STOPPED: {
                progressIndicator.setVisibility(View.GONE);
                remainingTime.setVisibility(View.INVISIBLE);
                playButton.setImageResource(R.drawable.ic_play_circle);
                playButton.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public final void onDestroyView() {
        if (playButton != null) {
            // Detaching the listener drops the button's reference to PlaybackClickListener, which
            // holds this fragment.
            playButton.setOnClickListener(null);
        }

        super.onDestroyView();
    }

    @Override
    public final void onStop() {
        disposables.c();

        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // On destroy, b() is called only while the set's r flag is false.
        if (!disposables.r) {
            disposables.b();
        }

        super.onDestroy();
    }
}
