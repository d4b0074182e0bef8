/*
 * An error consumer for a text send: it logs the throwable, then calls onSendResult(false), the
 * same path a false server answer takes through SendSuccessConsumer.
 */
package app.common.core.ui.messaging;

import app.common.core.util.Logger;

import com.zalsator.meltavan.ui.messaging.MessagingComposeFragment;

import io.reactivex.rxjava3.functions.Consumer;

/** A send that failed: logged and reported as a failed send. */
public final class SendErrorConsumer implements Consumer<Throwable> {

  public final MessagingComposeFragment fragment;

  public SendErrorConsumer(MessagingComposeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Throwable error) {
    Logger.error("sending the message", error);
    fragment.onSendResult(false);
  }
}
