/*
 * Lets a SeekBar control the owning fragment's playback. A user drag updates the shown position
 * and seeks the controller, and the start and end of a touch set and clear owner.isSeeking.
 */
package app.dispatch2;

import android.support.v4.media.session.MediaControllerCompat;
import android.widget.SeekBar;

public final class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final PlaybackFragment2 owner;

    public PlaybackSeekListener(PlaybackFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made by code are ignored, so only user moves trigger a seek. The
        // progress value is passed to seekTo, which takes a position in milliseconds.
        if (fromUser) {

            PlaybackFragment2 anchor = this.owner;
            anchor.onPositionChanged(progress);

            MediaControllerCompat controller = anchor.mediaController;

            if (controller != null) {
                controller.
                        getTransportControls().
                        seekTo(seekBar.getProgress());
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        owner.isSeeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        owner.isSeeking = false;
    }

}
