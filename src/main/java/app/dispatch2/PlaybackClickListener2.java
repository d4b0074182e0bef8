/*
 * One click listener class covers three actions, chosen by mode. Mode 0 toggles playback, mode 1
 * calls observePlaybackState, and any other value opens the full player in MainActivity.
 * PlaybackFragment creates it with modes 0, 1 and 2 for its play button, clear button and
 * surrounding layout.
 */
package app.dispatch2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.zalsator.meltavan.ui.MainActivity;

import org.me.edispatchesapp.R;

public final class PlaybackClickListener2 implements View.OnClickListener {

    public final int mode;
    public final PlaybackFragment fragment;


    public PlaybackClickListener2(PlaybackFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                PlaybackFragment fragment = this.fragment;
                fragment.togglePlayback();
            }
            return;

            case 1: {
                PlaybackFragment fragment = this.fragment;
                fragment.observePlaybackState();
            }
            return;

            default: {
                // The cast requires the fragment to be hosted by MainActivity. Any stream or audio
                // player that is showing is hidden before the full player is shown.
                MainActivity activity =
                        (MainActivity) fragment.getActivity();

                if (activity != null && !activity.isFinishing() &&
                        !activity.isFinishing() && !activity.isDestroyed()) {
                    if (activity.streamPlayerShown) {
                        activity.hideStreamPlayer();
                    }
                    if (activity.audioPlayerShown) {
                        activity.hideAudioPlayer();
                    }
                    // The full player fragment is created on first use and kept on the activity,
                    // so later clicks reuse the same instance.
                    if (activity.cadPlayerFragment == null) {
                        activity.cadPlayerFragment = new PlaybackFullFragment();
                    }
                    if (activity.cadPlayerFragment != null) {
                        FragmentManager fragManager = activity.getSupportFragmentManager();
                        androidx.fragment.app.a_2 fragTrans =
                                a0.h_2.beginTransaction(fragManager, fragManager);

                        fragTrans.k(R.id.fragment_playback_container,
                                activity.cadPlayerFragment, null);
                        fragTrans.e(false);
                        // After the transaction is issued, the activity's cadPlayerShown flag is
                        // set and the container is made visible if it is found.
                        activity.cadPlayerShown = true;
                        FrameLayout layout =
                                activity.findViewById(R.id.fragment_playback_container);

                        if (layout != null) {
                            layout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
}
