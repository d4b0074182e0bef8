package app.common.core.ui.messaging;

import com.zalsator.meltavan.ui.messaging.MessagingComposeFragment;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/** The recipients start loading: spinner on, inputs off until they are known. */
public final class RecipientsConsumer implements Consumer<Disposable> {

  public final MessagingComposeFragment fragment;

  public RecipientsConsumer(MessagingComposeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Disposable d) {
    fragment.showSendingState();
  }
}
