/*
 * Shows the playback controls for an alert recording on top of MediaPlayerFragment. It inflates
 * its layout and stores the seek bar, play button, elapsed and remaining labels and progress
 * indicator in inherited fields. The play, forward and replay buttons each get a
 * ButtonClickListener on this fragment with codes 0, 1 and 2. Seek handling is delegated to the
 * parent's listener.
 */
package app.alert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dispatch2.MediaPlayerFragment;

import org.me.edispatchesapp.R;

public class PlaybackAlertFragment extends MediaPlayerFragment {
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_playback_alert, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent's onViewCreated runs before the fields are assigned, so the views bound here
        // do not exist yet during that call.
        super.onViewCreated(view, savedInstanceState);
        seekBar = view.findViewById(R.id.sb_playback);
        playButton = view.findViewById(R.id.ib_play);
        remainingText = view.findViewById(R.id.tv_playtime_remaining);
        elapsedText = view.findViewById(R.id.tv_playtime_elapsed);
        final var buttonListener = new ButtonClickListener(this, 0);
        playButton.setOnClickListener(buttonListener);
        progressIndicator = view.findViewById(R.id.cpi_playback);
        // The listener is the parent's seekListener, so seek handling lives in
        // MediaPlayerFragment.
        seekBar.setOnSeekBarChangeListener(this.seekListener);
        final TextView forwardButton = view.findViewById(R.id.tv_forward_button);
        final var forwardListener = new ButtonClickListener(this, 1);
        forwardButton.setOnClickListener(forwardListener);
        final TextView replayButton = view.findViewById(R.id.tv_replay_button);
        final var replayListener = new ButtonClickListener(this, 2);
        replayButton.setOnClickListener(replayListener);
    }
}
