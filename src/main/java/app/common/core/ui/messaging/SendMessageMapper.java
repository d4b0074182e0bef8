/*
 * A Function for chaining after the recipient ids are known: it turns the id list into the view
 * model's sendText single. The message is the one given at construction.
 */
package app.common.core.ui.messaging;

import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

/**
 * Turns the recipient ids into the send of the typed text.
 */
public final class SendMessageMapper implements Function<List<Integer>, SingleSource<Boolean>> {

  public final MessagingViewModel viewModel;
  public final String message;

  public SendMessageMapper(MessagingViewModel viewModel, String message) {
    this.viewModel = viewModel;
    this.message = message;
  }

  @Override
  public SingleSource<Boolean> apply(List<Integer> recipientIds) {
    return viewModel.sendText(recipientIds, message);
  }
}
