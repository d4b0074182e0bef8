/*
 * A click handler that moves the play fragment's player back, then refreshes the shown play time;
 * without a player it does nothing.
 */
package app.common.core.ui.messaging;

import android.view.View;

import com.zalsator.meltavan.ui.messaging.MessagingRecordPlayFragment;

/** Rewinds 5 seconds (not before the start). */
public final class ReplayClickListener implements View.OnClickListener {

  public final MessagingRecordPlayFragment fragment;

  public ReplayClickListener(MessagingRecordPlayFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.mediaPlayer != null) {
      // Example: at 3200 ms, 3200 - 5000 is negative, so Math.max seeks to 0; at 12000 ms it seeks
      // to 7000.
      fragment.mediaPlayer.seekTo(Math.max(0, fragment.mediaPlayer.getCurrentPosition() - 5000));
      fragment.updatePlaytime();
    }
  }
}
