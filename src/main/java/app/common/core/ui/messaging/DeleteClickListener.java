/*
 * Handles the discard button of the playback screen. It stops the player, removes the recorded
 * file if one is there, and then returns to the compose screen whatever happened to the file.
 */
package app.common.core.ui.messaging;

import android.view.View;

import com.zalsator.meltavan.ui.messaging.MessagingRecordPlayFragment;

import java.io.File;

/** Drops the recording: stops playback, deletes the file and returns to compose. */
public final class DeleteClickListener implements View.OnClickListener {

  public final MessagingRecordPlayFragment fragment;

  public DeleteClickListener(MessagingRecordPlayFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Playback is stopped before the file is removed, so the player is not left running on a file
    // that is being deleted.
    fragment.releasePlayer();
    if (fragment.filename != null) {
      File file = new File(fragment.filename);
      // A missing path or a directory is skipped. The result of delete is not checked, so
      // navigation goes ahead either way.
      if (file.isFile()) {
        file.delete();
      }
    }
    fragment.navigateToCompose();
  }
}
