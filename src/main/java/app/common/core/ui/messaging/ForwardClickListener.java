/*
 * Handles the fast-forward button. It moves the player 5000 ms ahead, stops at the recording's
 * length, and then refreshes the slider and the time shown.
 */
package app.common.core.ui.messaging;

import android.view.View;

import com.zalsator.meltavan.ui.messaging.MessagingRecordPlayFragment;

/** Skips 5 seconds ahead (not past the end). */
public final class ForwardClickListener implements View.OnClickListener {

  public final MessagingRecordPlayFragment fragment;

  public ForwardClickListener(MessagingRecordPlayFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.mediaPlayer != null) {
      int position = fragment.mediaPlayer.getCurrentPosition() + 5000;
      // The position is capped at the duration. For example, at 12000 ms into a 15000 ms
      // recording, 17000 becomes 15000; min returns a long, hence the cast to int.
      fragment.mediaPlayer.seekTo((int) Math.min(position, fragment.durationMillis));
      // This refreshes the display at once instead of waiting for the next 100 ms timer tick.
      fragment.updatePlaytime();
    }
  }
}
