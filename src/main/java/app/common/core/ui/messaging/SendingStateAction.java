package app.common.core.ui.messaging;

import android.view.View;

import com.zalsator.meltavan.ui.messaging.MessagingComposeFragment;

import io.reactivex.rxjava3.functions.Action;

/**
 * Work ended (either way): spinner off, recording allowed again, and send enabled as the text
 * allows.
 */
public final class SendingStateAction implements Action {

  public final MessagingComposeFragment fragment;

  public SendingStateAction(MessagingComposeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    if (fragment.progressBar != null) {
      fragment.progressBar.setVisibility(View.GONE);
    }
    if (fragment.recordFab != null) {
      fragment.recordFab.setEnabled(true);
    }
    if (fragment.messageEditText != null) {
      new ComposeTextWatcherCallback(fragment).accept(fragment.messageEditText.getText());
    }
  }
}
