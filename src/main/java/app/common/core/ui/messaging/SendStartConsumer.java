/*
 * A subscribe hook for a text send that puts the compose fragment in its sending state through
 * showSendingState, the same call RecipientsConsumer makes when recipients start loading.
 */
package app.common.core.ui.messaging;

import com.zalsator.meltavan.ui.messaging.MessagingComposeFragment;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/** A send starts: spinner on, inputs off. */
public final class SendStartConsumer implements Consumer<Disposable> {

  public final MessagingComposeFragment fragment;

  public SendStartConsumer(MessagingComposeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Disposable d) {
    fragment.showSendingState();
  }
}
