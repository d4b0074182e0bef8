/*
 * Handles failures while loading the recording for playback. It logs the error under the tag
 * "loading mediaplayer" and shows the user the shared error snackbar.
 */
package app.common.core.ui.messaging;

import app.client.core.util.ViewUtils;
import app.common.core.util.Logger;

import com.zalsator.meltavan.ui.messaging.MessagingRecordPlayFragment;

import io.reactivex.rxjava3.functions.Consumer;

import org.me.edispatchesapp.R;

/** The recording could not be loaded: logged and reported. */
public final class PlaybackErrorConsumer implements Consumer<Throwable> {

  public final MessagingRecordPlayFragment fragment;

  public PlaybackErrorConsumer(MessagingRecordPlayFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Throwable error) {
    // Only the log entry's tag tells this failure apart from a recording failure, because both
    // show the same message.
    Logger.error("loading mediaplayer", error);
    ViewUtils.showSnackbar(fragment.getView(), R.string.error_pblast);
  }
}
