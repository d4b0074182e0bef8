/*
 * Supplies the audio controls for a priority blast and marks the linked blast as read once
 * playback is shown. onCreateView inflates the control layout, onViewCreated binds it to the
 * inherited player fields and to click listeners, and showPlaying uses the playback reference.
 * That reference has to be set from outside; while it is null, nothing is marked read.
 */
package com.zalsator.meltavan.ui.messaging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dispatch2.MediaPlayerFragment;

import app.messaging.PriorityBlastClickListener;
import app.messaging.PriorityBlastDetailsFragment;

import org.me.edispatchesapp.R;

public class PriorityBlastPlaybackFragment extends MediaPlayerFragment {
    public PriorityBlastDetailsFragment playback;

    @Override
    public final void showPlaying() {
        super.showPlaying();

        // Only a blast loaded by id, with no sentMessage, that is still unread is marked read. It
        // is marked again on every showPlaying until read is true.
        if (playback != null
                && playback.sentMessage == null
                && !playback.read) {
            playback.markRead();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_audio_controls, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Fills the view fields inherited from MediaPlayerFragment; seekListener comes from there
        // too.
        seekBar = view.findViewById(R.id.sb_playback);
        seekBar.setOnSeekBarChangeListener(seekListener);

        playButton = view.findViewById(R.id.ib_play);
        // All three buttons share one listener class, and the int passed in tells the instances
        // apart: 0 for play, 1 for forward, 2 for replay.
        playButton.setOnClickListener(new PriorityBlastClickListener(this, 0));

        progressIndicator = view.findViewById(R.id.cpi_playback);
        elapsedText = view.findViewById(R.id.tv_playtime_elapsed);
        remainingText = view.findViewById(R.id.tv_playtime_remaining);

        TextView forwardButton = view.findViewById(R.id.tv_forward_button);
        forwardButton.setOnClickListener(new PriorityBlastClickListener(this, 1));

        TextView replayButton = view.findViewById(R.id.tv_replay_button);
        replayButton.setOnClickListener(new PriorityBlastClickListener(this, 2));
    }
}
