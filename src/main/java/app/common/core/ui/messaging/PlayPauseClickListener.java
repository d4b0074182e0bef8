/*
 * Handles the single play/pause button of the playback screen. It chooses between pausing and
 * starting from the player's current state, then redraws the button to match.
 */
package app.common.core.ui.messaging;

import android.view.View;

import com.zalsator.meltavan.ui.messaging.MessagingRecordPlayFragment;

/** Pauses a playing recording, or plays a paused one. */
public final class PlayPauseClickListener implements View.OnClickListener {

  public final MessagingRecordPlayFragment fragment;

  public PlayPauseClickListener(MessagingRecordPlayFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // With no player the tap does nothing, and the button is left as it is.
    if (fragment.mediaPlayer == null) {
      return;
    }
    if (fragment.mediaPlayer.isPlaying()) {
      fragment.mediaPlayer.pause();
    } else {
      // This branch also covers a recording that has reached its end; MediaPlayer's start then
      // plays it again from the beginning.
      fragment.mediaPlayer.start();
    }
    fragment.updatePlayButton();
  }
}
