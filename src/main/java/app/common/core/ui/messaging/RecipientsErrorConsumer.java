/*
 * An RxJava error consumer that only logs the failure under the messaging tag; it changes no view
 * of the compose fragment.
 */
package app.common.core.ui.messaging;

import app.common.core.util.Logger;

import com.zalsator.meltavan.ui.messaging.MessagingComposeFragment;

import io.reactivex.rxjava3.functions.Consumer;

/** The recipients did not load: logged; the screen stays without recipients. */
public final class RecipientsErrorConsumer implements Consumer<Throwable> {

  public final MessagingComposeFragment fragment;

  public RecipientsErrorConsumer(MessagingComposeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Throwable error) {
    Logger.error("loading the recipients", error);
  }
}
