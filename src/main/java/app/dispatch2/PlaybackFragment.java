/*
 * Bottom mini-player built on BasePlaybackFragment. It inflates fragment_bottom_playback and
 * assigns the views that the base class updates. Its clicks go through PlaybackClickListener2: the
 * play button toggles playback, the clear button calls observePlaybackState, and the surrounding
 * layout opens the full player.
 */
package app.dispatch2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalsator.meltavan.ui.MainActivity;

import org.me.edispatchesapp.R;

public class PlaybackFragment extends BasePlaybackFragment {

    @Override
    public final void onPlaybackClick() {
        MainActivity activity =
                (MainActivity) getActivity();

        // The cast assumes the host is MainActivity; the stream player is hidden only while that
        // activity is not finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.hideStreamPlayer();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_playback, group, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_title_bottom_playback);
        seekBar = view.findViewById(R.id.sb_bottom_playback);
        // Clearing the padding lets the seek bar span the full width of its slot.
        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setOnSeekBarChangeListener(seekListener);
        playButton = view.findViewById(R.id.ib_play_bottom_playback);

        View.OnClickListener click =
                new PlaybackClickListener2(this, 0);

        playButton.setOnClickListener(click);
        progressBar = view.findViewById(R.id.pb_bottom_playback);
        View clearButton = view.findViewById(R.id.ib_clear_bottom_playback);

        View.OnClickListener closeClick =
                new PlaybackClickListener2(this, 1);

        clearButton.setOnClickListener(closeClick);
        // elapsedTimeView is not assigned here, so only the remaining-time label changes on
        // position updates.
        remainingTimeView = view.findViewById(R.id.tv_playtime_bottom_playback);
        descriptionView = view.findViewById(R.id.tv_description_bottom_playback);

        ConstraintLayout layout = view.findViewById(R.id.cl_full_playback);
        layout.setOnClickListener(
                new PlaybackClickListener2(this, 2));
    }
}
