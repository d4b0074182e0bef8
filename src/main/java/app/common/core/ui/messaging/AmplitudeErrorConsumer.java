/*
 * Handles failures of the recorder's sample stream. It writes the error to the log under the tag
 * "recording audio", then tells the user through a snackbar anchored on the record screen's view.
 */
package app.common.core.ui.messaging;

import app.client.core.util.ViewUtils;
import app.common.core.util.Logger;

import com.zalsator.meltavan.ui.messaging.MessagingRecordFragment;

import io.reactivex.rxjava3.functions.Consumer;

import org.me.edispatchesapp.R;

/** The recorder failed (no microphone, no permission): logged and reported. */
public final class AmplitudeErrorConsumer implements Consumer<Throwable> {

  public final MessagingRecordFragment fragment;

  public AmplitudeErrorConsumer(MessagingRecordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Throwable error) {
    Logger.error("recording audio", error);
    // This is the same message string the playback error handler shows, so a failed recording and
    // a failed playback read the same to the user.
    ViewUtils.showSnackbar(fragment.getView(), R.string.error_pblast);
  }
}
