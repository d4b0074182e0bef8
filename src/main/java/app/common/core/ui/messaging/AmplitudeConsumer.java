/*
 * Draws the recorder's sample stream. Each AudioRecording block the stream emits goes straight to
 * the record screen's visualizer, which does the drawing; this class keeps no state of its own.
 */
package app.common.core.ui.messaging;

import app.messaging.AudioRecording;

import com.zalsator.meltavan.ui.messaging.MessagingRecordFragment;

import io.reactivex.rxjava3.functions.Consumer;

/** Draws each recorded block in the visualizer. */
public final class AmplitudeConsumer implements Consumer<AudioRecording> {

  public final MessagingRecordFragment fragment;

  public AmplitudeConsumer(MessagingRecordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(AudioRecording block) {
    // If the fragment has no visualizer, the block is dropped rather than queued, and nothing is
    // thrown back into the stream.
    if (fragment.visualizerView != null) {
      fragment.visualizerView.setAudio(block);
    }
  }
}
