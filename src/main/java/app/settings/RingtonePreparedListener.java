/*
 * Starts a MediaPlayer once it reports that preparation has finished, which is the point where
 * start may be called on a player prepared asynchronously.
 */
package app.settings;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.zalsator.meltavan.ui.settings.SettingsRingtoneFragment;

public final class RingtonePreparedListener implements MediaPlayer.OnPreparedListener {

    public RingtonePreparedListener(SettingsRingtoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        AudioAttributes audioAttributes = SettingsRingtoneFragment.audioAttributes;
        // A null player is ignored.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public final SettingsRingtoneFragment fragment;
}
