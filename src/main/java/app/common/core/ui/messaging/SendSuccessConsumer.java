package app.common.core.ui.messaging;

import com.zalsator.meltavan.ui.messaging.MessagingComposeFragment;

import io.reactivex.rxjava3.functions.Consumer;

/** The server's answer to a send: true closes the screen, false reports the failure. */
public final class SendSuccessConsumer implements Consumer<Boolean> {

  public final MessagingComposeFragment fragment;

  public SendSuccessConsumer(MessagingComposeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Boolean success) {
    fragment.onSendResult(Boolean.TRUE.equals(success));
  }
}
