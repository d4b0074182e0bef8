/*
 * An error consumer for the recording-time updates: it logs the failure and changes no view.
 */
package app.common.core.ui.messaging;

import app.common.core.util.Logger;

import com.zalsator.meltavan.ui.messaging.MessagingRecordFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class TimerErrorConsumer implements Consumer<Throwable> {

  public final MessagingRecordFragment fragment;

  public TimerErrorConsumer(MessagingRecordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Throwable error) {
    Logger.error("updating recording time", error);
  }
}
