/*
 * Hides the playback screen's spinner. It takes no result, so the same action can close both a
 * successful and a failed preparation.
 */
package app.common.core.ui.messaging;

import android.view.View;

import com.zalsator.meltavan.ui.messaging.MessagingRecordPlayFragment;

import io.reactivex.rxjava3.functions.Action;

/** Preparing ended either way: spinner off. */
public final class PlaybackFinishAction implements Action {

  public final MessagingRecordPlayFragment fragment;

  public PlaybackFinishAction(MessagingRecordPlayFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // Without a bound progress bar there is nothing to hide, so the action does nothing.
    if (fragment.progressBar != null) {
      fragment.progressBar.setVisibility(View.GONE);
    }
  }
}
