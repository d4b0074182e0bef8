/*
 * A click handler for the record screen. It asks the view model to stop and return the recorded
 * file's name, then navigates to the playback destination with that name as the "filename"
 * argument.
 */
package app.common.core.ui.messaging;

import android.os.Bundle;
import android.view.View;

import app.common.core.util.Logger;

import com.zalsator.meltavan.ui.messaging.MessagingRecordFragment;

import org.me.edispatchesapp.R;

/**
 * Stops the recording and opens its playback.
 */
public final class StopRecordingClickListener implements View.OnClickListener {

  public final MessagingRecordFragment fragment;

  public StopRecordingClickListener(MessagingRecordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.viewModel == null) {
      return;
    }
    final String filename;
    try {
      // An IllegalStateException from stopping is logged and the screen stays put; other
      // exceptions are not caught here.
      filename = fragment.viewModel.stopRecording();
    } catch (IllegalStateException e) {
      Logger.error("stopping the recording", e);
      return;
    }
    Bundle args = new Bundle();
    args.putString("filename", filename);
    fragment.navigateTo(R.id.messagingRecordFragment, R.id.messagingRecordPlayFragment, args);
  }
}
